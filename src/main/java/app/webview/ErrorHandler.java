package app.webview;

/** The module for the game's error replies. */
public final class ErrorHandler extends WebModule {
    public ErrorHandler(WebController controller) {
        super(controller);
    }
}
