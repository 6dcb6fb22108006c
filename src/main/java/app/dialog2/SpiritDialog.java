/*
 * Dialog for choosing one of up to six spirits: onCreate wraps six fixed slot layouts, fills slot
 * i from spirits[i] with level, HP, name and icon, disables slots with no spirit and gives every
 * slot a SpiritClickListener with its index. The chosen index lives in result, seeded with -1, and
 * SpiritButtonListener delivers it on confirm or -1 on cancel.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltanix.core.app.ui.view.SpiritIcon;
import com.zaltanix.launcher.R;

import java.util.ArrayList;

import app.spirit.SpiritInfo;
import kotlin.jvm.internal.Intrinsics;
import holders.SpiritWrapper;
import app.util.UByteBox;
import kotlin.Unit;
import app.util.UShortBox;
import kotlin.collections.ArraysKt;
import app.config.GameDataConfig;

public final class SpiritDialog extends ResultDialog {
    public final SpiritInfo[] spirits;
    public SpiritWrapper[] spiritWrappers;

    public SpiritDialog(Context context, SpiritInfo[] spirits) {
        // Uses the seeding constructor, so result starts as Integer -1, meaning nothing is chosen.
        super(context, -1);
        Intrinsics.checkNotNullParameter(spirits, "spirits");
        this.spirits = spirits;
        // Not cancelable; only the two buttons close it.
        setCancelable(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initDialog(savedInstanceState, R.layout.dialog_spirit);
        int[] ids = { R.id.img_spirit_0_0, R.id.img_spirit_0_1, R.id.img_spirit_0_2,
                      R.id.img_spirit_1_0, R.id.img_spirit_1_1, R.id.img_spirit_1_2 };
        ArrayList wrappers = new ArrayList(6);
        for (int id : ids) {
            View slotView = this.findViewById(id);
            Intrinsics.checkNotNullExpressionValue(slotView, "findViewById(...)");
            LinearLayout slotLayout = (LinearLayout) slotView;
            wrappers.add(new SpiritWrapper(slotLayout));
        }
        spiritWrappers = (SpiritWrapper[])wrappers.toArray(new SpiritWrapper[0]);
        int i = 0;
        SpiritWrapper[] spiritWrappers = this.spiritWrappers;
        int length = spiritWrappers.length;
        while (i < length) {
            SpiritWrapper slot = spiritWrappers[i];
            // getOrNull returns null past the array's end, so spirits beyond six are ignored and
            // missing ones leave the slot empty; i is advanced here, which is why the listener
            // below uses i - 1.
            SpiritInfo spirit = (SpiritInfo) ArraysKt.getOrNull(this.spirits, i++);
            boolean isEnabled = true;
            // filled stays non-null only for a filled slot and decides isEnabled below.
            Unit filled = Unit.INSTANCE;
            if (spirit != null) {
                Object stateValue = slot.stateText.getValue();
                Intrinsics.checkNotNullExpressionValue(stateValue, "getValue(...)");
                TextView stateText = (TextView)stateValue;
                stateText.setText(slot.layout.getContext().getString(R.string.format_spiritState, UByteBox.toString(spirit.level), UShortBox.toString(spirit.hp), UShortBox.toString(spirit.maxHp)));
                Object object = slot.nameText.getValue();
                Intrinsics.checkNotNullExpressionValue(object, "getValue(...)");
                TextView nameText = (TextView)object;
                skill.SpiritInfo spiritData = GameDataConfig.getSpiritInfo(spirit.id);
                String name;
                // Without a config entry or name, the id is shown unsigned, e.g. id -1 gives
                // 'ID:4294967295'.
                if (spiritData == null || (name = spiritData.name) == null) name = "ID:" + Integer.toUnsignedString(spirit.id);
                nameText.setText(name);
                object = slot.icon.getValue();
                Intrinsics.checkNotNullExpressionValue(object, "getValue(...)");
                ((SpiritIcon)object).setSpirit(spirit);
            } else {
                filled = null;
            }
            if (filled == null) isEnabled = false;
            // An empty slot is disabled, so tapping it doesn't change the selection.
            slot.layout.setEnabled(isEnabled);
            slot.layout.setOnClickListener(new SpiritClickListener(this, i - 1));
        }
        this.findViewById(R.id.btn_confirm).setOnClickListener(new SpiritButtonListener(this, 0));
        this.findViewById(R.id.btn_cancel).setOnClickListener(new SpiritButtonListener(this, 1));
    }
}
