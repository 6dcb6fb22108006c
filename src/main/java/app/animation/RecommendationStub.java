package app.animation;

import app.lifecycle.ConditionalAction;

/**
 * The lineup-recommendation panel: its ViewStub, the view once inflated, the state of the
 * current request and the back action that closes it.
 */
public final class RecommendationStub {
    public Object stub;
    public Object view;
    public Object state;
    public ConditionalAction dismissAction;
}
