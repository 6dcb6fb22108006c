/*
 * Handles every slider value change, whether or not the user made it. The value is stored as SPEED
 * in the shared ResultUtil config, and the whole config is written as UTF-8 JSON when a config
 * file is set. Only after that is the value passed to JsBridge.setTimeScale2.
 */
package app.handlers;

import com.google.android.material.slider.Slider;

import app.config.FlagChecker;
import app.stream.ConfigKey;
import app.stream.WebBridge;
import app.webview2.JsBridge;

import com.zaltanix.lite.app.ui.activity.LiteActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.File;

import org.json.JSONObject;

import tls.ResultUtil;

/**
 * 加速滑块的数值变化：把新值写入全局配置并保存，再交给 JsBridge 生效。
 */
public final class SpeedSliderListener implements Slider.OnChangeListener {
    public final LiteActivity activity;

    public SpeedSliderListener(LiteActivity activity) {
        this.activity = activity;
    }

    /**
     * webBridge must be initialised, or this throws before any config change is made.
     */
    @Override
    public final void onValueChange(Slider sliderView, float value, boolean fromUser) {
        WebBridge bridge = activity.webBridge;
        if (bridge == null) Intrinsics.throwUninitializedPropertyAccessException("webBridge");
        JsBridge jsBridge = bridge.host;
        JSONObject config = ResultUtil.config;
        if (config == null) {
            config = new JSONObject();
            ResultUtil.config = config;
        }
        ConfigKey.CONVERTER.getClass();
        // The float is widened to double before storing; for example, 0.1f becomes
        // 0.10000000149011612 in the JSON.
        FlagChecker.putFlag(config, ConfigKey.SPEED, (double) value);
        File file = ResultUtil.configFile;
        if (file != null) {
            JSONObject latest = ResultUtil.config;
            // If the shared config has been cleared, the file is deleted; unlike the switch
            // listener, this method still goes on to setTimeScale2.
            if (latest == null) {
                file.delete();
            } else {
                byte[] bytes = String.valueOf(latest).getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                com.bumptech.glide.AppUtils.writeBytes(file, bytes);
            }
        }
        // The unwidened float goes to the bridge, while the saved config holds its double form.
        jsBridge.setTimeScale2(value);
    }
}
