/*
 * Parses the game-data files shipped in src/main/assets directly, without a download, and checks
 * what the configs expose. load runs once for the whole class. The database goes through
 * preprocess before parse, while CombatConfig is parsed from the raw bytes. Both fill static
 * lookups such as skillInfos and talentInfos, which every test reads. The parse tests build
 * LadderCostConfig and GameDataConfig instances of their own, and a GameDataConfig parse still
 * writes the shared static tables.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.battle.data.WeatherEffect;
import app.battle.item.EquipmentItem;
import app.battle.item.EquipmentLevelItem;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.DeflaterOutputStream;
import app.util.UShortBox;
import app.util.UIntBox;
import ladder.LadderCostConfig;
import org.junit.BeforeClass;
import org.junit.Test;
import skill.SkillDescription;
import skill.TalentInfo;

/** The game-data files shipped in src/main/assets, parsed by the configs the watcher reads. */
public class GameDataTest {
    /**
     * The path is resolved against the working directory, so the tests must run from the module
     * root.
     */
    static byte[] asset(String path) throws IOException {
        return Files.readAllBytes(Paths.get("src/main/assets", path));
    }

    @BeforeClass
    public static void load() throws Exception {
        GameDataConfig database = GameDataConfig.INSTANCE;
        // parse takes preprocess's output, so preprocess has to run first on the shipped bytes.
        database.parse(database.preprocess(asset(database.getPath())));
        CombatConfig.INSTANCE.parse(asset(CombatConfig.INSTANCE.getPath()));
    }

    @Test
    public void databaseResolvesNamesSkillsTalentsAndScenes() {
        assertTrue(GameDataConfig.INSTANCE.isLoaded());
        assertEquals("小火球", GameDataConfig.getSpiritInfo(1001).name);
        // An id missing from the data gives null instead of throwing.
        assertNull(GameDataConfig.getSpiritInfo(4242));
        SkillDescription skill = (SkillDescription) GameDataConfig.skillInfos.get(new UShortBox((short) 2));
        assertEquals("火苗", skill.name);
        // the skill section's PropertyDes names the skill's property, the equipment section's the abilities
        assertEquals("◇PP：20\n◆速度：0\n◇威力：60\n◆类型：火系魔法\n◇描述：喷出火焰攻击对手。", skill.describe());
        assertEquals("坚韧", ((TalentInfo) GameDataConfig.talentInfos.get(new UShortBox((short) 1))).name);
        assertEquals("体力", GameDataConfig.getEquipmentName((byte) 6));
        // An unknown property byte falls back to a default name instead of null.
        assertEquals("未知", GameDataConfig.getEquipmentName((byte) 42));
        assertEquals(new UShortBox((short) 5), GameDataConfig.sceneVersions.get(new UShortBox((short) 144)));
        // The names come from the ids alone: 8388609 is (1 << 23) | 1 and 9437185 is (1 << 23) |
        // (1 << 20) | 1. Only EquipmentLevelItem appends the level it is given.
        assertEquals("铁剑", new EquipmentItem(8388609).toString());
        assertEquals("皮甲 Lv.3", new EquipmentLevelItem(9437185, 3).toString());
    }

    @Test
    public void weatherEffectNamesTheWeatherAndItsRounds() {
        WeatherEffect effect = new WeatherEffect(1);
        effect.weatherType = 2;
        effect.rounds = 3;
        assertEquals("降雨天气:3回合", effect.toString());
        effect.weatherType = 9;
        // A type without a name of its own is shown by number, and type 21 has its own text. Zero
        // rounds print nothing at all.
        assertEquals("9号天气/环境:3回合", effect.toString());
        effect.weatherType = 21;
        assertEquals("锁天气/环境:3回合", effect.toString());
        effect.rounds = 0;
        assertEquals("", effect.toString());
    }

    @Test
    public void ladderCostsSkipIncompleteEntries() throws Exception {
        LadderCostConfig costs = new LadderCostConfig();
        costs.parse(asset(costs.getPath()));
        // In the shipped file, spirit 1001 costs 3.
        assertEquals(3, costs.costs.get(new UIntBox(1001)));
        costs = new LadderCostConfig();
        // One entry has no cost and the other has an id that is not a number, so both are skipped
        // and nothing counts as loaded.
        costs.parse("<r><spirit id=\"7\"/><spirit id=\"x\" cost=\"1\"/></r>".getBytes(StandardCharsets.UTF_8));
        assertFalse(costs.isLoaded());
    }

    @Test
    public void malformedDatabaseFailsTheParse() throws Exception {
        // not a zlib stream
        assertThrows(IOException.class, () -> new GameDataConfig().parse("<SpiritDes/>".getBytes(StandardCharsets.UTF_8)));
        // ppMax beyond a byte aborts the whole parse
        String line = "<SpiritSkillDes attackType=\"1\" damageType=\"1\" description=\"d\" id=\"77\" name=\"n\" power=\"1\" ppMax=\"200\" property=\"1\" speed=\"0\" src=\"s\"/>\n";
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        }
        // The line is deflated so that it passes the stream check and fails only on its value.
        assertThrows(NumberFormatException.class, () -> new GameDataConfig().parse(zipped.toByteArray()));
        // An aborted parse leaves none of its entries in the static skill table.
        assertNull(GameDataConfig.skillInfos.get(new UShortBox((short) 77)));
    }
}
