/*
 * Fills one CombatView cell from a SpiritState wrapped in a PetPart and checks what each view
 * shows. Instead of loading game data, the test seeds the static GameDataConfig tables with one
 * skill and two equipment property names. setCombatSpirit is called repeatedly on the same cell,
 * so each call has to redraw everything from the part it is given. A null part hides the cell.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.battle.data.SpiritState;
import app.battle.item.EquipmentItem;
import app.config.GameDataConfig;
import app.model2.PetPart;
import app.skill.SkillData;

import com.zaltanix.launcher.R;

import app.util.UByteBox;
import app.util.UShortBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import skill.SkillDescription;

/** What a watcher cell shows of one battle spirit, on its real layout. */
@RunWith(RobolectricTestRunner.class)
public class CombatViewTest {
    /**
     * Narrows the ints to the short id and byte pp that SkillData stores.
     */
    private static SkillData skill(int id, int pp) {
        SkillData skill = new SkillData();
        skill.id = (short) id;
        skill.pp = (byte) pp;
        return skill;
    }

    @Test
    public void cellShowsHealthLevelEquipmentSkillsAndStages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only skill 0x0101 is known, so 0x0A0B below gets a fallback name built from its hex id.
        GameDataConfig.skillInfos.put(new UShortBox((short) 0x0101), new SkillDescription("火花", (byte) 30, (byte) 0, "40", (byte) 2, (byte) 1, "造成伤害"));
        GameDataConfig.equipmentProperties.put(new UByteBox((byte) 6), "体力");
        GameDataConfig.equipmentProperties.put(new UByteBox((byte) 2), "防御");
        CombatView cell = new CombatView(activity);

        cell.setCombatSpirit(null);
        assertEquals(View.INVISIBLE, cell.getVisibility());

        SpiritState spirit = new SpiritState();
        spirit.hp = 150;
        spirit.maxHp = 200;
        spirit.level = 60;
        spirit.race = 1;
        spirit.talentId = 5;
        // The id (1 << 23) | (2 << 20) | 42 is 10485802. It sits in equipment[0] but shows in view
        // 2, and its tooltip is a prefix plus this decimal id.
        spirit.equipment[0] = new EquipmentItem((1 << 23) | (2 << 20) | 42);
        spirit.skills = new SkillData[]{skill(0x0101, 12), skill(0x0A0B, 3)};
        PetPart part = new PetPart(spirit);
        part.stages.a = 2;
        part.stages.h = 1;
        cell.setCombatSpirit(part);

        assertEquals(View.VISIBLE, cell.getVisibility());
        assertEquals(200, cell.healthBar.getMax());
        assertEquals(150, cell.healthBar.getProgress());
        // The tooltip is hp/maxHp plus the percentage to two decimals, so 150/200 gives 75.00%.
        assertEquals("150/200(75.00%)", cell.healthBar.getTooltipText().toString());
        assertEquals("60", ((TextView) cell.levelBadge.view).getText().toString());
        assertEquals("装备" + ((1 << 23) | (2 << 20) | 42), cell.equipmentViews[2].getTooltipText().toString());
        assertNull(cell.equipmentViews[0].getTooltipText());

        assertEquals("火花", cell.skillSlots[0].nameText.getValue().getText().toString());
        assertEquals("12", cell.skillSlots[0].ppText.getValue().getText().toString());
        assertEquals("技能0A0B", cell.skillSlots[1].nameText.getValue().getText().toString());
        // Only two skills are set, so the third slot is hidden.
        assertEquals(View.INVISIBLE, cell.skillSlots[2].root.getVisibility());

        // A raised first stage shows its icon; the last one counts only at 2.
        assertEquals(View.VISIBLE, cell.abilityImages[0].getVisibility());
        assertEquals(View.INVISIBLE, cell.abilityImages[7].getVisibility());
        assertNotNull(cell.abilityImages[0].getTooltipText());
        assertEquals(true, cell.spiritIcon.isEnabled());

        // A skill's name opens its tooltip; a badge with a bonus shows it on a long press.
        cell.skillSlots[0].nameText.getValue().performClick();
        assertEquals("【火花】", tooltip().first);
        // Setting bit 7 of the level, 128 + 60 = 188, marks a bonus. The badge text goes blank,
        // and a long press lists each seeded property name with +10.
        spirit.level = (short) ((1 << 7) | 60);
        cell.setCombatSpirit(part);
        TextView badge = (TextView) cell.levelBadge.view;
        assertEquals("", badge.getText().toString());
        badge.performLongClick();
        assertEquals("【亲密加成】", tooltip().first);
        assertEquals("体力+0(+10)\n防御+0(+10)", tooltip().second);

        // The same cell given a spirit with no equipment keeps none of the last one's.
        spirit.equipment[0] = null;
        cell.setCombatSpirit(part);
        assertNull(cell.equipmentViews[2].getTooltipText());
    }

    private static android.util.Pair<String, String> tooltip() {
        // Reads the title and body of the most recent dialog, which is the tooltip that the last
        // click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return android.util.Pair.create(((TextView) dialog.findViewById(R.id.txt_title)).getText().toString(),
                ((TextView) dialog.findViewById(R.id.txt_tooltip)).getText().toString());
    }
}
