package app.actions;

import app.webview.WebController;

/** Runs a step after a notice closes; kind 6 logs the game out. */
public final class LayoutRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LayoutRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        WebController.logout((WebController) target);
    }
}
