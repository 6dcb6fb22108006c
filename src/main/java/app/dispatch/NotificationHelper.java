package app.dispatch;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationHelper {
    public final NotificationManager manager;

    static {
        new HashSet<>();
    }

    public NotificationHelper(Context context) {
        // The literal name equals Context.NOTIFICATION_SERVICE, and getSystemService may return
        // null.
        this.manager = (NotificationManager) context.getSystemService("notification");
    }
}
