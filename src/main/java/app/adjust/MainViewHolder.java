/*
 * Holds the activity's main layout, looked up by id once at construction; label starts null and is
 * not set here.
 */
package app.adjust;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltanix.launcher.R;
import com.zaltanix.lite.app.ui.activity.LiteActivity;

public final class MainViewHolder {

    public final ViewGroup mainLayout;
    public TextView label;

    public MainViewHolder(LiteActivity liteActivity) {

        this.mainLayout = (ViewGroup) liteActivity.findViewById(R.id.main);
    }


}
