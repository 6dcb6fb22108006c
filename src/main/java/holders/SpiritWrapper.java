package holders;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltanix.core.app.ui.view.SpiritIcon;
import com.zaltanix.launcher.R;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * One slot of SpiritDialog (img_spirit_R_C): icon, state line and name, looked up on first use.
 * A checked slot shows its texts bold and gold and its icon selected.
 */
public final class SpiritWrapper {
    public static final int CHECKED_COLOR = 0xffffd67d;

    public final LinearLayout layout;
    public final Lazy<SpiritIcon> icon;
    public final Lazy<TextView> stateText;
    public final Lazy<TextView> nameText;

    public SpiritWrapper(LinearLayout layout) {
        this.layout = layout;
        this.icon = LazyKt.lazy(() -> layout.findViewById(R.id.img_icon));
        this.stateText = LazyKt.lazy(() -> layout.findViewById(R.id.txt_state));
        this.nameText = LazyKt.lazy(() -> layout.findViewById(R.id.txt_name));
    }

    public final void setChecked(boolean checked) {
        layout.setSelected(checked);
        icon.getValue().setSelected(checked);
        Typeface typeface = checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        int color = checked ? CHECKED_COLOR : Color.WHITE;
        for (TextView text : new TextView[]{stateText.getValue(), nameText.getValue()}) {
            text.setTypeface(typeface);
            text.setTextColor(color);
        }
    }
}
