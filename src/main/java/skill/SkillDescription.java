/*
 * Holds the display data of one skill and renders it as labelled multi-line text. describe() looks
 * up the property name in GameDataConfig.skillProperties and maps damageType to a category word.
 * It fills a template whose lines carry a fixed indent, then strips that indent the way Kotlin's
 * trimIndent does. equals and hashCode cover all seven fields, so instances with equal values
 * match as map keys. toString lists every field for debugging.
 */
package skill;

import app.config.GameDataConfig;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import app.util.UByteBox;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import app.animation.MessageFormatter;

/**
 * 技能描述类
 *
 * @property name 技能描述（名称）
 * @property ppMax 最大技能点
 * @property speed 速度快慢
 * @property power 威力，字符串
 * @property property 属性
 * @property damageType 招式类型
 * @property description 技能描述
 */
public final class SkillDescription {

    public final String name;
    public final byte ppMax;
    public final byte speed;
    public final String power;
    /**
     * Looked up through UByteBox in describe() and printed through UByteBox.toString in
     * toString().
     */
    public final byte property;
    /**
     * describe() names only 1, 2 and 3; any other value is labelled 未知 after the property label.
     */
    public final byte damageType;
    public final String description;

    public SkillDescription(String name, byte ppMax, byte speed, String power, byte property, byte damageType, String description) {
        this.name = name;
        this.ppMax = ppMax;
        this.speed = speed;
        this.power = power;
        this.property = property;
        this.damageType = damageType;
        this.description = description;
    }

