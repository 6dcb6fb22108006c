package activity;

/**
 * A screen that wants to hear when the user cancels its loading dialog.
 */
public interface CallbackHost {
    CancelCallback getCancelCallback();
}
