/*
 * Turns comma-separated text into an unsigned byte array, kept alongside a title and a remark. The
 * text is split at every comma, trailing empty parts are dropped, and each remaining part is
 * parsed as an unsigned byte from 0 to 255.
 */
package skill;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.UStringsKt;

public final class SkillCodeParser {

    public final String title;
    public final String remark;
    public final byte[] codes;

    public SkillCodeParser(String text, String title, String remark) {
        byte[] codes;
        Pattern pattern = Pattern.compile(",");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        Matcher matcher = pattern.matcher(text);
        List parts;
        // For "5,,7,," the parts are 5, "", 7, "", "", and trimming leaves 5, "", 7.
        if (matcher.find()) {
            ArrayList found = new ArrayList(10);
            int start = 0;

            do {
                found.add(text.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());

            found.add(text.subSequence(start, text.length()).toString());
            parts = found;
        } else {
            // Text with no comma becomes a single part, so "" yields [""], which trimming reduces
            // to an empty array.
            parts = CollectionsKt.listOf(text.toString());
        }

        // Drop trailing empty parts
        List trimmed;
        label51:
        {
            if (!parts.isEmpty()) {
                ListIterator iterator = parts.listIterator(parts.size());

                while (iterator.hasPrevious()) {
                    if (((String) iterator.previous()).length() != 0) {
                        trimmed = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                        break label51;
                    }
                }
            }

            trimmed = CollectionsKt.emptyList();
        }

        int size = trimmed.size();
        codes = new byte[size];
        for (int index = 0; index < size; index++) {
            // Kotlin's toUByte throws NumberFormatException for a part that is empty, non-numeric
            // or above 255, so the middle "" from the example above fails here.
            codes[index] = UStringsKt.toUByte((String) trimmed.get(index));
        }

        this.codes = codes;
        this.title = title;
        this.remark = remark;
    }
}
