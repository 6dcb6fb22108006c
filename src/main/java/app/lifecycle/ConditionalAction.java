package app.lifecycle;

import androidx.activity.OnBackPressedDispatcher;

import kotlin.jvm.functions.Function0;

/**
 * Back callback that runs action; the back press is consumed when the action returns true.
 */
public final class ConditionalAction extends GuardedAction {
    public final Function0<?> action;

    public ConditionalAction(OnBackPressedDispatcher dispatcher, Function0<?> action) {
        super(dispatcher, true);
        this.action = action;
    }

    @Override
    public final boolean shouldSkip() {
        return Boolean.TRUE.equals(action.invoke());
    }
}
