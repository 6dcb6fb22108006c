/*
 * Inflates a zlib-compressed data file and scans it line by line. Each line is tried against a
 * fixed chain of regexes, and the first match is stored in one of the shared static maps: skills,
 * scene versions, spirits, talents, attack by level, equipment names and three property-name maps.
 * Property lines carry no type of their own, so which map gets them depends on currentSection,
 * which the latest section marker line sets; line order therefore matters. A parse failure stops
 * the scan and keeps the entries already stored.
 */
package app.config;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

import kotlin.text.UStringsKt;
import kotlin.io.CloseableKt;

import kotlin.collections.ArraysKt;

import app.util.UByteBox;
import app.util.UIntBox;
import app.util.UShortBox;

import skill.SkillDescription;
import skill.SpiritInfo;
import skill.TalentInfo;

import kotlin.text.StringsKt;

public final class GameDataConfig implements ConfigSource {
    // Section of the file currently being read: 10 equipment, 13 skill, 21 spirit config
    public static int currentSection;
    public static final GameDataConfig INSTANCE = new GameDataConfig();
    /**
     * Integer level to Integer attack, taken from propertyDes lines.
     */
    public static final HashMap attackByLevel = new HashMap();
    /**
     * Property id (UByteBox) to name, filled while currentSection is 13.
     */
    public static final HashMap skillProperties = new HashMap();
    /**
     * Property id (UByteBox) to name, filled while currentSection is 10.
     */
    public static final HashMap equipmentProperties = new HashMap();
    /**
     * Property id (UByteBox) to name, filled while currentSection is 21.
     */
    public static final HashMap spiritProperties = new HashMap();
    /**
     * Integer equipment id to equipment name.
     */
    public static final HashMap equipmentNames = new HashMap();
    public static final HashMap spirits = new HashMap();
    public static final HashMap skillInfos = new HashMap();
    public static final HashMap talentInfos = new HashMap();
    /**
     * Scene id to scene version, both as UShortBox; only versions above 1 are stored.
     */
    public static final HashMap sceneVersions = new HashMap();
    /**
     * Attribute order is fixed and allowData is optional; a scene line with its attributes in
     * another order is skipped.
     */
    public static final Pattern SCENE_PATTERN = Pattern.compile("^ *<SceneDes (allowData=\"(true|false)\" )?bgMusic=\".*\" id=\"(?<id>\\d+)\" name=\"(?<name>.+)\" sceneVer=\"(?<ver>\\d+)\" top=\".*\" ver=\".+\"/>");
    /**
     * The id, power and ppMax groups accept any text, so a non-numeric id or ppMax only fails
     * later, during conversion.
     */
    public static final Pattern SKILL_PATTERN = Pattern.compile("^ *<SpiritSkillDes attackType=\".+\" damageType=\"(?<damageType>\\d+)\" description=\"(?<description>.+)\" id=\"(?<id>.+)\" name=\"(?<name>.+)\" power=\"(?<power>.+)\" ppMax=\"(?<ppMax>.+)\" property=\"(?<property>\\d+)\" speed=\"(?<speed>\\d+)\" src=\".+\"( superFormID=\".*\" superFormSrc=\".*\")?/>");
    /**
     * Many attributes are optional, but only expType, features, iconSrc, id and name are read.
     */
    public static final Pattern SPIRIT_PATTERN = Pattern.compile("^ *<SpiritDes EvolutionFormID=\".+\" EvolutiontoIDs=\".+\" Mtype=\".+\"( catchrate=\".+\")? color=\".+\" description=\".+\"( ecatchrate=\".+\")? endTime=\".*\"( evolution=\".+\")? expType=\"(?<expType>\\d+)\" features=\"(?<features>.+)\" firstID=\".*\" fy=\".+\" getForm=\".*\" group=\".+\" habitat=\".+\" height=\".+\" iconSrc=\"(?<iconSrc>.+)\" id=\"(?<id>\\d+)\" interest=\".+\" isInBook=\".+\" mg=\".+\" mk=\".+\" mspeed=\".+\" name=\"(?<name>.+)\" previewSrc=\".+\" propoLevel=\".*\" sd=\".*\\d\"( skinnum=\"(?<skinnum>.+)\")? sm=\".+\" src=\".+\"( startTime=\".*\")?( state=\".*\")? weight=\".+\" wg=\".+\"/>");
    public static final Pattern TALENT_PATTERN = Pattern.compile("^ *<talentDes des=\"(?<description>.+)\" id=\"(?<id>.+)\" name=\"(?<name>.+)\"/>");
    /**
     * Unlike the other patterns this one has no start anchor, so the element may appear anywhere
     * in the line; needLvToNextPhase may be empty.
     */
    public static final Pattern LEVEL_PATTERN = Pattern.compile("<propertyDes attack=\"(?<attack>\\d+)\" defend=\"\\d+\" energy=\"\\d+\" lv=\"(?<lv>\\d+)\" magicAttack=\"\\d+\" magicDefend=\"\\d+\" needLvToNextPhase=\"\\d*\" phase=\"\\d+\"/>");
    public static final Pattern PROPERTY_PATTERN = Pattern.compile("^ *<PropertyDes id=\"(?<id>\\d+)\" name=\"(?<name>.+)\"/>");
    public static final Pattern EQUIPMENT_PATTERN = Pattern.compile("^ *<EquipmentDes cdtLevel=\"\\d+\" getFrom=\".+\" id=\"(?<id>\\d+)\" level=\"(?<level>\\d+)\" name=\"(?<name>.+)\" price1=\"\\d+\" price2=\"\\d+\" price3=\"\\d+\" price4=\"\\d+\" type=\"(?<type>\\d+)\"/>");

