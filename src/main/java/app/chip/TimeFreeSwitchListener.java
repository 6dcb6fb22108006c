package app.chip;

import android.widget.CompoundButton;

import app.auth.RocoSession;
import app.config.GameDataConfig;
import app.operation.PacketSender;
import app.render.PacketBuilder;
import app.util.UShortBox;
import role.RoleInfo;
import app.stream.ConfigKey;
import app.webview.WebController;

import org.json.JSONObject;

import tls.ResultUtil;

import java.io.File;

import kotlin.text.Charsets;

/**
 * Stores the IS_TIME_FREE setting and, once the page is loaded, sends it over the channel (the
 * library kind 0 is in ChipCheckedListenerLibrary).
 */
public final class TimeFreeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public TimeFreeSwitchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            default:
                WebController webController = (WebController) this.target;
                JSONObject settings = ResultUtil.config;
                // Settings are created on first use so the put below always has an object to write
                // into.
                if (settings == null) {
                    settings = new JSONObject();
                    ResultUtil.config = settings;
                }
                app.config.FlagChecker.putFlag(settings, ConfigKey.IS_TIME_FREE, Boolean.valueOf(isChecked));
                // Persist the settings, or drop the file when there are none
                File file = ResultUtil.configFile;
                // Without a settings file the change is kept only in memory.
                if (file != null) {
                    JSONObject saved = ResultUtil.config;
                    if (saved == null) {
                        file.delete();
                    } else {
                        byte[] bytes = String.valueOf(saved).getBytes(Charsets.UTF_8);
                        com.bumptech.glide.AppUtils.writeBytes(file, bytes);
                    }
                }
                // Before the page is loaded nothing is sent, but the setting is still saved above.
                if (webController.isLoaded()) {
                    // Checked sends key 144 and unchecked key 13; the same key selects the version
                    // lookup and goes into the packet.
                    int key = isChecked ? 144 : 13;
                    UShortBox version = (UShortBox) GameDataConfig.sceneVersions.get(new UShortBox((short) key));
                    int skillVersion;
                    if (version != null) {
                        skillVersion = version.value;
                    } else {
                        // A key missing from sceneVersions is sent with version 1.
                        skillVersion = 1;
                    }
                    PacketSender packetSender = webController.channel;
                    PacketBuilder packetBuilder = new PacketBuilder(4);
                    RoleInfo roleInfo = webController.roleInfo;
                    // The write order (role id, key, uin, version) is the packet layout;
                    // reordering these writes changes what is sent.
                    packetBuilder.writeShort(roleInfo.sceneId);
                    packetBuilder.writeShort((short) key);
                    RocoSession rocoSession = webController.session;
                    // Without a session the uin field is sent as 0.
                    packetBuilder.writeInt(rocoSession != null ? rocoSession.uin : 0);
                    packetBuilder.writeShort((short) skillVersion);
                    PacketSender.send(packetSender, 196612, packetBuilder, 4);
                    return;
                }
                return;
        }
    }
}
