package app.webview;

/** The module for the game's resources. */
public final class AssetLoader extends WebModule {
    public AssetLoader(WebController controller) {
        super(controller);
    }
}
