package page;

/** A page of the game that the app opens over the scene. */
public enum PageType {
    HOSPITAL
}
