package app.battle.data;

import app.item.EquipmentItem;
import app.role.NamedEntity;
import app.skill.SkillData;

import f6.h;

import tls.ResultUtil;

public final class SpiritState implements NamedEntity {
    /**
     * Three equipment slots always exist; each starts null until filled.
     */
    public final EquipmentItem[] equipment = new EquipmentItem[3];
    public byte attack;
    public int id;
    public short currHp;
    public short maxHp;
    public SkillData[] skills;
    public short level;
    public short form;
    public short exp;
    public short talent;

    @Override
    public final String getName() {
        // form is cast to a byte for the name, so values above 127 wrap: form 130 is passed as
        // -126.
        return ResultUtil.formatName(this.id, (byte) this.form);
    }

    public final SkillData[] getSkills() {
        // skills has no default; calling this before it is set throws.
        SkillData[] skillDataArr = this.skills;
        if (skillDataArr != null) {
            return skillDataArr;
        }
        h.j("skills");
        throw null;
    }
}
