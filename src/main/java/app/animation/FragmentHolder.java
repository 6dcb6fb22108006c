package app.animation;

/**
 * Holds one FragmentStore, which cannot be reassigned after construction.
 */
public final class FragmentHolder {
    public final FragmentStore fragment;

    public FragmentHolder(FragmentStore fragment) {
        this.fragment = fragment;
    }
}
