/*
 * Consumes a result in one of two ways chosen by kind. On an error, kind 0 posts a DialogTask,
 * sends a version packet only when IS_TIME_FREE is enabled, and then posts an Http2Task carrying
 * the error. Other kinds check a combat number against game and combat state and show a long toast
 * on the first failed check. When all checks pass, they call openCombat through the activity's
 * JsBridge.
 */
package app.adjust;

import app.dialog2.DialogTask;
import app.http2.Http2Task;
import app.operation.PacketSender;
import app.render.PacketBuilder;
import app.stream.ConfigKey;
import app.stream.WebBridge;
import app.util.UByteBox;
import app.util.UIntBox;
import app.util.UShortBox;
import app.webview.WebController;
import app.webview2.JsBridge;

import app.config.GameDataConfig;

import app.auth.RocoSession;

import com.zaltanix.lite.app.ui.activity.LiteActivity;

import app.config.FlagChecker;

import kotlin.jvm.internal.Intrinsics;
import tls.ResultUtil;

import toast.ToastDuration;

import role.RoleInfo;

import java.util.function.Consumer;

/**
 * Kind 0 takes a transaction's error message (null when it succeeded) with a Runnable callback.
 * Other kinds take a UIntBox combat number with the activity.
 */
public final class ResultConsumer implements Consumer {
    public final int kind;
    public final WebController game;
    public final Object state;

    /**
     * state must be a Runnable or null for kind 0, and a LiteActivity for every other kind.
     */
    public ResultConsumer(WebController game, Object state, int kind) {
        this.kind = kind;
        this.game = game;
        this.state = state;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {

            case 0: {

                String error = (String) o;
                Runnable callback = (Runnable) this.state;

                // A null error runs the callback instead. An error never runs it.
                if (error != null) {

                    // The DialogTask is posted whether or not the flag below is enabled.
                    com.bumptech.glide.UiUtils.runOnMainThread(this.game.getContext(), new DialogTask(0));

                    if (FlagChecker.isEnabled(ResultUtil.config, ConfigKey.IS_TIME_FREE)) {

                        // Version defaults to 1 when sceneVersions has no entry for 144.
                        short version = 1;

                        UShortBox k = new UShortBox((short) 144);
                        // The lookup builds a fresh UShortBox key, so it finds an entry only if
                        // UShortBox compares by value.
                        UShortBox resultKey = (UShortBox) GameDataConfig.sceneVersions.get(k);
                        if (resultKey != null) {
                            version = resultKey.value;
                        }

                        PacketSender packetSender = this.game.channel;

                        // Written in order: scene id, 144, uin (0 without a session), version. The
                        // packet is sent as 196612. roleInfo must already be set.
                        PacketBuilder builder = new PacketBuilder(4);
                        RoleInfo role = this.game.roleInfo;
                        Intrinsics.checkNotNull(role);
                        builder.writeShort(role.sceneId);
                        builder.writeShort((short) 144);
                        RocoSession session = this.game.session;
                        builder.writeInt(session != null ? session.uin : 0);
                        builder.writeShort(version);
                        PacketSender.send(packetSender, 196612, builder, 4);
                    }

                    // The error text goes to an Http2Task with code 3 whether or not the packet
                    // was sent.
                    com.bumptech.glide.UiUtils.runOnMainThread(new Http2Task(this.game, 3, error));
                } else if (callback != null) {
                    callback.run();
                }

            }
            return;
            default: {

                LiteActivity activity = (LiteActivity) this.state;
                UIntBox number = (UIntBox) o;

                // A null number is ignored without any toast.
                if (number != null) {
                    // The checks run in order: game loaded, not already in combat, nonzero number.
                    // The first check that fails shows its toast and stops the method.
                    if (!this.game.isLoaded()) {
                        com.bumptech.glide.ToastUtils.showToast(activity, "\u8bf7\u5148\u8fdb\u5165\u6e38\u620f\u623f\u95f4!", ToastDuration.LONG);
                        return;
                    }
                    if (this.game.combatSession.isInCombat()) {
                        com.bumptech.glide.ToastUtils.showToast(activity, "\u60a8\u6b63\u5904\u4e8e\u6218\u6597\u5f53\u4e2d!", ToastDuration.LONG);
                        return;
                    }
                    int value = number.value;
                    // Only zero is rejected, so any other bit pattern, including one that reads as
                    // negative in a signed int, goes through.
                    if (value == 0) {
                        com.bumptech.glide.ToastUtils.showToast(activity, "\u6218\u6597\u7f16\u53f7\u8f93\u5165\u975e\u6cd5!", ToastDuration.LONG);
                        return;
                    }

                    WebBridge webBridge = activity.webBridge;

                    if (webBridge == null) {
                        // A missing webBridge throws here instead of continuing.
                        Intrinsics.throwUninitializedPropertyAccessException("webBridge");
                        throw null;
                    }

                    JsBridge jsBridge = webBridge.host;

                    jsBridge.getClass();

                    // openCombat is called with byte 2, the combat number, the string BOSS and a
                    // null last argument, and the built call is handed to JsBridge.evaluate.
                    JsBridge.evaluate(jsBridge, JsBridge.getGlobalScope().member("openCombat").invoke(null, new UByteBox((byte) 2), new UIntBox(value), "BOSS", null));
                }
            }
            return;
        }
    }
}
