package anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class ViewAnimations {
    /**
     * Loads the animation resource and starts it on view; listener may be null.
     */
    public static Animation start(View view, int animRes, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
        return animation;
    }
}
