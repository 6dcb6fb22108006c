package activity;

/**
 * Told when a cancelable loading dialog is cancelled.
 */
public interface CancelCallback {
    void onCancelled();
}
