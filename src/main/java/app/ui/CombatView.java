package app.ui;

import app.animation.ViewHandle;
import app.animation.MessageFormatter;

import app.battle.data.AbilityValues;
import app.battle.data.ActionHandler;
import app.battle.data.SpiritParser;
import app.battle.data.SpiritState;

import app.model2.PetPart;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.UShortBox;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.datepicker.ActivityClickListener;
import com.zaltanix.core.app.ui.view.EquipmentView;
import com.zaltanix.core.app.ui.view.SpiritIcon;
import com.zaltanix.core.app.ui.view.TalentView;
import com.zaltanix.launcher.R;

import data.PowerTable;
import app.skill.SkillData;
import app.battle.skill.TalentData;

import app.adjust.LongClickListener;

import kotlin.jvm.internal.ArrayIteratorsKt;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import app.config.GameDataConfig;

import skill.SkillDescription;
import skill.TalentInfo;

import holder.SkillSlot;

import app.util.UByteBox;

import s5.i;
import s5.j_2;
import s5.r_2;

import imaging.ImageLoadTarget;
import imaging.TalentImageTarget;

import layout.LayoutListener;

import app.battle.item.EquipmentItem;

/**
 * Panel showing one combat spirit: level badge, health, equipment, skills, buffs, abilities and
 * talent.
 */
public final class CombatView extends LinearLayout {
    public final ImageView[] buffImages;

    public final EquipmentView[] equipmentViews;

    public final SkillSlot[] skillSlots;

    public final ImageView[] abilityImages;

    public final ViewHandle levelBadge;

    public final ProgressBar healthBar;

    public final TalentView talentView;

    public final SpiritIcon spiritIcon;

    public final ImageView sexImage;

