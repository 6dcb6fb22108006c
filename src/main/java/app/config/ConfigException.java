/*
 * Wraps a config failure; the stored message falls back from the given text to the cause's
 * message, then to an empty string.
 */
package app.config;

public final class ConfigException extends Exception {
    public final String message;

    public ConfigException(String str, Exception exc) {
        super(str, exc);
        String message = super.getMessage();
        if (message == null) {
            message = exc.getMessage();
            if (message == null) {
                message = "";
            }
        }
        this.message = message;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        return this.message;
    }
}
