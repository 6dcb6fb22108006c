/*
 * Skill picker dialog: the constructor builds one SkillView per skill in list order, pads it and
 * gives it a click listener carrying its index, and onCreate labels the buttons for the mode and
 * lays the views into a grid. selectedIndex, kept by SkillItemClickListener, is -1 until a view is
 * tapped, and the confirm button turns it back into the matching entry of skills.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.UiUtils;
import com.zaltanix.launcher.R;

import kotlin.NoWhenBranchMatchedException;
import app.ui.SkillView;
import app.skill.SkillData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class SkillDialog extends ResultDialog {
    public final List skills;
    public final SkillView[] items;
    public final DialogMode mode;
    public int selectedIndex;

    public static final int $stable = 0;
    public SkillDialog(Context context, List skills) {
        super(context);
        this.skills = skills;
        // This constructor always sets Select, so onCreate takes the Select branch.
        this.mode = DialogMode.Select;
        this.selectedIndex = -1;
        List dest = new ArrayList(CollectionsKt.collectionSizeOrDefault(skills, 10));
        for (Object item : skills) dest.add(new SkillView(context, (SkillData) item));
        this.items = (SkillView[]) dest.toArray(new SkillView[0]);
        // Items with an index below count get no top padding and the last count items no bottom
        // padding; count is 1 for up to two skills and 2 above that. E.g. with 4 skills and margin
        // m, items 0 and 1 get top 0 and bottom m, and items 2 and 3 get top m and bottom 0.
        int count = skills.size() > 2 ? 2 : 1;
        int margin = (int) UiUtils.dpToPx(context, 4.f);
        int i = 0;
        for (SkillView item : items) {
            item.setPadding(margin, i < count ? 0 : margin, margin, i < items.length - count ? margin : 0);
            item.setOnClickListener(new SkillItemClickListener(this, item, i++));
        }
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        initDialog(savedInstanceState, R.layout.dialog_skill);

        GridLayout layoutSkill = (GridLayout) this.findViewById(R.id.layout_skill);
        switch (mode) {
            case Learn -> {
                ((TextView) this.findViewById(R.id.txt_confirm)).setText(this.getContext().getString(R.string.btn_learn));
                ((ImageView) this.findViewById(R.id.img_confirm)).setImageResource(R.drawable.vector_btn_tick);
            }
            case Select -> {
                ((TextView) this.findViewById(R.id.txt_confirm)).setText(this.getContext().getString(R.string.btn_confirm));
                ((ImageView) this.findViewById(R.id.img_confirm)).setImageResource(R.drawable.vector_btn_tick);
                ((TextView) this.findViewById(R.id.txt_title)).setText(this.getContext().getString(R.string.title_skillSelection));
            }
            case Switch -> {
            }
            default -> throw new NoWhenBranchMatchedException();
        }
        // Fewer than three items go in a single column, matching count = 1 above.
        if (items.length < 3) layoutSkill.setColumnCount(1);
        for (SkillView item : items) {
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            layoutParams.width = (int) UiUtils.dpToPx(context, 180.f);
            layoutSkill.addView(item, layoutParams);
        }

        this.findViewById(R.id.btn_confirm).setOnClickListener(new SkillButtonListener(this, 0));
        this.findViewById(R.id.btn_cancel).setOnClickListener(new SkillButtonListener(this, 1));
        // Only the two buttons close it.
        setCancelable(false);
    }
}
