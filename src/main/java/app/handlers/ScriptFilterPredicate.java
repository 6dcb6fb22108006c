package app.handlers;

import app.battle.data.ActionHandler;

import com.zaltanix.lite.app.ui.activity.ScriptActivity;

import java.util.function.Predicate;

public final class ScriptFilterPredicate implements Predicate {
    public final ActionHandler handler;

    public ScriptFilterPredicate(ActionHandler handler) {
        this.handler = handler;
    }

    @Override  // java.util.function.Predicate
    public final boolean test(Object item) {
        int mode = ScriptActivity.DEFAULT_MODE;
        return ((Boolean)this.handler.transform(item)).booleanValue();
    }
}
