/*
 * Holds the system NotificationManager, looked up once from the given context when the helper is
 * built.
 */
package app.dispatch;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {
    public final NotificationManager manager;

    public NotificationHelper(Context context) {
        // getSystemService may return null.
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
