package app.battle.item;

import app.config.GameDataConfig;

/**
 * An item in one of a battle spirit's three equipment slots. The id packs the quality (bits 23-25),
 * the slot (bits 20-22) and the item number (bits 0-19); its tooltip is the name from the game
 * database.
 */
public class EquipmentItem {
    public final int id;

    public EquipmentItem(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        String name = (String) GameDataConfig.equipmentNames.get(id);
        return name != null ? name : "装备" + id;
    }
}