    /**
     * Returns null when no spirit with this id was parsed. Spirits are keyed by UIntBox, while
     * skills, talents and scenes use UShortBox.
     */
    public static SpiritInfo getSpiritInfo(int id) {
        UIntBox key = new UIntBox(id);
        return (SpiritInfo) spirits.get(key);
    }

    public static String getEquipmentName(byte id) {
        UByteBox key = new UByteBox(id);
        String str = (String) equipmentProperties.get(key);
        // Looks in the property-name map filled under section 10; an id with no entry returns a
        // fixed fallback string, never null.
        return str == null ? "未知" : str;
    }

    @Override
    public final String getName() {
        return "游戏数据库";
    }

    @Override
    public final boolean isLoaded() {
        // Talents, scenes and the other maps may still be empty when this returns true.
        return !spirits.isEmpty() && !skillInfos.isEmpty();
    }

    // Skips the 7-byte header before the compressed data
    @Override
    public final byte[] preprocess(byte[] bytes) {
        // A 10-byte input yields its last 3 bytes; an input shorter than 7 bytes makes copyOfRange
        // throw.
        return ArraysKt.copyOfRange(bytes, 7, bytes.length);
    }

    @Override
    public final String getPath() {
        return "conf/Angel.config";
    }

    @Override
    public final synchronized void parse(byte[] bytes) throws IOException {
        // InflaterInputStream expects zlib-wrapped deflate data; the text is decoded with the
        // platform default charset.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new InflaterInputStream(new ByteArrayInputStream(bytes))));
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    // Skill lines are tried first, then scene, spirit, talent, level, equipment
                    // and property lines; a line that matches one pattern is not tried against the
                    // later ones.
                    Matcher matcher = SKILL_PATTERN.matcher(readLine);
                    if (matcher.find()) {
                        String id = matcher.group("id");
                        // The id must fit 0–65535, otherwise toUShort throws and the whole parse
                        // ends.
                        UShortBox skillId = new UShortBox(UStringsKt.toUShort(id));
                        String name = matcher.group("name");
                        String ppMaxText = matcher.group("ppMax");
                        // Byte.parseByte is signed, so a ppMax of 128 or more throws.
                        byte ppMax = Byte.parseByte(ppMaxText);
                        String speedText = matcher.group("speed");
                        byte speed = Byte.parseByte(speedText);
                        String power = matcher.group("power");
                        String propertyText = matcher.group("property");
                        // toUByte accepts 0–255 and stores the value as a signed byte: "200"
                        // becomes -56.
                        byte property = UStringsKt.toUByte(propertyText);
                        String damageTypeText = matcher.group("damageType");
                        byte damageType = Byte.parseByte(damageTypeText);
                        String description = matcher.group("description");
                        // A repeated skill id replaces the earlier description.
                        skillInfos.put(skillId, new SkillDescription(name, ppMax, speed, power, property, damageType, description));
                    } else {
                        Matcher sceneMatcher = SCENE_PATTERN.matcher(readLine);
                        if (sceneMatcher.find()) {
                            String versionText = sceneMatcher.group("ver");
                            short version = UStringsKt.toUShort(versionText);
                            // Only scenes with a version above 1 are recorded
                            if (Integer.compareUnsigned(65535 & version, 1) > 0) {
                                sceneVersions.put(new UShortBox(UStringsKt.toUShort(sceneMatcher.group("id"))), new UShortBox(version));
                            }
                        } else {
                            Matcher spiritMatcher = SPIRIT_PATTERN.matcher(readLine);
                            if (spiritMatcher.find()) {
                                // Spirit ids may go up to 4294967295 because they are parsed as
                                // unsigned ints.
                                UIntBox spiritId = new UIntBox(UStringsKt.toUInt(spiritMatcher.group("id")));
                                String expType = spiritMatcher.group("expType");
                                // The result is not kept, but an expType above 255 still throws
                                // here and ends the parse.
                                UStringsKt.toUByte(expType);
                                String features = spiritMatcher.group("features");
                                String iconSrc = spiritMatcher.group("iconSrc");
                                String spiritName = spiritMatcher.group("name");
                                spirits.put(spiritId, new SpiritInfo(features, iconSrc, spiritName));
                            } else {
                                Matcher talentMatcher = TALENT_PATTERN.matcher(readLine);
                                if (talentMatcher.find()) {
                                    UShortBox talentId = new UShortBox(UStringsKt.toUShort(talentMatcher.group("id")));
                                    String talentName = talentMatcher.group("name");
                                    String talentDescription = talentMatcher.group("description");
                                    talentInfos.put(talentId, new TalentInfo(talentName, talentDescription));
                                } else {
                                    Matcher levelMatcher = LEVEL_PATTERN.matcher(readLine);
                                    if (levelMatcher.find()) {
                                        String levelText = levelMatcher.group("lv");
                                        // A level that repeats overwrites the earlier attack;
                                        // values beyond the int range throw.
                                        Object level = Integer.valueOf(Integer.parseInt(levelText));
                                        String attack = levelMatcher.group("attack");
                                        attackByLevel.put(level, Integer.valueOf(Integer.parseInt(attack)));
                                    } else {
                                        Matcher equipmentMatcher = EQUIPMENT_PATTERN.matcher(readLine);
                                        if (equipmentMatcher.find()) {
                                            Object equipmentId = Integer.valueOf(Integer.parseInt(equipmentMatcher.group("id")));
                                            String equipmentName = equipmentMatcher.group("name");
                                            equipmentNames.put(equipmentId, equipmentName);
                                        } else {
                                            Matcher propertyMatcher = PROPERTY_PATTERN.matcher(readLine);
                                            if (propertyMatcher.find()) {
                                                // The id must fit 0–255 or toUByte throws.
                                                byte propertyId = UStringsKt.toUByte(propertyMatcher.group("id"));
                                                String propertyName = propertyMatcher.group("name");
                                                // Before any section marker currentSection is 0, so
                                                // property lines fall into default and are dropped.
                                                // The field is static and is not reset when a parse
                                                // starts, so a later parse begins in the section the
                                                // previous one ended in.
                                                switch (currentSection) {
                                                    case 10:
                                                        equipmentProperties.put(new UByteBox(propertyId), propertyName);
                                                        break;
                                                    case 13:
                                                        skillProperties.put(new UByteBox(propertyId), propertyName);
                                                        break;
                                                    case 21:
                                                        spiritProperties.put(new UByteBox(propertyId), propertyName);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            } else if (StringsKt.contains(readLine, "<SpiritConfig", false)) {
                                                currentSection = 21;
                                            } else if (StringsKt.contains(readLine, "<SpiritSkillConfig", false)) {
                                                currentSection = 13;
                                            } else if (StringsKt.contains(readLine, "<SpiritEquipmentConfig", false)) {
                                                currentSection = 10;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    break;
                }
            }
        } catch (Throwable e) {
            // Close the reader, keeping the original failure
            try {
                throw e;
            } finally {
                // closeFinally closes the reader and adds any failure from closing to e as a
                // suppressed exception.
                CloseableKt.closeFinally(bufferedReader, e);
            }
        }
        // The reader is closed here only when the loop ends normally.
        bufferedReader.close();
    }
}
