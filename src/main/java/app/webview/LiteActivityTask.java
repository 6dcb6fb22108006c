/*
 * Performs one of several UI steps on a LiteActivity, chosen by the action code fixed at
 * construction. The steps show a rounded night image, finish the activity, lock or unlock the
 * screen's buttons, and bind or refresh the self and rival watchers from the web controller's
 * combat session. Unlocking can also send a scene packet and start a beginner guide. Several steps
 * read webBridge, lytWatcher or swtFree and throw UninitializedPropertyAccessException when the
 * one they need is still null, so those fields must be set before such a task runs.
 */
package app.webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;

import app.adjust.BeginnerGuide;
import app.adjust.TutorialClickListener;
import app.adjust.WatcherTouchListener;
import app.auth.RocoSession;
import androidx.fragment.app.FragmentActivity;
import app.config.GameDataConfig;
import anim.ViewAnimations;
import app.util.UShortBox;
import app.drawable.RoundedCornerDrawable;
import app.config.FlagChecker;
import role.RoleInfo;
import app.model2.PetProfile;
import app.operation.PacketSender;
import app.render.PacketBuilder;
import app.stream.ConfigKey;
import app.stream.WebBridge;
import kotlin.jvm.internal.Intrinsics;

import com.zaltanix.launcher.R;
import com.zaltanix.lite.app.ui.activity.LiteActivity;

import tls.ResultUtil;

import java.util.ArrayList;

public final class LiteActivityTask implements Runnable {

    /**
     * Selects the branch in run: codes 0 to 5 each have their own behaviour, while 6 and any other
     * value only re-enable the buttons.
     */
    public final int action;
    public final LiteActivity activity;

