package app.animation;

/**
 * Holds a view of the game screen (kind 10: the floating card) for the listeners that show,
 * hide or animate it.
 */
public final class ViewHandle {
    public final int kind;
    public final Object view;

    public ViewHandle(int kind, Object view) {
        this.kind = kind;
        this.view = view;
    }
}
