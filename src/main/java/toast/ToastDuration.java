package toast;

import android.widget.Toast;

/**
 * How long a toast stays: the Toast.LENGTH_* value it stands for. The app's one toast duration.
 */
public enum ToastDuration {
    SHORT(Toast.LENGTH_SHORT),
    LONG(Toast.LENGTH_LONG);

    public final int length;

    ToastDuration(int length) {
        this.length = length;
    }
}