    public LiteActivityTask(LiteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // Case 0 turns the night image's drawable into a bitmap at its intrinsic size, wraps
            // it in a RoundedCornerDrawable with a 25dp radius and animates it in. It does nothing
            // when the view is absent from the layout.
            case 0: {
                FragmentActivity baseActivity = this.activity;
                ImageView imageView = (ImageView) baseActivity.findViewById(R.id.img_night);
                if (imageView != null) {
                    Drawable drawable = imageView.getDrawable();
                    Intrinsics.checkNotNullExpressionValue(drawable, "getDrawable(...)");
                    int intrinsicWidth = drawable.getIntrinsicWidth();
                    int intrinsicHeight = drawable.getIntrinsicHeight();
                    Bitmap bitmap;
                    // A BitmapDrawable whose bitmap already matches the intrinsic size is reused
                    // as it is. Otherwise the bitmap is scaled with filtering; for example, a
                    // 200x100 bitmap with a 400x200 intrinsic size is scaled up to 400x200.
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        if (bitmapDrawable.getBitmap() == null) {
                            throw new IllegalArgumentException("bitmap is null");
                        } else if (intrinsicWidth == bitmapDrawable.getBitmap().getWidth() && intrinsicHeight == bitmapDrawable.getBitmap().getHeight()) {
                            bitmap = bitmapDrawable.getBitmap();
                        } else {
                            bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), intrinsicWidth, intrinsicHeight, true);
                        }
                    } else {
                        // Other drawables are drawn into a new ARGB_8888 bitmap, which needs a
                        // positive intrinsic width and height. The drawable's bounds are saved
                        // first and restored after drawing because setBounds changes the same
                        // drawable the view displays.
                        Rect bounds = drawable.getBounds();
                        int left = bounds.left;
                        int top = bounds.top;
                        int right = bounds.right;
                        int bottom = bounds.bottom;
                        bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                        drawable.draw(new Canvas(bitmap));
                        drawable.setBounds(left, top, right, bottom);
                    }
                    float radius = com.bumptech.glide.UiUtils.dpToPx(baseActivity, 25.0f);
                    Intrinsics.checkNotNullParameter(bitmap, "<this>");
                    imageView.setImageDrawable(new RoundedCornerDrawable(bitmap, radius, 0, 0));
                    ViewAnimations.start(imageView, R.anim.set_night_show, null);
                    imageView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            case 1:
                this.activity.finish();
                return;
            // Case 2 locks the screen: it disables the back callback, clears the keep-screen-on
            // flag and disables every button. Case 4 reverses each of these.
            case 2: {
                LiteActivity liteActivity = this.activity;
                liteActivity.backCallback.setEnabled(false);
                Window window = liteActivity.getWindow();
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                ArrayList arrayList = liteActivity.buttons;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((View) arrayList.get(i)).setEnabled(false);
                }
                return;
            }
            // Case 3 disables the buttons, then binds the self watcher to my team and the rival
            // watcher to the rival team. Either side is skipped while its team is null.
            case 3: {
                LiteActivity liteActivity = this.activity;
                ArrayList arrayList = liteActivity.buttons;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((View) arrayList.get(i)).setEnabled(false);
                }
                WebBridge webBridge = liteActivity.webBridge;
                if (webBridge == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webBridge");
                    throw null;
                }
                // host.controller is cast to WebController on every access, and the combat session
                // is reached again through the bridge's host each time.
                PetProfile myTeam = ((WebController) webBridge.host.controller).combatSession.myTeam;
                if (myTeam != null) {
                    liteActivity.getSelfWatcher().bind(myTeam);
                }
                WebBridge bridge = liteActivity.webBridge;
                if (bridge == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webBridge");
                    throw null;
                }
                PetProfile rivalTeam = ((WebController) bridge.host.controller).combatSession.rivalTeam;
                if (rivalTeam != null) {
                    WatcherTouchListener watcherTouchListener = liteActivity.lytWatcher;
                    if (watcherTouchListener != null) {
                        watcherTouchListener.rivalWatcher.bind(rivalTeam);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("lytWatcher");
                        throw null;
                    }
                }
                return;
            }
            // Case 4 unlocks the screen. If the swtFree switch is checked, it first sends a scene
            // packet for scene key 144.
            case 4: {
                LiteActivity liteActivity = this.activity;
                CompoundButton compoundButton = liteActivity.swtFree;
                if (compoundButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swtFree");
                    throw null;
                }
                if (compoundButton.isChecked()) {
                    WebBridge webBridge = liteActivity.webBridge;
                    if (webBridge == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webBridge");
                        throw null;
                    }
                    WebController webController = (WebController) webBridge.host.controller;
                    // The version comes from the scene-versions map keyed by 144 and falls back to
                    // 1 when that key has no entry.
                    UShortBox shortKey = (UShortBox) GameDataConfig.sceneVersions.get(new UShortBox((short) 144));
                    short version = shortKey != null ? shortKey.value : (short) 1;
                    PacketSender packetSender = webController.channel;
                    // The body is written as short sceneId, short 144, int uin and short version.
                    // uin falls back to 0 when there is no session, and roleInfo must already be
                    // set or checkNotNull throws.
                    PacketBuilder packetBuilder = new PacketBuilder(4);
                    RoleInfo roleInfo = webController.roleInfo;
                    Intrinsics.checkNotNull(roleInfo);

                    packetBuilder.writeShort(roleInfo.sceneId);
                    packetBuilder.writeShort((short) 144);
                    RocoSession session = webController.session;
                    packetBuilder.writeInt(session != null ? session.uin : 0);
                    packetBuilder.writeShort(version);
                    PacketSender.send(packetSender, 196612, packetBuilder, 4);
                }
                Window window = liteActivity.getWindow();
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                liteActivity.backCallback.setEnabled(true);
                WatcherTouchListener watcherTouchListener = liteActivity.lytWatcher;
                if (watcherTouchListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lytWatcher");
                    throw null;
                } else if (watcherTouchListener.container.getVisibility() == View.INVISIBLE) {
                    BeginnerGuide guide = (BeginnerGuide) watcherTouchListener.stateLazy.getValue();
                    // getClass acts as a null check, so a null guide throws NullPointerException
                    // here.
                    guide.getClass();
                    if (FlagChecker.isEnabled(ResultUtil.config, ConfigKey.IS_NEW_INTERACTION_ENABLED) && guide.isBeginner) {
                        // Each of the three tutorial texts gets its own TutorialClickListener and
                        // the skip button gets a listener that holds the guide. The guide then
                        // starts at step 0.
                        int[] tutorialIds = {R.id.txt_tutorial_0, R.id.txt_tutorial_1, R.id.txt_tutorial_2};
                        for (int i = 0; i < 3; i++) {
                            guide.getRootView().findViewById(tutorialIds[i]).setOnClickListener(new TutorialClickListener());
                        }
                        guide.getRootView().findViewById(R.id.btn_skip).setOnClickListener(new com.google.android.material.datepicker.ActivityClickListener(1, guide));
                        guide.showStep(0);
                    }
                }
                // The buttons are re-enabled last, after the packet, the screen flag, the back
                // callback and the guide setup.
                ArrayList arrayList = liteActivity.buttons;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((View) arrayList.get(i)).setEnabled(true);
                }
                return;
            }
            // Case 5 refreshes the watchers instead of rebinding them: each is updated with its
            // team's cursor and parts, again skipping a null team. lytWatcher is only needed when
            // a rival team exists.
            case 5: {
                LiteActivity liteActivity = this.activity;
                WebBridge webBridge = liteActivity.webBridge;
                if (webBridge == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webBridge");
                    throw null;
                }
                CombatSession combatSession = ((WebController) webBridge.host.controller).combatSession;
                PetProfile myTeam = combatSession.myTeam;
                if (myTeam != null) {
                    liteActivity.getSelfWatcher().update(myTeam.cursor, myTeam.parts);
                }
                PetProfile rivalTeam = combatSession.rivalTeam;
                if (rivalTeam != null) {
                    WatcherTouchListener watcherTouchListener = liteActivity.lytWatcher;
                    if (watcherTouchListener != null) {
                        watcherTouchListener.rivalWatcher.update(rivalTeam.cursor, rivalTeam.parts);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("lytWatcher");
                        throw null;
                    }
                }
                return;
            }
            // Case 6 only re-enables the buttons, the same as the default branch.
            case 6: {
                ArrayList arrayList = this.activity.buttons;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((View) arrayList.get(i)).setEnabled(true);
                }
                return;
            }
            default: {
                ArrayList arrayList = this.activity.buttons;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((View) arrayList.get(i)).setEnabled(true);
                }
                return;
            }
        }
    }
}
