/*
 * Fills a reusable combat panel for one spirit. The constructor looks up each child view of the
 * inflated layout once and keeps it in a field. setCombatSpirit then repaints all of those views
 * from a single PetPart. A null PetPart only hides the panel. Otherwise every section is written
 * or cleared: level badge, bonus text, sex icon, health bar, equipment, skill slots, buff icons,
 * ability icons and talent. Only after that is the panel made visible, so one instance can show
 * spirit after spirit. Images load asynchronously through Glide, and setSelected passes the
 * selection state on to the spirit icon.
 */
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
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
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

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import imaging.TalentImageTarget;

import layout.LayoutListener;

import app.battle.item.EquipmentItem;

public final class CombatView extends LinearLayout {
    /**
     * Three buff icons; image i shows the buff id stored in petPart.flags[i].
     */
    public final ImageView[] buffImages;

    /**
     * Three equipment cells, each addressed by bits 20-22 of an equipment id, computed as (id >>>
     * 20) & 7.
     */
    public final EquipmentView[] equipmentViews;

    /**
     * Four skill rows; row i shows entry i of spiritState.getSkills(), and rows past the end of
     * that array are hidden.
     */
    public final SkillSlot[] skillSlots;

    /**
     * Eight ability icons, in the same order as the fields a to h of petPart.stages.
     */
    public final ImageView[] abilityImages;

    /**
     * Wraps the level text view; its background carries the affiliation badge and its long-click
     * listener carries the bonus text.
     */
    public final ViewHandle levelBadge;

    /**
     * Its max is set to maxHp and its progress to hp.
     */
    public final ProgressBar healthBar;

    public final TalentView talentView;

    public final SpiritIcon spiritIcon;

    public final ImageView sexImage;

