/*
 * Supplies lazily computed values for LiteActivity, chosen by kind. Kind 1 first reads
 * activity.apiLazy before returning CombatApi.instance, so any failure in that read also stops
 * kind 1.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import app.api.ApiConfig;
import app.combat.CombatApi;
import app.flow.ValueProvider;

import com.zaltanix.lite.app.ui.activity.LiteActivity;

import java.io.Serializable;

/**
 * LiteActivity 的延迟取值，按 kind：
 *   0：启动 Intent 中的 ApiConfig（缺失时抛出 IllegalArgumentException）
 *   1：CombatApi 实例
 *   其它：设置结果后返回 false
 */
public final class LiteSupplier implements ValueProvider {
    /**
     * 0 and 1 have their own cases; every other value takes the default branch.
     */
    public final int kind;
    public final LiteActivity activity;

    public LiteSupplier(LiteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object getValue() {
        switch (kind) {
            case 0: {
            Intent intent = activity.getIntent();
            Serializable serializable;
            // Before Android 13 (TIRAMISU) the untyped getter is used and checked with instanceof;
            // from 13 on, the typed overload does the type check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Serializable extra = intent.getSerializableExtra("api");
                serializable = extra instanceof ApiConfig ? extra : null;
            } else {
                serializable = intent.getSerializableExtra("api", ApiConfig.class);
            }
            ApiConfig apiConfig = (ApiConfig) serializable;
            if (apiConfig == null) {
                // A missing extra, or one of another type, ends here with an
                // IllegalArgumentException that has no message.
                throw new IllegalArgumentException();
            }
            return apiConfig;
            }
            case 1: {
            ((ApiConfig) activity.apiLazy.getValue()).getClass();
            return CombatApi.instance;
            }
            default:
            // This sets the result to RESULT_OK every time it runs.
            activity.setResult(Activity.RESULT_OK);
            return Boolean.FALSE;
        }
    }
}
