package app.link;

import android.content.Context;
import android.content.pm.verify.domain.DomainVerificationManager;
import android.content.pm.verify.domain.DomainVerificationUserState;
import android.os.Build;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.Map;

/**
 * The game's links opening in this app (one-click login needs it), and the agreement box's
 * highlight.
 */
public final class LinkRouter {

    /**
     * Whether the user lets this app open the game host's https links (API 31+; older systems ask
     * nothing, so the link counts as verified).
     */
    public static boolean isLinkVerified(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        try {
            DomainVerificationManager manager = context.getSystemService(DomainVerificationManager.class);
            DomainVerificationUserState state = manager.getDomainVerificationUserState(context.getPackageName());
            for (Map.Entry<String, Integer> entry : state.getHostToStateMap().entrySet()) {
                if (entry.getKey().endsWith("17roco.qq.com") && entry.getValue() != DomainVerificationUserState.DOMAIN_STATE_NONE) {
                    return state.isLinkHandlingAllowed();
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Shakes the view sideways to draw the eye to it.
     */
    public static void highlight(View view) {
        TranslateAnimation shake = new TranslateAnimation(0f, 12f * view.getResources().getDisplayMetrics().density, 0f, 0f);
        shake.setDuration(500L);
        shake.setInterpolator(new CycleInterpolator(3f));
        view.startAnimation(shake);
    }
}
