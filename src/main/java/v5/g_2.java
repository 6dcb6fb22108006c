package v5;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import kotlin.UnsignedKt;
import kotlin.text.CharsKt;

/**
 * Obfuscated name of merged helpers: k is CharsKt.checkRadix, P is CharsKt.isWhitespace, Z is
 * UnsignedKt.ulongToString; Y starts a view animation.
 */
public final class g_2 {
    private g_2() {
    }

    public static int k(int radix) {
        return CharsKt.checkRadix(radix);
    }

    public static boolean P(char c) {
        return CharsKt.isWhitespace(c);
    }

    public static String Z(int radix, long value) {
        return UnsignedKt.ulongToString(value, radix);
    }

    /** Loads the animation resource, hands its events to listener (may be null) and starts it on view. */
    public static void Y(View view, int animRes, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
