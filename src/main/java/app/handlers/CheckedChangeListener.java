/*
 * Stores a switch's checked state as the IS_NEW_INTERACTION_ENABLED flag in the shared ResultUtil
 * config, creating that JSON object if it is absent. When ResultUtil.configFile is set, the whole
 * config is then written to it as UTF-8 text.
 */
package app.handlers;

import android.widget.CompoundButton;

import app.config.FlagChecker;
import app.stream.ConfigKey;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.File;

import org.json.JSONObject;

import tls.ResultUtil;

/**
 * 把“新交互”开关写入全局配置，并保存到配置文件。
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(buttonView, "<unused var>");
        JSONObject config = ResultUtil.config;
        if (config == null) {
            config = new JSONObject();
            ResultUtil.config = config;
        }
        ConfigKey.CONVERTER.getClass();
        FlagChecker.putFlag(config, ConfigKey.IS_NEW_INTERACTION_ENABLED, isChecked);
        // With no config file set, the change stays only in memory.
        File file = ResultUtil.configFile;
        if (file != null) {
            JSONObject latest = ResultUtil.config;
            // The shared field is read again here; if it has become null, the file is deleted
            // instead of written.
            if (latest == null) {
                file.delete();
                return;
            }
            byte[] bytes = String.valueOf(latest).getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            com.bumptech.glide.AppUtils.writeBytes(file, bytes);
        }
    }
}