    public final String describe() {
        String typeText;
        // The map is keyed by UByteBox, not by the raw byte. A property with no entry shows as "未知".
        String propertyName = (String) GameDataConfig.skillProperties.get(new UByteBox(property));
        if (propertyName == null) {
            propertyName = "未知";
        }

        String propertyLabel = propertyName.concat("系");
        byte type = damageType;

        // Checked in order: 1 gives 物理, 2 gives 魔法, 3 gives 变化, and anything else gives 未知. Each
        // is joined to the property label with MessageFormatter.concat.
        if (type != 1) {
            typeText = type != 2 ? (type != 3 ? MessageFormatter.concat(propertyLabel, "未知") : MessageFormatter.concat(propertyLabel, "变化")) : MessageFormatter.concat(propertyLabel, "魔法");
        } else {
            typeText = MessageFormatter.concat(propertyLabel, "物理");
        }

        StringBuilder builder = new StringBuilder();
        builder.append("\n            ◇PP：");
        // Bytes go through append(int) as signed values, so a stored 200 prints as -56; the same
        // holds for speed.
        builder.append(ppMax);
        builder.append("\n            ◆速度：");
        builder.append(speed);
        builder.append("\n            ◇威力：");
        builder.append(power);
        builder.append("\n            ◆类型：");
        builder.append(typeText);
        builder.append("\n            ◇描述：");
        builder.append(description);
        // The leading newline and this indent-only tail become the blank first and last lines that
        // the trimming below removes.
        builder.append("\n            ");
        String text = builder.toString();
        Intrinsics.checkNotNullParameter(text, "<this>");
        // Splits on \n, \r\n or \r, so a description containing line breaks adds lines of its own
        // to this list.
        Iterator lines = StringsKt.lineSequence(text).iterator();
        List list;
        if (!lines.hasNext()) {
            list = CollectionsKt.emptyList();
        } else {
            Object first = lines.next();
            if (!lines.hasNext()) {
                list = CollectionsKt.listOf(first);
            } else {
                ArrayList list2 = new ArrayList();
                list2.add(first);
                while (true) {
                    if (!lines.hasNext()) {
                        list = list2;
                        break;
                    }
                    list2.add(lines.next());
                }
            }
        }

        ArrayList nonBlank = new ArrayList();
        Iterator iterator = list.iterator();

        // Blank lines are left out of the indent count, so the whitespace-only first and last
        // lines cannot lower the minimum.
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (!StringsKt.isBlank((String) next)) {
                nonBlank.add(next);
            }
        }

        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(nonBlank, 10));
        Iterator it = nonBlank.iterator();

        while (it.hasNext()) {
            String line = (String) it.next();
            int length = line.length();

            // Index of the first non-whitespace character, or -1 if there is none
            int indent = 0;
            while (true) {
                if (indent >= length) {
                    indent = -1;
                    break;
                }
                if (!CharsKt.isWhitespace(line.charAt(indent))) {
                    break;
                }
                indent++;
            }
            if (indent == -1) {
                indent = line.length();
            }
            arrayList.add(Integer.valueOf(indent));
        }

        Iterator iterator2 = arrayList.iterator();
        Comparable commonIndent;

        if (!iterator2.hasNext()) {
            commonIndent = null;
        } else {
            Comparable min = (Comparable) iterator2.next();
            while (iterator2.hasNext()) {
                Comparable element = (Comparable) iterator2.next();
                if (min.compareTo(element) > 0) {
                    min = element;
                }
            }
            commonIndent = min;
        }

        Integer minIndent = (Integer) commonIndent;
        // With the template alone, every content line has 12 leading spaces, so indent is 12. A
        // description line starting at column 0 drops it to 0, and then no line loses its spaces.
        int indent = minIndent != null ? minIndent.intValue() : 0;
        StringBuilder lengthBuilder = new StringBuilder(text.length());
        int index = 0;
        list.size();
        int lastIndex = list.size() - 1;

        ArrayList cleanedLines = new ArrayList();
        Iterator cleanedIt = list.iterator();
        while (cleanedIt.hasNext()) {
            String element = (String) cleanedIt.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            String trimmed;
            // Only the first and last lines may be removed, and only when blank. A blank middle
            // line is kept, and drop turns it into an empty string when it is no longer than the
            // indent.
            if ((index == 0 || index == lastIndex) && StringsKt.isBlank(element)) {
                trimmed = null;
            } else {
                trimmed = StringsKt.drop(element, indent);
            }

            if (trimmed != null) {
                cleanedLines.add(trimmed);
            }
            index = nextIndex;
        }

        // A limit of -1 means no truncation, so the "..." marker is never written; lines are
        // joined by \n with no prefix or suffix.
        CollectionsKt.joinTo(cleanedLines, lengthBuilder, "\n", "", "", -1, "...", null);
        return lengthBuilder.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof SkillDescription) {
                SkillDescription otherSkill = (SkillDescription) other;

                // Strings are compared with Intrinsics.areEqual, which treats two nulls as equal;
                // the four byte fields are compared by value.
                if (!Intrinsics.areEqual(this.name, otherSkill.name)) {
                    return false;
                }

                if (this.ppMax != otherSkill.ppMax) {
                    return false;
                }

                if (this.speed != otherSkill.speed) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.power, otherSkill.power)) {
                    return false;
                }

                if (this.property != otherSkill.property) {
                    return false;
                }

                if (this.damageType != otherSkill.damageType) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.description, otherSkill.description)) {
                    return false;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with the multiplier 31, bytes by their signed value, over the
        // same fields equals compares, so equal objects hash alike. hashCode is called directly on
        // name, power and description, so a null in any of them throws NullPointerException here.
        int result = (this.name.hashCode() * 31 + this.ppMax) * 31 + this.speed;
        result = (result * 31 + this.power.hashCode()) * 31 + this.property;
        result = (result * 31 + this.damageType) * 31;
        return result + this.description.hashCode();
    }

    @Override
    public final String toString() {

        // The property is shown through UByteBox.toString rather than as the raw byte.
        String propertyName = UByteBox.toString(this.property);
        StringBuilder sbBuilder = new StringBuilder();
        sbBuilder.append("SkillDes(name=");
        sbBuilder.append(this.name);
        sbBuilder.append(", ppMax=");
        sbBuilder.append(this.ppMax);
        sbBuilder.append(", speed=");
        sbBuilder.append(this.speed);
        sbBuilder.append(", power=");
        sbBuilder.append(this.power);
        sbBuilder.append(", property=").append(propertyName)
                .append(", damageType=");
        sbBuilder.append(this.damageType);
        sbBuilder.append(", description=");
        sbBuilder.append(this.description);
        sbBuilder.append(")");
        return sbBuilder.toString();
    }
}
