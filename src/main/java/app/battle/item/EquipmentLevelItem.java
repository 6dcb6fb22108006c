package app.battle.item;

/**
 * An equipment item together with the level the team packet gives for its slot.
 */
public final class EquipmentLevelItem extends EquipmentItem {
    public final int level;

    public EquipmentLevelItem(int id, int level) {
        super(id);
        this.level = level;
    }

    @Override
    public final String toString() {
        return super.toString() + " Lv." + level;
    }
}
