/*
 * Drives the link helper through a Robolectric activity and package manager in three cases. First
 * no app handles the scheme, then an activity is registered for it, and last a scheme nothing
 * handles is used. checkActivities(true) makes an intent that no activity resolves fail as it
 * would on a device, so the helper has to choose its fallback.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BilibiliLinkHelperTest {

    /** A notice's BV id opens the video app at its numeric id, else the mobile page in the in-app browser. */
    @Test
    public void bvIdOpensTheVideoAppOrTheMobilePage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        // With nothing registered for the scheme, the link opens the mobile web page.
        BilibiliLinkHelper.openLink(activity, "BV1L9Uoa9EUx");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://m.bilibili.com/video/BV1L9Uoa9EUx", web.getDataString());

        ComponentName player = new ComponentName("org.example.video", "org.example.video.Main");
        // An activity with a VIEW filter in the DEFAULT category for the scheme lets the app
        // intent resolve. The helper then opens it with the numeric form of the id.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("bilibili");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(player, filter);
        BilibiliLinkHelper.openLink(activity, "BV1L9Uoa9EUx");
        assertEquals("bilibili://video/111298867365120", shadowOf(activity).getNextStartedActivity().getDataString());

        // A scheme that no installed app handles ends in a toast instead of a started activity.
        BilibiliLinkHelper.openLink(activity, "mqqapi://nothing");
        assertEquals("未安装指定应用!", ShadowToast.getTextOfLatestToast());
    }
}
