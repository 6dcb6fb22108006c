/*
 * Starts BrowserActivity on a link, passing the title and an allowBack flag of true as extras.
 * openUrl parses a string URL and hands it to open.
 */
package app.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zaltanix.lite.app.ui.activity.BrowserActivity;

/**
 * Opens links in the in-app browser, with back through the page history.
 */
public final class LinkRouter {

    public static void open(Context context, Uri uri, String title) {
        Intent intent = new Intent(context, BrowserActivity.class).setData(uri).putExtra("title", title)
                .putExtra("allowBack", true);
        // Outside an Activity there is no task to join, so the platform requires
        // FLAG_ACTIVITY_NEW_TASK for startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url, String title, int flags) {
        open(context, Uri.parse(url), title);
    }
}
