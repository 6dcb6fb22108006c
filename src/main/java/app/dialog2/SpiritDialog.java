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
import collections.ArrayUtils;
import app.config.GameDataConfig;

/**
 * Shows spirits in a fixed grid of six slots. result is the index of the chosen slot and starts at
 * -1.
 */
public final class SpiritDialog extends ResultDialog {
    public final SpiritInfo[] spirits;
    public SpiritWrapper[] spiritWrappers;

    public SpiritDialog(Context context, SpiritInfo[] spirits) {
        // result starts at -1 so the listeners' Number casts never see null.
        super(context, -1);
        Intrinsics.checkNotNullParameter(spirits, "spirits");
        this.spirits = spirits;
        setCancelable(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initDialog(savedInstanceState, R.layout.dialog_spirit);
        // The order of ids defines slot indexes: row 0 columns 0 to 2, then row 1. Slot i shows
        // spirits[i].
        int[] ids = { R.id.img_spirit_0_0, R.id.img_spirit_0_1, R.id.img_spirit_0_2,
                      R.id.img_spirit_1_0, R.id.img_spirit_1_1, R.id.img_spirit_1_2 };
        ArrayList arrayList = new ArrayList(6);
        for (int id : ids) {
            View findViewById = this.findViewById(id);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            LinearLayout linearLayout = (LinearLayout) findViewById;
            arrayList.add(new SpiritWrapper(linearLayout));
        }
        spiritWrappers = (SpiritWrapper[])arrayList.toArray(new SpiritWrapper[0]);
        int i = 0;
        SpiritWrapper[] spiritWrappers = this.spiritWrappers;
        int length = spiritWrappers.length;
        while (i < length) {
            SpiritWrapper view = spiritWrappers[i];
            // Slots past the end of spirits get null and stay empty. Spirits beyond the sixth are
            // never shown.
            SpiritInfo wrapper = (SpiritInfo) ArrayUtils.getOrNull(this.spirits, i++);
            boolean isEnabled = true;
            Unit filled = Unit.INSTANCE;
            if (wrapper != null) {
                Object stateValue = view.stateText.getValue();
                Intrinsics.checkNotNullExpressionValue(stateValue, "getValue(...)");
                TextView spiritWrapper = (TextView)stateValue;
                // The state line shows level, hp and maxHp formatted through format_spiritState.
                spiritWrapper.setText(view.layout.getContext().getString(R.string.format_spiritState, UByteBox.toString(wrapper.level), UShortBox.toString(wrapper.hp), UShortBox.toString(wrapper.maxHp)));
                Object object = view.nameText.getValue();
                Intrinsics.checkNotNullExpressionValue(object, "getValue(...)");
                TextView textView = (TextView)object;
                skill.SpiritInfo spiritData = GameDataConfig.getSpiritInfo(wrapper.id);
                String name;
                // Falls back to "ID:" plus the id when the record or its name is missing.
                if (spiritData == null || (name = spiritData.name) == null) name = "ID:" + Integer.toUnsignedString(wrapper.id);
                textView.setText(name);
                object = view.icon.getValue();
                Intrinsics.checkNotNullExpressionValue(object, "getValue(...)");
                ((SpiritIcon)object).setSpirit(wrapper);
            } else {
                filled = null;
            }
            // Empty slots are disabled so they cannot be picked.
            if (filled == null) isEnabled = false;
            view.layout.setEnabled(isEnabled);
            // i was already incremented when reading the spirit, so i - 1 is this slot's index.
            view.layout.setOnClickListener(new SpiritClickListener(this, i - 1));
        }
        this.findViewById(R.id.btn_confirm).setOnClickListener(new SpiritButtonListener(this, 0));
        this.findViewById(R.id.btn_cancel).setOnClickListener(new SpiritButtonListener(this, 1));
    }
}
