package app.battle.data;

import app.battle.item.EquipmentItem;
import app.skill.SkillData;

import kotlin.jvm.internal.Intrinsics;

import tls.ResultUtil;

public final class SpiritState implements spirits.Spirit {
    /**
     * Three equipment slots always exist; each starts null until filled.
     */
    public final EquipmentItem[] equipment = new EquipmentItem[3];
    public byte attack;
    public int uid;
    public short hp;
    public short maxHp;
    public SkillData[] skills;
    public short level;
    public short form;
    public short exp;
    public short talentId;
    public short talentVariant;
    public byte race;
    public short speed;
    public short energy;

    @Override
    public final String getIconUrl() {
        // form is cast to a byte for the name, so values above 127 wrap: form 130 is passed as
        // -126.
        return ResultUtil.iconUrl(this.uid, (byte) this.form);
    }

    public final SkillData[] getSkills() {
        // skills has no default; calling this before it is set throws.
        SkillData[] skillDataArr = this.skills;
        if (skillDataArr != null) {
            return skillDataArr;
        }
        Intrinsics.throwUninitializedPropertyAccessException("skills");
        throw null;
    }
}
