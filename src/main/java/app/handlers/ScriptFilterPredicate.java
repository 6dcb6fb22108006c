/*
 * Adapts an ActionHandler into a Predicate: test passes the item to transform and unboxes the
 * result, so transform must return a non-null Boolean or the cast throws.
 */
package app.handlers;

import app.battle.data.ActionHandler;

import java.util.function.Predicate;

public final class ScriptFilterPredicate implements Predicate {
    public final ActionHandler handler;

    public ScriptFilterPredicate(ActionHandler handler) {
        this.handler = handler;
    }

    @Override  // java.util.function.Predicate
    public final boolean test(Object item) {
        return ((Boolean)this.handler.transform(item)).booleanValue();
    }
}
