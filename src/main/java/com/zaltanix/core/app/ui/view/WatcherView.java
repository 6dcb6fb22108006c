/*
 * Binds one combat spirit's data into a compound panel: the constructor inflates a layout into
 * this view, collects its child views by id and adds global-layout listeners to the skill and
 * intimacy views. setCombatSpirit then fills every child from one CombatSpiritData, or hides the
 * panel when given null. Fields in each slot are overwritten or cleared on every call, so nothing
 * from the previous spirit is left behind. Buff and talent images load asynchronously through
 * ImageLoader request builders into target objects. setSelected mirrors selection onto the spirit
 * icon.
 */
package com.zaltanix.core.app.ui.view;

import listener.ActionClickListener;
import listener.LayoutListener;
import listener.SkillLayoutListener;
import listener.TalentImageCallback;

import format.TalentIdFormatter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.RequestBuilder;
import com.zaltanix.core.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import image.ImageLoader;

import registry.TalentRegistry;

import talent.TalentInfo;

import spirit.SpiritInfo;

import combat.CombatSpiritData;

import equipment.EquipmentData;

import data.IntimacyData;
import data.SkillData;
import data.TalentKey;

import target.BuffIconTarget;
import target.TalentIconTarget;

import text.StringHelper;

public final class WatcherView extends LinearLayout {
    /**
     * Holds three icons in layout order left, middle, right; index i shows
     * combatSpiritData.buffs[i].
     */
    public final ImageView[] buffIcons;
    public final ImageView elementIcon;
    public final EquipmentView[] equipmentViews;
    public int flags;
    public final IntimacyView intimacyView;
    public final ProgressBar progressBar;
    public final SkillView[] skillViews;
    public final SpiritIcon spiritIcon;
    public final TalentView talentView;

