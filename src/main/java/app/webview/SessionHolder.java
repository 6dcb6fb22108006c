package app.webview;

/** The module that follows which page of the game is open. */
public final class SessionHolder extends WebModule {
    public SessionHolder(WebController controller) {
        super(controller);
    }
}