    /**
     * Each array follows the order of its id list, and setCombatSpirit indexes them by position.
     */
    public CombatView(Context context) {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.view_watcher, this);
        int[] iArr = {R.id.img_buff_0, R.id.img_buff_1, R.id.img_buff_2};
        ArrayList arrayList = new ArrayList(3);
        for (int i = 0; i < 3; i++) {
            View viewFindViewById = findViewById(iArr[i]);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
            arrayList.add((ImageView) viewFindViewById);
        }
        this.buffImages = (ImageView[]) arrayList.toArray(new ImageView[0]);
        int[] iArr2 = {R.id.img_equipment_0, R.id.img_equipment_1, R.id.img_equipment_2};
        ArrayList arrayList2 = new ArrayList(3);
        for (int i2 = 0; i2 < 3; i2++) {
            View viewFindViewById2 = findViewById(iArr2[i2]);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
            arrayList2.add((EquipmentView) viewFindViewById2);
        }
        this.equipmentViews = (EquipmentView[]) arrayList2.toArray(new EquipmentView[0]);
        int[] iArr3 = {R.id.view_skill_0, R.id.view_skill_1, R.id.view_skill_2, R.id.view_skill_3};
        ArrayList arrayList3 = new ArrayList(4);
        for (int i3 = 0; i3 < 4; i3++) {
            View viewFindViewById3 = findViewById(iArr3[i3]);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
            arrayList3.add(new SkillSlot((LinearLayout) viewFindViewById3));
        }
        this.skillSlots = (SkillSlot[]) arrayList3.toArray(new SkillSlot[0]);
        int[] iArr4 = {R.id.img_property_0, R.id.img_property_1, R.id.img_property_2, R.id.img_property_3, R.id.img_property_4, R.id.img_property_5, R.id.img_property_6, R.id.img_property_7};
        ArrayList arrayList4 = new ArrayList(8);
        for (int i4 = 0; i4 < 8; i4++) {
            arrayList4.add((ImageView) findViewById(iArr4[i4]));
        }
        this.abilityImages = (ImageView[]) arrayList4.toArray(new ImageView[0]);
        this.levelBadge = new ViewHandle(4, findViewById(R.id.txt_level));
        View viewFindViewById4 = findViewById(R.id.bar_health);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.healthBar = (ProgressBar) viewFindViewById4;
        View viewFindViewById5 = findViewById(R.id.img_talent);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.talentView = (TalentView) viewFindViewById5;
        View viewFindViewById6 = findViewById(R.id.img_icon);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(...)");
        this.spiritIcon = (SpiritIcon) viewFindViewById6;
        View viewFindViewById7 = findViewById(R.id.img_sex);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById7, "findViewById(...)");
        this.sexImage = (ImageView) viewFindViewById7;
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 1));
    }

    /**
     * Null hides the panel with INVISIBLE, so it keeps its space. Otherwise every part is refilled
     * and the panel is shown last.
     */
    public final void setCombatSpirit(PetPart petPart) {
        String str;
        String str3;
        String str4;
        String str6;
        String str10;
        if (petPart == null) {
            setVisibility(4);
            return;
        }
        SpiritState spiritState = petPart.data;
        // Both values are read as unsigned 16 bits. stat2 is the bar maximum and stat1 the current
        // value.
        int i2 = spiritState.stat2 & 65535;
        int i3 = spiritState.stat1 & 65535;
        short s = spiritState.level;
        ViewHandle levelBadge = this.levelBadge;
        TextView textView = (TextView) levelBadge.view;
        // Bits 7-9 select the affiliation badge, bits 10-15 index the power table, bits 0-6 hold the level
        byte b = (byte) ((s >> 7) & 7);
        int i4;
        if (b == 1) {
            i4 = R.drawable.img_affiliation_1;
            str = null;
        } else if (b == 2) {
            i4 = R.drawable.img_affiliation_2;
            str = null;
        } else if (b == 3) {
            i4 = R.drawable.img_affiliation_3;
            str = null;
        } else if (b == 4) {
            i4 = R.drawable.img_affiliation_4;
            str = null;
        } else if (b == 5) {
            i4 = R.drawable.img_affiliation_5;
            str = null;
        } else if (b == 7) {
            i4 = R.drawable.img_affiliation_7;
            str = null;
        } else {
            // Shown only for badge codes 0 and 6. Level 100 gets its own badge with no text.
            int i5 = (byte) (s & 0x7f);
            if (i5 != 100) {
                str = String.valueOf(i5);
                i4 = R.drawable.img_affiliation_0;
            } else {
                str = null;
                i4 = R.drawable.img_affiliation_100;
            }
        }
        ArrayList arrayList = new ArrayList();
        // The table index is stored plus one, so 0 means no entry. Only 1 to 51 map to PowerTable,
        // and anything else yields all-zero digits.
        int i6 = ((s >> 10) & 63) - 1;
        Short shValueOf = (i6 < 0 || i6 >= 51) ? null : PowerTable.values[i6];
        // Each decimal digit of the table value is one ability bonus in steps of 10
        int iShortValue = (shValueOf != null ? shValueOf.shortValue() : (short) 0) / 10000;
        if (iShortValue != 0) {
            Object[] objArr = new Object[3];
            objArr[0] = GameDataConfig.getEquipmentName((byte) 6);
            objArr[1] = Integer.valueOf(iShortValue * 10);
            // Badge codes 1 to 4 add +10 to name 6. When the digit is 0, the entry is still listed
            // as +0(+10).
            objArr[2] = b != 0 && b < 5 ? "(+10)" : "";
            arrayList.add(String.format(Locale.CHINA, "%s+%d%s", Arrays.copyOf(objArr, 3)));
        } else if (b != 0 && b < 5) {
            arrayList.add(GameDataConfig.getEquipmentName((byte) 6).concat("+0(+10)"));
        }
        int iShortValue2 = ((shValueOf != null ? shValueOf.shortValue() : (short) 0) / 1000) % 10;
        if (iShortValue2 != 0) {
            Object[] objArr2 = new Object[3];
            objArr2[0] = GameDataConfig.getEquipmentName((byte) 1);
            objArr2[1] = Integer.valueOf(iShortValue2 * 10);
            // Badge 3 grants the extra +10 to name 1, badge 4 to name 3, badge 1 to name 2 and
            // badge 2 to name 4.
            objArr2[2] = b == 3 ? "(+10)" : "";
            arrayList.add(String.format(Locale.CHINA, "%s+%d%s", Arrays.copyOf(objArr2, 3)));
        } else if (b == 3) {
            arrayList.add(GameDataConfig.getEquipmentName((byte) 1).concat("+0(+10)"));
        }
        int iShortValue3 = ((shValueOf != null ? shValueOf.shortValue() : (short) 0) / 100) % 10;
        if (iShortValue3 != 0) {
            Object[] objArr3 = new Object[3];
            objArr3[0] = GameDataConfig.getEquipmentName((byte) 3);
            objArr3[1] = Integer.valueOf(iShortValue3 * 10);
            objArr3[2] = b == 4 ? "(+10)" : "";
            arrayList.add(String.format(Locale.CHINA, "%s+%d%s", Arrays.copyOf(objArr3, 3)));
        } else if (b == 4) {
            arrayList.add(GameDataConfig.getEquipmentName((byte) 3).concat("+0(+10)"));
        }
        int iShortValue4 = ((shValueOf != null ? shValueOf.shortValue() : (short) 0) / 10) % 10;
        if (iShortValue4 != 0) {
            Object[] objArr4 = new Object[3];
            objArr4[0] = GameDataConfig.getEquipmentName((byte) 2);
            objArr4[1] = Integer.valueOf(iShortValue4 * 10);
            objArr4[2] = b == 1 ? "(+10)" : "";
            arrayList.add(String.format(Locale.CHINA, "%s+%d%s", Arrays.copyOf(objArr4, 3)));
        } else if (b == 1) {
            arrayList.add(GameDataConfig.getEquipmentName((byte) 2).concat("+0(+10)"));
        }
        int iShortValue5 = (shValueOf != null ? shValueOf.shortValue() : (short) 0) % 10;
        if (iShortValue5 != 0) {
            Object[] objArr5 = new Object[3];
            objArr5[0] = GameDataConfig.getEquipmentName((byte) 4);
            objArr5[1] = Integer.valueOf(iShortValue5 * 10);
            objArr5[2] = b == 2 ? "(+10)" : "";
            arrayList.add(String.format(Locale.CHINA, "%s+%d%s", Arrays.copyOf(objArr5, 3)));
        } else if (b == 2) {
            arrayList.add(GameDataConfig.getEquipmentName((byte) 4).concat("+0(+10)"));
        }
        if (arrayList.isEmpty()) {
            str3 = null;
        } else {
            str3 = i.R(arrayList, "\n", null, null, 62);
        }
        // With no bonus lines the badge gets no long-click listener. Otherwise the lines are
        // joined with newlines.
        textView.setOnLongClickListener(str3 != null ? new LongClickListener(levelBadge, 4, str3) : null);
        textView.setBackgroundResource(i4);
        textView.setText(str);
        this.sexImage.setImageResource((spiritState.race & 255) == 1 ? R.drawable.vector_male : R.drawable.vector_female);
        // For example, 150 of 200 shows 150/200(75.00%). The division is in double, so a zero
        // maximum gives no exception.
        String str11 = String.format(Locale.CHINA, "%d/%d(%.2f%%)", Arrays.copyOf(new Object[]{Integer.valueOf(i3), Integer.valueOf(i2), Double.valueOf((i3 * 100.0d) / i2)}, 3));
        ProgressBar progressBar = this.healthBar;
        progressBar.setTooltipText(str11);
        // The max is set before the progress because ProgressBar clamps the progress to the
        // current max.
        progressBar.setMax(i2);
        progressBar.setProgress(i3);
        SkillData[] skillsByOrder = spiritState.getSkills();
        // Every equipment view is cleared first, so a reused cell keeps none of the last spirit's.
        for (EquipmentView equipmentView : this.equipmentViews) {
            equipmentView.setEquipment(null);
        }
        for (EquipmentItem equipmentItem : spiritState.buffs) {
            if (equipmentItem != null) {
                int i7 = equipmentItem.id;
                if (i7 != 0) {
                    // Null items and code 0 are skipped. Bits 20 to 22 of the code pick the
                    // equipment view.
                    this.equipmentViews[(i7 >>> 20) & 7].setEquipment(equipmentItem);
                }
            }
        }
        SkillSlot[] skillSlots = this.skillSlots;
        // There are four slots. Slots past the end of the skill array are hidden.
        for (int i12 = 0; i12 < skillSlots.length; i12++) {
            SkillSlot skillSlot = skillSlots[i12];
            SkillData skillData = i12 < skillsByOrder.length ? skillsByOrder[i12] : null;
            View view = skillSlot.root;
            Lazy lazyView = skillSlot.nameText;
            if (skillData != null) {
                short s2 = skillData.id;
                SkillDescription skillDescription = (SkillDescription) GameDataConfig.skillInfos.get(new UShortBox(s2));
                // A skill with no description clears the listener a reused slot may still hold.
                Object objA = lazyView.getValue();
                Intrinsics.checkNotNullExpressionValue(objA, "getValue(...)");
                ((TextView) objA).setOnClickListener(skillDescription != null ? new ActivityClickListener(10, skillDescription) : null);
                Object objB = lazyView.getValue();
                Intrinsics.checkNotNullExpressionValue(objB, "getValue(...)");
                TextView textView2 = (TextView) objB;
                if (skillDescription != null) {
                    str4 = skillDescription.name;
                } else {
                    str4 = String.format("技能%04X", Arrays.copyOf(new Object[]{Integer.valueOf(65535 & s2)}, 1));
                }
                textView2.setText(str4);
                Object objC = skillSlot.ppText.getValue();
                Intrinsics.checkNotNullExpressionValue(objC, "getValue(...)");
                ((TextView) objC).setText(UByteBox.toString(skillData.pp));
            }
            // INVISIBLE keeps empty slots in place so the other slots do not shift.
            view.setVisibility(skillData != null ? 0 : 4);
        }
        ImageView[] buffImages = this.buffImages;
        for (int i13 = 0; i13 < buffImages.length; i13++) {
            ImageView imageView = buffImages[i13];
            // Each buff image reads the flag at its own index as an unsigned byte. 0 clears the
            // image.
            int i8 = petPart.flags[i13] & 255;
            if (i8 == 0) {
                imageView.setImageBitmap(null);
            } else {
                RequestBuilder m_2VarL = com.bumptech.glide.c_2.k(this).asBitmap();
                switch (i8) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // Ids 1 to 6 map to icons 18 to 23 (+17), ids 7 to 12 to icons 25 to 30
                        // (+18), and 13 to icon 24.
                        str6 = String.format(Locale.CHINA, "%05d", Arrays.copyOf(new Object[]{Integer.valueOf(i8 + 17)}, 1));
                        str10 = MessageFormatter.concat("https://res.17roco.qq.com/plugins/WorldMap/icons/", str6, ".png");
                        break;
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        str6 = String.format(Locale.CHINA, "%05d", Arrays.copyOf(new Object[]{Integer.valueOf(i8 + 18)}, 1));
                        str10 = MessageFormatter.concat("https://res.17roco.qq.com/plugins/WorldMap/icons/", str6, ".png");
                        break;
                    case 13:
                        str6 = "00024";
                        str10 = MessageFormatter.concat("https://res.17roco.qq.com/plugins/WorldMap/icons/", str6, ".png");
                        break;
                    default:
                        Log.e("AngelConfig", i8 + " is an unknown buff id.");
                        str10 = "";
                        break;
                }
                RequestBuilder m_2Var = (RequestBuilder) m_2VarL.load(str10).dontAnimate();
                Intrinsics.checkNotNullParameter(imageView, "<this>");
                m_2Var.into(new ImageLoadTarget(imageView));
            }
        }
        AbilityValues abilityValues = petPart.vars;
        // This order matches abilityImages: index i of sArr drives image i.
        short[] sArr = {abilityValues.a, abilityValues.b, abilityValues.c, abilityValues.d, abilityValues.e, abilityValues.f, abilityValues.g, abilityValues.h};
        ArrayList arrayList2 = new ArrayList();
        // Pairs each value with its index. The negative-index branch cannot be reached with eight
        // values.
        Iterator it = ArrayIteratorsKt.iterator(sArr);
        int i9 = 0;
        while (it.hasNext()) {
            int i10 = i9 + 1;
            if (i9 < 0) {
                j_2.I();
                throw null;
            }
            r_2 r_2Var = new r_2(i9, it.next());
            int i11 = r_2Var.a;
            Number number = (Number) r_2Var.b;
            // The last slot only counts when it is 2, the others whenever they are set
            if (i11 < 7 ? number.shortValue() != 0 : number.shortValue() == 2) {
                arrayList2.add(r_2Var);
            }
            i9 = i10;
        }
        // Only the values kept above go into the shared tooltip. In the null case no tooltip text
        // is set.
        String strR = i.R(arrayList2, ",", null, new SpiritParser(4), 30);
        if (m6.m_2.t0(strR)) {
            strR = null;
        }
        ImageView[] abilityImages = this.abilityImages;
        for (int i14 = 0; i14 < abilityImages.length; i14++) {
            ImageView imageView2 = abilityImages[i14];
            short s3 = sArr[i14];
            // Same rule as the tooltip filter, so the visible icons and the tooltip list agree.
            if (i14 < 7 ? s3 != 0 : s3 == 2) {
                com.bumptech.glide.RequestManager o_2VarK = com.bumptech.glide.c_2.k(this);
                // Indices 0 to 4 map to ids 1 to 5 and indices 5 to 7 to ids 7 to 9. Id 6 and the
                // throwing default are never reached from here.
                int b2 = (byte) (i14 + (i14 < 5 ? 1 : 2));
                switch (b2) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        // For example, id 1 gives 00032 and id 5 gives 00036.
                        str6 = String.format(Locale.CHINA, "%05d", Arrays.copyOf(new Object[]{Integer.valueOf(b2 + 31)}, 1));
                        break;
                    case 6:
                        str6 = "00039";
                        break;
                    case 7:
                        str6 = "00038";
                        break;
                    case 8:
                        str6 = "00037";
                        break;
                    case 9:
                        str6 = "00007";
                        break;
                    default:
                        throw new IllegalArgumentException(MessageFormatter.concatInt(b2, "'", "' is an unknown ability id."));
                }
                str10 = MessageFormatter.concat("https://res.17roco.qq.com/plugins/WorldMap/icons/", str6, ".png");
                o_2VarK.asDrawable().load(str10).into(imageView2);
                imageView2.setTooltipText(strR);
                // Negative values are shown greyed out
                ColorMatrixColorFilter filter;
                if (s3 < 0) {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0.0f);
                    filter = new ColorMatrixColorFilter(matrix);
                } else {
                    filter = null;
                }
                // A null filter clears any grey filter left from an earlier spirit, because the
                // image views are reused across calls.
                imageView2.setColorFilter(filter);
                imageView2.setVisibility(0);
            } else {
                imageView2.setVisibility(4);
            }
        }
        short s4 = spiritState.stat4;
        short s5 = spiritState.stat5;
        // stat4 of 0 means no talent, which clears the talent image and its listener.
        TalentData talentData = s4 == 0 ? null : new TalentData(s4, s5);
        TalentView talentView = this.talentView;
        if (talentData != null) {
            talentView.getClass();
            RequestBuilder m_2VarI = (RequestBuilder) com.bumptech.glide.c_2.k(talentView).asBitmap().dontAnimate();
            RequestBuilder m_2VarX = m_2VarI.load("https://res.17roco.qq.com/res/talent/" + UShortBox.toString(talentData.id) + "_big.png");
            m_2VarX.into(new TalentImageTarget(talentView, new ActionHandler(5, talentData)));
        } else {
            talentView.setImageDrawable(null);
        }
        TalentInfo talentInfo;
        if (talentData == null) {
            talentInfo = null;
        } else {
            talentInfo = (TalentInfo) GameDataConfig.talentInfos.get(new UShortBox(talentData.id));
        }
        talentView.setOnLongClickListener(talentInfo != null ? new LongClickListener(talentView, 3, talentInfo) : null);
        // The icon is enabled only while the current health is above zero.
        boolean z = i3 > 0;
        SpiritIcon spiritIcon = this.spiritIcon;
        spiritIcon.setEnabled(z);
        spiritIcon.setSpirit(spiritState);
        setVisibility(0);
    }

    @Override
    public void setSelected(boolean z) {
        // Selection is forwarded so the spirit icon follows the panel's state.
        super.setSelected(z);
        this.spiritIcon.setSelected(z);
    }
}