    /**
     * Every id lookup is cast straight to the expected type, so the inflated layout must contain
     * each id with that view class or construction fails with a ClassCastException.
     */
    public WatcherView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.view_spirit, this);
        int[] buffIds = {R.id.left, R.id.middle, R.id.right};
        ArrayList buffList = new ArrayList(3);
        for (int i = 0; i < 3; i++) {
            View buffView = findViewById(buffIds[i]);
            buffList.add((ImageView) buffView);
        }
        // toArray with a zero-length typed array returns a new ImageView array sized to the list,
        // here 3.
        this.buffIcons = (ImageView[]) buffList.toArray(new ImageView[0]);
        int[] equipmentIds = {R.id.equipment_1, R.id.equipment_2, R.id.equipment_3};
        ArrayList equipmentList = new ArrayList(3);
        for (int i = 0; i < 3; i++) {
            View equipmentView = findViewById(equipmentIds[i]);
            equipmentList.add((EquipmentView) equipmentView);
        }
        this.equipmentViews = (EquipmentView[]) equipmentList.toArray(new EquipmentView[0]);
        int[] skillIds = {R.id.skill_1, R.id.skill_2, R.id.skill_3, R.id.skill_4};
        ArrayList skillList = new ArrayList(4);
        for (int i = 0; i < 4; i++) {
            View skillView = findViewById(skillIds[i]);
            skillList.add((SkillView) skillView);
        }
        this.skillViews = (SkillView[]) skillList.toArray(new SkillView[0]);
        View intimacy = findViewById(R.id.intimacy);
        this.intimacyView = (IntimacyView) intimacy;
        View levelBar = findViewById(R.id.pb_level);
        this.progressBar = (ProgressBar) levelBar;
        View talent = findViewById(R.id.talent);
        this.talentView = (TalentView) talent;
        View spirit = findViewById(R.id.spirit);
        this.spiritIcon = (SpiritIcon) spirit;
        View elementView = findViewById(R.id.iv_element);
        this.elementIcon = (ImageView) elementView;
        for (SkillView skillView : this.skillViews) {
            // Each skill view gets its own listener holding both this panel and that skill view.
            skillView.getViewTreeObserver().addOnGlobalLayoutListener(new SkillLayoutListener(this, skillView));
        }
        this.intimacyView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(0, this));
    }

    /**
     * A null argument sets INVISIBLE rather than GONE, so the panel keeps its space in the parent
     * layout; non-null data makes it VISIBLE.
     */
    public final void setCombatSpirit(CombatSpiritData combatSpiritData) {
        int elementDrawable;
        int visibility;
        TalentInfo talentInfo;
        boolean enabled = true;
        if (combatSpiritData != null) {
            SpiritInfo spiritInfo = combatSpiritData.spirit;
            // Masking keeps only the low 16 bits, so both values fall in 0..65535.
            int maxExp = spiritInfo.maxExp & 65535;
            int exp = spiritInfo.exp & 65535;
            IntimacyData intimacyData = new IntimacyData(spiritInfo.intimacy);
            this.intimacyView.setIntimacy(intimacyData);
            ImageView imageView = this.elementIcon;
            // Only the low byte of elementType is compared; a value of 1 picks the first drawable
            // and any other value picks the second.
            if ((spiritInfo.elementType & 255) == 1) {
                elementDrawable = 2131165472;
            } else {
                elementDrawable = 2131165468;
            }
            imageView.setImageResource(elementDrawable);
            double maxExpValue = maxExp;
            // Example: exp 150 and maxExp 600 give the tooltip "150/600(25.00%)".
            String format = String.format(Locale.CHINA, "%d/%d(%.2f%%)", Arrays.copyOf(new Object[]{Integer.valueOf(exp), Integer.valueOf(maxExp), Double.valueOf((exp * 100.0d) / maxExpValue)}, 3));
            ProgressBar progressBar = this.progressBar;
            progressBar.setTooltipText(format);
            // Max is set before progress because ProgressBar clamps progress to the current max,
            // so a larger new exp would otherwise be cut down to the old maximum.
            progressBar.setMax(maxExp);
            progressBar.setProgress(exp);
            SkillData[] skills = spiritInfo.getSkills();
            visibility = View.VISIBLE;
            EquipmentData[] equipmentDataArr = spiritInfo.equipment;
            // Every slot is cleared first, so empty slots keep none of the last spirit's equipment.
            for (EquipmentView equipmentView : this.equipmentViews) {
                equipmentView.setEquipment(null);
            }
            int length = equipmentDataArr.length;
            for (int i = 0; i < length; i++) {
                EquipmentData equipmentData = equipmentDataArr[i];
                if (equipmentData != null && equipmentData.code != 0) {
                    // bits 20-22 of the equipment code select the slot
                    this.equipmentViews[(equipmentData.code >>> 20) & 7].setEquipment(equipmentData);
                }
            }
            SkillView[] skillViewArr = this.skillViews;
            int length2 = skillViewArr.length;
            for (int i = 0; i < length2; i++) {
                SkillView skillView = skillViewArr[i];
                // When the spirit has fewer skills than the four views, the remaining views
                // receive null.
                skillView.setSkill(i < skills.length ? skills[i] : null);
            }
            ImageView[] imageViewArr = this.buffIcons;
            int length3 = imageViewArr.length;
            int buffIndex = 0;
            // Walks the three icons in step with the buffs array, taking the low 8 bits of each
            // entry as the buff id; an id of 0 clears the icon instead of starting a load.
            while (buffIndex < length3) {
                ImageView buffIcon = imageViewArr[buffIndex];
                int buffId = combatSpiritData.buffs[buffIndex] & 0xff;

                if (buffId == 0) {
                    buffIndex++;
                    buffIcon.setImageBitmap(null);
                } else {
                    RequestBuilder request = ImageLoader.with(this).l();
                    String url;
                    // The id is mapped to a five-digit icon number: ids 1-6 add 17 (3 gives
                    // "00020"), ids 7-12 add 18 (7 gives "00025"), and 13 is fixed to "00024"; any
                    // other id is logged and the request loads an empty string.
                    switch (buffId) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            url = StringHelper.concat("https://res.17roco.qq.com/plugins/WorldMap/icons/", String.format(Locale.CHINA, "%05d", Arrays.copyOf(new Object[]{Integer.valueOf(buffId + 17)}, 1)), ".png");
                            break;
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            url = StringHelper.concat("https://res.17roco.qq.com/plugins/WorldMap/icons/", String.format(Locale.CHINA, "%05d", Arrays.copyOf(new Object[]{Integer.valueOf(buffId + 18)}, 1)), ".png");
                            break;
                        case 13:
                            url = StringHelper.concat("https://res.17roco.qq.com/plugins/WorldMap/icons/", "00024", ".png");
                            break;
                        default:
                            Log.e("AngelConfig", buffId + " is an unknown buff id.");
                            url = "";
                            break;
                    }
                    // The index is advanced in both branches, which is what moves the while loop
                    // forward.
                    buffIndex++;
                    RequestBuilder buffRequest = (RequestBuilder) request.load(url).i();
                    // The finished request is handed to a BuffIconTarget wrapping this icon, which
                    // receives the loaded image later.
                    buffRequest.v(new BuffIconTarget(buffIcon), buffRequest);
                }
            }
            // A talentId of 0 means the spirit has no talent; otherwise the id and level travel
            // together in one key.
            TalentKey talentKey = !(spiritInfo.talentId == 0) ? new TalentKey(spiritInfo.talentId, spiritInfo.talentLevel) : null;
            TalentView talentView = this.talentView;
            TalentIconTarget talentTarget;
            if (talentKey != null) {
                RequestBuilder talentRequest = (RequestBuilder) ImageLoader.with(talentView).l().i();
                RequestBuilder talentUrlRequest = talentRequest.load("https://res.17roco.qq.com/res/talent/" + TalentIdFormatter.format(talentKey.id) + "_big.png");
                talentTarget = new TalentIconTarget(talentView, new TalentImageCallback(talentKey));
                talentUrlRequest.v(talentTarget, talentUrlRequest);
            } else {
                talentTarget = null;
            }
            if (talentTarget == null) {
                // Without a talent the old drawable is removed so the previous spirit's talent
                // image does not stay on screen.
                talentView.setImageDrawable(null);
            }

            if (talentKey == null) {
                talentInfo = null;
            } else {
                // Talent details are looked up in the shared registry by a formatter of the id; a
                // missing entry leaves talentInfo null.
                talentInfo = (TalentInfo) TalentRegistry.talents.get(new TalentIdFormatter(talentKey.id));
            }
            // The long-click handler is replaced on every call and removed when no registry entry
            // exists.
            talentView.setOnLongClickListener(talentInfo != null ? new ActionClickListener(talentView, 2, talentInfo) : null);
            // A spirit with exp of 0 shows a disabled spirit icon.
            if (exp <= 0) {
                enabled = false;
            }

            SpiritIcon spiritIcon = this.spiritIcon;
            spiritIcon.setEnabled(enabled);
            spiritIcon.setSpirit(spiritInfo);
        } else {
            visibility = View.INVISIBLE;
        }
        setVisibility(visibility);
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection is forwarded to the spirit icon before this view's own selected state is
        // updated.
        this.spiritIcon.setSelected(selected);
        super.setSelected(selected);
    }
}
