package app.lifecycle;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import kotlin.jvm.functions.Function0;

/**
 * Back callback that runs action; when the action does not return true, the back press goes on
 * to the dispatcher's other callbacks (or finishes the activity).
 */
public final class ConditionalAction extends OnBackPressedCallback {
    public final OnBackPressedDispatcher dispatcher;
    public final Function0<?> action;

    public ConditionalAction(OnBackPressedDispatcher dispatcher, Function0<?> action) {
        super(true);
        this.dispatcher = dispatcher;
        this.action = action;
    }

    @Override
    public final void handleOnBackPressed() {
        if (!Boolean.TRUE.equals(action.invoke())) {
            setEnabled(false);
            dispatcher.onBackPressed();
            setEnabled(true);
        }
    }
}
