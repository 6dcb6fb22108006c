package holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltanix.launcher.R;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * One skill row of a watcher cell (view_skill_N): the row and its name and PP texts, looked up on
 * first use.
 */
public final class SkillSlot {
    public final LinearLayout root;
    public final Lazy<TextView> nameText;
    public final Lazy<TextView> ppText;

    public SkillSlot(LinearLayout root) {
        this.root = root;
        this.nameText = LazyKt.lazy(() -> root.findViewById(R.id.txt_name));
        this.ppText = LazyKt.lazy(() -> root.findViewById(R.id.txt_pp));
    }
}
