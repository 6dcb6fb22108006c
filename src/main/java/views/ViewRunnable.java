package views;

import android.view.View;

/** Runs an action on a view; kind 1 clicks it. */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.performClick();
    }
}