    /**
     * Inflates the layout into this view and resolves each child once. The checkNotNull calls fail
     * at once if an id is missing from the layout; the ability images are cast without that check.
     */
    public CombatView(Context context) {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.view_watcher, this);
        int[] buffIds = {R.id.img_buff_0, R.id.img_buff_1, R.id.img_buff_2};
        ArrayList buffList = new ArrayList(3);
        for (int i = 0; i < 3; i++) {
            View buffView = findViewById(buffIds[i]);
            Intrinsics.checkNotNullExpressionValue(buffView, "findViewById(...)");
            buffList.add((ImageView) buffView);
        }
        this.buffImages = (ImageView[]) buffList.toArray(new ImageView[0]);
        int[] equipmentIds = {R.id.img_equipment_0, R.id.img_equipment_1, R.id.img_equipment_2};
        ArrayList equipmentList = new ArrayList(3);
        for (int i = 0; i < 3; i++) {
            View equipmentView = findViewById(equipmentIds[i]);
            Intrinsics.checkNotNullExpressionValue(equipmentView, "findViewById(...)");
            equipmentList.add((EquipmentView) equipmentView);
        }
        this.equipmentViews = (EquipmentView[]) equipmentList.toArray(new EquipmentView[0]);
        int[] skillIds = {R.id.view_skill_0, R.id.view_skill_1, R.id.view_skill_2, R.id.view_skill_3};
        ArrayList slotList = new ArrayList(4);
        for (int i = 0; i < 4; i++) {
            View slotView = findViewById(skillIds[i]);
            Intrinsics.checkNotNullExpressionValue(slotView, "findViewById(...)");
            // Each skill row is wrapped in a SkillSlot, whose name and PP text views are reached
            // through Lazy values.
            slotList.add(new SkillSlot((LinearLayout) slotView));
        }
        this.skillSlots = (SkillSlot[]) slotList.toArray(new SkillSlot[0]);
        int[] abilityIds = {R.id.img_property_0, R.id.img_property_1, R.id.img_property_2, R.id.img_property_3, R.id.img_property_4, R.id.img_property_5, R.id.img_property_6, R.id.img_property_7};
        ArrayList abilityList = new ArrayList(8);
        for (int i = 0; i < 8; i++) {
            abilityList.add((ImageView) findViewById(abilityIds[i]));
        }
        this.abilityImages = (ImageView[]) abilityList.toArray(new ImageView[0]);
        this.levelBadge = new ViewHandle(4, findViewById(R.id.txt_level));
        View healthView = findViewById(R.id.bar_health);
        Intrinsics.checkNotNullExpressionValue(healthView, "findViewById(...)");
        this.healthBar = (ProgressBar) healthView;
        View talentImage = findViewById(R.id.img_talent);
        Intrinsics.checkNotNullExpressionValue(talentImage, "findViewById(...)");
        this.talentView = (TalentView) talentImage;
        View iconView = findViewById(R.id.img_icon);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.spiritIcon = (SpiritIcon) iconView;
        View sexView = findViewById(R.id.img_sex);
        Intrinsics.checkNotNullExpressionValue(sexView, "findViewById(...)");
        this.sexImage = (ImageView) sexView;
        // Registers a global layout listener once for this instance's view tree.
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 1));
    }

    /**
     * The null path leaves the old content in place and only hides it. Each later non-null call
     * must therefore overwrite every section, which is why each section below clears its view when
     * the new spirit has nothing for it.
     */
    public final void setCombatSpirit(PetPart petPart) {
        String levelText;
        String bonusText;
        String skillName;
        String iconNumber;
        String iconUrl;
        if (petPart == null) {
            setVisibility(View.INVISIBLE);
            return;
        }
        SpiritState spiritState = petPart.data;
        // Both values are read as unsigned 16 bits. maxHp is the bar maximum and hp the current
        // value.
        int maxHp = spiritState.maxHp & 65535;
        int hp = spiritState.hp & 65535;
        short levelBits = spiritState.level;
        ViewHandle levelBadge = this.levelBadge;
        TextView badgeView = (TextView) levelBadge.view;
        // Bits 7-9 select the affiliation badge, bits 10-15 index the power table, bits 0-6 hold the level
        byte affiliation = (byte) ((levelBits >> 7) & 7);
        int badgeRes;
        // Affiliations 1-5 and 7 show only a badge image and clear the level text; affiliations 0
        // and 6 fall through to the plain level number.
        if (affiliation == 1) {
            badgeRes = R.drawable.img_affiliation_1;
            levelText = null;
        } else if (affiliation == 2) {
            badgeRes = R.drawable.img_affiliation_2;
            levelText = null;
        } else if (affiliation == 3) {
            badgeRes = R.drawable.img_affiliation_3;
            levelText = null;
        } else if (affiliation == 4) {
            badgeRes = R.drawable.img_affiliation_4;
            levelText = null;
        } else if (affiliation == 5) {
            badgeRes = R.drawable.img_affiliation_5;
            levelText = null;
        } else if (affiliation == 7) {
            badgeRes = R.drawable.img_affiliation_7;
            levelText = null;
        } else {
            // Example: levelBits 0x0032 gives affiliation 0 and level 50, shown as the text "50"
            // on badge 0. Level 100 instead gets its own badge and no text.
            int level = (byte) (levelBits & 0x7f);
            if (level != 100) {
                levelText = String.valueOf(level);
                badgeRes = R.drawable.img_affiliation_0;
            } else {
                levelText = null;
                badgeRes = R.drawable.img_affiliation_100;
            }
        }
        ArrayList bonusLines = new ArrayList();
        // The field in bits 10-15 is a 1-based index, so 0 means no entry, and the index is
        // checked against 51 entries before PowerTable.values is read. Example: levelBits 0x0C00
        // has field 3 and reads values[2].
        int powerIndex = ((levelBits >> 10) & 63) - 1;
        Short powerValue = (powerIndex < 0 || powerIndex >= 51) ? null : PowerTable.values[powerIndex];
        // Each decimal digit of the table value is one ability bonus in steps of 10
        int tenThousandsDigit = (powerValue != null ? powerValue.shortValue() : (short) 0) / 10000;
        // Example: a table value of 12034 gives +10 on this line, then +20, nothing, +30 and +40
        // for the four lower digits, each under its own equipment name.
        if (tenThousandsDigit != 0) {
            Object[] formatArgs = new Object[3];
            formatArgs[0] = GameDataConfig.getEquipmentName((byte) 6);
            formatArgs[1] = Integer.valueOf(tenThousandsDigit * 10);
            // Affiliations 1-4 put the "(+10)" suffix on this line. Each of them also adds it to
            // one lower digit's line: 3 to the thousands, 4 to the hundreds, 1 to the tens and 2
            // to the ones.
            formatArgs[2] = affiliation != 0 && affiliation < 5 ? "(+10)" : "";
            bonusLines.add(String.format(Locale.CHINA, "%s+%d%s", Arrays.copyOf(formatArgs, 3)));
        } else if (affiliation != 0 && affiliation < 5) {
            bonusLines.add(GameDataConfig.getEquipmentName((byte) 6).concat("+0(+10)"));
        }
        int thousandsDigit = ((powerValue != null ? powerValue.shortValue() : (short) 0) / 1000) % 10;
        if (thousandsDigit != 0) {
            Object[] formatArgs = new Object[3];
            formatArgs[0] = GameDataConfig.getEquipmentName((byte) 1);
            formatArgs[1] = Integer.valueOf(thousandsDigit * 10);
            formatArgs[2] = affiliation == 3 ? "(+10)" : "";
            bonusLines.add(String.format(Locale.CHINA, "%s+%d%s", Arrays.copyOf(formatArgs, 3)));
        } else if (affiliation == 3) {
            bonusLines.add(GameDataConfig.getEquipmentName((byte) 1).concat("+0(+10)"));
        }
        int hundredsDigit = ((powerValue != null ? powerValue.shortValue() : (short) 0) / 100) % 10;
        if (hundredsDigit != 0) {
            Object[] formatArgs = new Object[3];
            formatArgs[0] = GameDataConfig.getEquipmentName((byte) 3);
            formatArgs[1] = Integer.valueOf(hundredsDigit * 10);
            formatArgs[2] = affiliation == 4 ? "(+10)" : "";
            bonusLines.add(String.format(Locale.CHINA, "%s+%d%s", Arrays.copyOf(formatArgs, 3)));
        } else if (affiliation == 4) {
            bonusLines.add(GameDataConfig.getEquipmentName((byte) 3).concat("+0(+10)"));
        }
        int tensDigit = ((powerValue != null ? powerValue.shortValue() : (short) 0) / 10) % 10;
        if (tensDigit != 0) {
            Object[] formatArgs = new Object[3];
            formatArgs[0] = GameDataConfig.getEquipmentName((byte) 2);
            formatArgs[1] = Integer.valueOf(tensDigit * 10);
            formatArgs[2] = affiliation == 1 ? "(+10)" : "";
            bonusLines.add(String.format(Locale.CHINA, "%s+%d%s", Arrays.copyOf(formatArgs, 3)));
        } else if (affiliation == 1) {
            bonusLines.add(GameDataConfig.getEquipmentName((byte) 2).concat("+0(+10)"));
        }
        int onesDigit = (powerValue != null ? powerValue.shortValue() : (short) 0) % 10;
        if (onesDigit != 0) {
            Object[] formatArgs = new Object[3];
            formatArgs[0] = GameDataConfig.getEquipmentName((byte) 4);
            formatArgs[1] = Integer.valueOf(onesDigit * 10);
            formatArgs[2] = affiliation == 2 ? "(+10)" : "";
            bonusLines.add(String.format(Locale.CHINA, "%s+%d%s", Arrays.copyOf(formatArgs, 3)));
        } else if (affiliation == 2) {
            bonusLines.add(GameDataConfig.getEquipmentName((byte) 4).concat("+0(+10)"));
        }
        // With no lines, bonusText stays null, and the badge's long-click listener is then removed
        // below.
        if (bonusLines.isEmpty()) {
            bonusText = null;
        } else {
            bonusText = CollectionsKt.joinToString(bonusLines, "\n", "", "", -1, "...", null);
        }
        badgeView.setOnLongClickListener(bonusText != null ? new LongClickListener(levelBadge, 4, bonusText) : null);
        badgeView.setBackgroundResource(badgeRes);
        badgeView.setText(levelText);
        // A race low byte of 1 selects the male icon; any other value shows the female icon.
        this.sexImage.setImageResource((spiritState.race & 255) == 1 ? R.drawable.vector_male : R.drawable.vector_female);
        // Example: hp 45 of maxHp 60 gives "45/60(75.00%)". A maxHp of 0 makes the double division
        // give NaN or infinity instead of throwing.
        String healthText = String.format(Locale.CHINA, "%d/%d(%.2f%%)", Arrays.copyOf(new Object[]{Integer.valueOf(hp), Integer.valueOf(maxHp), Double.valueOf((hp * 100.0d) / maxHp)}, 3));
        ProgressBar progressBar = this.healthBar;
        progressBar.setTooltipText(healthText);
        progressBar.setMax(maxHp);
        progressBar.setProgress(hp);
        SkillData[] skillsByOrder = spiritState.getSkills();
        // Every equipment view is cleared first, so a reused cell keeps none of the last spirit's.
        for (EquipmentView equipmentView : this.equipmentViews) {
            equipmentView.setEquipment(null);
        }
        for (EquipmentItem equipmentItem : spiritState.equipment) {
            if (equipmentItem != null) {
                int equipmentId = equipmentItem.id;
                if (equipmentId != 0) {
                    // Bits 20-22 of the id pick the cell, and null entries and id 0 are skipped.
                    // When two items share that field, both write to the same cell and the later
                    // one stays.
                    this.equipmentViews[(equipmentId >>> 20) & 7].setEquipment(equipmentItem);
                }
            }
        }
        SkillSlot[] skillSlots = this.skillSlots;
        for (int slotIndex = 0; slotIndex < skillSlots.length; slotIndex++) {
            SkillSlot skillSlot = skillSlots[slotIndex];
            // Rows beyond the number of returned skills get null and are hidden below.
            SkillData skillData = slotIndex < skillsByOrder.length ? skillsByOrder[slotIndex] : null;
            View view = skillSlot.root;
            Lazy lazyName = skillSlot.nameText;
            if (skillData != null) {
                short skillId = skillData.id;
                // The description is looked up with the id boxed as an unsigned short.
                SkillDescription skillDescription = (SkillDescription) GameDataConfig.skillInfos.get(new UShortBox(skillId));
                // A skill with no description clears the listener a reused slot may still hold.
                Object nameValue = lazyName.getValue();
                Intrinsics.checkNotNullExpressionValue(nameValue, "getValue(...)");
                ((TextView) nameValue).setOnClickListener(skillDescription != null ? new ActivityClickListener(10, skillDescription) : null);
                Object nameObject = lazyName.getValue();
                Intrinsics.checkNotNullExpressionValue(nameObject, "getValue(...)");
                TextView nameView = (TextView) nameObject;
                if (skillDescription != null) {
                    skillName = skillDescription.name;
                } else {
                    // Unknown skills get a label holding the id as four hex digits. The id is
                    // masked to 16 bits, so an id of -1 prints FFFF.
                    skillName = String.format("技能%04X", Arrays.copyOf(new Object[]{Integer.valueOf(65535 & skillId)}, 1));
                }
                nameView.setText(skillName);
                Object ppValue = skillSlot.ppText.getValue();
                Intrinsics.checkNotNullExpressionValue(ppValue, "getValue(...)");
                ((TextView) ppValue).setText(UByteBox.toString(skillData.pp));
            }
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            view.setVisibility(skillData != null ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView[] buffImages = this.buffImages;
        for (int buffIndex = 0; buffIndex < buffImages.length; buffIndex++) {
            ImageView imageView = buffImages[buffIndex];
            // Buff ids are read from petPart.flags as unsigned bytes, and 0 clears the image.
            int buffId = petPart.flags[buffIndex] & 255;
            if (buffId == 0) {
                imageView.setImageBitmap(null);
            } else {
                RequestBuilder bitmapRequest = com.bumptech.glide.Glide.with(this).asBitmap();
                // Ids 1-6 and 7-12 map to icon numbers by fixed offsets, and 13 maps to a fixed
                // number. Example: id 2 gives "00019" and id 8 gives "00026".
                switch (buffId) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        iconNumber = String.format(Locale.CHINA, "%05d", Arrays.copyOf(new Object[]{Integer.valueOf(buffId + 17)}, 1));
                        iconUrl = MessageFormatter.concat("https://res.17roco.qq.com/plugins/WorldMap/icons/", iconNumber, ".png");
                        break;
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        iconNumber = String.format(Locale.CHINA, "%05d", Arrays.copyOf(new Object[]{Integer.valueOf(buffId + 18)}, 1));
                        iconUrl = MessageFormatter.concat("https://res.17roco.qq.com/plugins/WorldMap/icons/", iconNumber, ".png");
                        break;
                    case 13:
                        iconNumber = "00024";
                        iconUrl = MessageFormatter.concat("https://res.17roco.qq.com/plugins/WorldMap/icons/", iconNumber, ".png");
                        break;
                    // Unknown ids are logged, and the empty string is still passed to load.
                    default:
                        Log.e("AngelConfig", buffId + " is an unknown buff id.");
                        iconUrl = "";
                        break;
                }
                // dontAnimate skips Glide's transition when the bitmap arrives.
                RequestBuilder buffRequest = (RequestBuilder) bitmapRequest.load(iconUrl).dontAnimate();
                Intrinsics.checkNotNullParameter(imageView, "<this>");
                buffRequest.into(new BitmapImageViewTarget(imageView));
            }
        }
        AbilityValues abilityValues = petPart.stages;
        // This order matches abilityImages: index i of abilities drives image i.
        short[] abilities = {abilityValues.a, abilityValues.b, abilityValues.c, abilityValues.d, abilityValues.e, abilityValues.f, abilityValues.g, abilityValues.h};
        ArrayList shownAbilities = new ArrayList();
        // Builds the list of index and value pairs that pass the same visibility test the icon
        // loop uses below. The index < 0 branch only runs if the int index overflows.
        Iterator iterator = ArrayIteratorsKt.iterator(abilities);
        int index = 0;
        while (iterator.hasNext()) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            IndexedValue indexedValue = new IndexedValue(index, iterator.next());
            int abilityIndex = indexedValue.getIndex();
            Number number = (Number) indexedValue.getValue();
            // The last slot only counts when iterator is 2, the others whenever they are set
            if (abilityIndex < 7 ? number.shortValue() != 0 : number.shortValue() == 2) {
                shownAbilities.add(indexedValue);
            }
            index = nextIndex;
        }
        // The shown abilities are joined with commas through the SpiritParser mapper, and a blank
        // result becomes null, so no tooltip is set.
        String tooltipText = CollectionsKt.joinToString(shownAbilities, ",", "", "", -1, "...", (Function1) new SpiritParser(4));
        if (StringsKt.isBlank(tooltipText)) {
            tooltipText = null;
        }
        ImageView[] abilityImages = this.abilityImages;
        for (int position = 0; position < abilityImages.length; position++) {
            ImageView abilityImage = abilityImages[position];
            short abilityValue = abilities[position];
            // This is the same test as the filter above: positions 0-6 are shown when nonzero, and
            // position 7 only when its value is exactly 2.
            if (position < 7 ? abilityValue != 0 : abilityValue == 2) {
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this);
                // Positions 0-4 map to ability ids 1-5 and positions 5-7 to ids 7-9, so id 6 is
                // never produced. Example: position 0 gives id 1 and icon "00032", and position 5
                // gives id 7 and icon "00038".
                int abilityId = (byte) (position + (position < 5 ? 1 : 2));
                switch (abilityId) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        iconNumber = String.format(Locale.CHINA, "%05d", Arrays.copyOf(new Object[]{Integer.valueOf(abilityId + 31)}, 1));
                        break;
                    case 6:
                        iconNumber = "00039";
                        break;
                    case 7:
                        iconNumber = "00038";
                        break;
                    case 8:
                        iconNumber = "00037";
                        break;
                    case 9:
                        iconNumber = "00007";
                        break;
                    default:
                        // For the eight positions in this loop, ids only run from 1 to 5 and 7 to
                        // 9, so this branch is not reached.
                        throw new IllegalArgumentException(MessageFormatter.concatInt(abilityId, "'", "' is an unknown ability id."));
                }
                iconUrl = MessageFormatter.concat("https://res.17roco.qq.com/plugins/WorldMap/icons/", iconNumber, ".png");
                requestManager.asDrawable().load(iconUrl).into(abilityImage);
                // Every shown icon gets the same combined tooltip, which lists all shown
                // abilities.
                abilityImage.setTooltipText(tooltipText);
                // Negative values are shown greyed out
                ColorMatrixColorFilter filter;
                if (abilityValue < 0) {
                    // A saturation of 0 renders the icon in grey. Non-negative values pass a null
                    // filter instead, which clears a filter left by a previous spirit.
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0.0f);
                    filter = new ColorMatrixColorFilter(matrix);
                } else {
                    filter = null;
                }
                abilityImage.setColorFilter(filter);
                abilityImage.setVisibility(View.VISIBLE);
            } else {
                abilityImage.setVisibility(View.INVISIBLE);
            }
        }
        short talentId = spiritState.talentId;
        short talentVariant = spiritState.talentVariant;
        // talentId of 0 means no talent, which clears the talent image and its listener.
        TalentData talentData = talentId == 0 ? null : new TalentData(talentId, talentVariant);
        TalentView talentView = this.talentView;
        if (talentData != null) {
            talentView.getClass();
            RequestBuilder talentRequest = (RequestBuilder) com.bumptech.glide.Glide.with(talentView).asBitmap().dontAnimate();
            // The image path uses the talent id printed as an unsigned short.
            RequestBuilder talentUrlRequest = talentRequest.load("https://res.17roco.qq.com/res/talent/" + UShortBox.toString(talentData.id) + "_big.png");
            talentUrlRequest.into(new TalentImageTarget(talentView, new ActionHandler(5, talentData)));
        } else {
            talentView.setImageDrawable(null);
        }
        TalentInfo talentInfo;
        if (talentData == null) {
            talentInfo = null;
        } else {
            talentInfo = (TalentInfo) GameDataConfig.talentInfos.get(new UShortBox(talentData.id));
        }
        // The listener is removed when there is no talent or when talentInfos has no entry for its
        // id.
        talentView.setOnLongClickListener(talentInfo != null ? new LongClickListener(talentView, 3, talentInfo) : null);
        // A spirit at 0 hp gets a disabled icon; selection is passed on separately in setSelected.
        boolean alive = hp > 0;
        SpiritIcon spiritIcon = this.spiritIcon;
        spiritIcon.setEnabled(alive);
        spiritIcon.setSpirit(spiritState);
        // The panel is shown only after every section is filled, since the null path left it
        // invisible.
        setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the spirit icon's selected state in step with the panel's.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.spiritIcon.setSelected(selected);
    }
}
