package app.lifecycle;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

/**
 * Back callback that consumes the back press when shouldSkip() says so; otherwise the press goes
 * on to the dispatcher's other callbacks (or finishes the activity).
 */
public abstract class GuardedAction extends OnBackPressedCallback {
    public final OnBackPressedDispatcher dispatcher;

    public GuardedAction(OnBackPressedDispatcher dispatcher, boolean enabled) {
        super(enabled);
        this.dispatcher = dispatcher;
    }

    public abstract boolean shouldSkip();

    public final void execute() {
        if (!shouldSkip()) {
            boolean enabled = isEnabled();
            setEnabled(false);
            dispatcher.onBackPressed();
            setEnabled(enabled);
        }
    }

    /**
     * Takes the callback off its dispatcher.
     */
    public final void cancel() {
        remove();
    }

    @Override
    public final void handleOnBackPressed() {
        execute();
    }
}
