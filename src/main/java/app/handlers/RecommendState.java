package app.handlers;

/**
 * The activity a lineup recommendation is requested for (kind 0: the game screen).
 */
public final class RecommendState {
    public final int kind;
    public final Object activity;

    public RecommendState(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
