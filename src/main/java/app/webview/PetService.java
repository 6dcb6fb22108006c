package app.webview;

/** The module for the player's pets. */
public final class PetService extends WebModule {
    public PetService(WebController controller) {
        super(controller);
    }
}
