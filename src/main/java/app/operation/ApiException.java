package app.operation;

/**
 * A step of a task on the game's channel failed; the message says why and is shown to the user.
 */
public final class ApiException extends RuntimeException {
    public ApiException(String message) {
        super(message);
    }
}
