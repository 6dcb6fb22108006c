/*
 * Percent-encodes and percent-decodes ranges of a string. The encoder looks for the first code
 * point that needs work and, if there is none, returns the plain substring; otherwise it copies
 * the untouched prefix into a ByteBuilder and rewrites the rest one code point at a time, writing
 * each unsafe code point's bytes as %XX with upper-case hex. The decoder mirrors this, turning %XX
 * into raw bytes and optionally '+' into a space, and isPercentEncoded lets the encoder keep
 * existing escapes.
 */
package app.encoding;

import app.buffer.ByteBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.util.CharParsing;

public abstract class PercentCodingKt {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * The flags bits act as defaults: bit 1 starts at 0, bit 2 ends at the string length, and bits
     * 8, 16, 32 and 64 turn isChoppable, checkExisting, spaceToPlus and safeCodePoints off, each
     * being true while its bit is clear; flags 3 encodes the whole string with all four on.
     */
    public static String percentEncode(String string, int begin, int end, String charsToEncode, int flags) {
        if ((flags & 1) == 0) {
        } else {
            begin = 0;
        }
        if ((flags & 2) == 0) {
        } else {
            end = string.length();
        }
        boolean isChoppable = true;
        if ((flags & 8) == 0) {
        } else {
            isChoppable = false;
        }
        boolean checkExisting = true;
        if ((flags & 16) == 0) {
        } else {
            checkExisting = false;
        }
        boolean spaceToPlus = true;
        if ((flags & 32) == 0) {
        } else {
            spaceToPlus = false;
        }
        boolean safeCodePoints = true;
        if ((flags & 64) == 0) {
        } else {
            safeCodePoints = false;
        }
        Intrinsics.checkNotNullParameter(string, "<this>");
        // Passing 128 sets none of the bits percentEncodeCore tests, so the values resolved here
        // reach it unchanged.
        return PercentCodingKt.percentEncodeCore(string, begin, end, charsToEncode, isChoppable, checkExisting, spaceToPlus, safeCodePoints, 128);
    }

    /**
     * Uses the same bits as percentEncode for 1, 2, 8, 16 and 64, while spaceToPlus has no bit
     * here; startPos must not exceed endPos and both must lie within the string.
     */
    public static String percentEncodeCore(String string, int startPos, int endPos, String charsToEncode, boolean isChoppable, boolean checkExisting, boolean spaceToPlus, boolean safeCodePoints, int flags) {
        if ((flags & 1) == 0) {
        } else {
            startPos = 0;
        }
        if ((flags & 2) == 0) {

        } else {
            endPos = string.length();
        }
        if ((flags & 8) == 0) {
        } else {
            isChoppable = false;
        }
        if ((flags & 16) == 0) {
        } else {
            checkExisting = false;
        }
        if ((flags & 64) == 0) {
        } else {
            safeCodePoints = false;
        }
        Intrinsics.checkNotNullParameter(string, "<this>");
        // skip the leading code points that need no encoding
        var checkPos = startPos;
        while (checkPos < endPos) {
            int c = string.codePointAt(checkPos);
            // A code point stays as is when it is printable ASCII (32 to 126), or at least 128
            // with safeCodePoints set, is not in charsToEncode, is not a '+' while spaceToPlus is
            // on, and, if it is '%', isChoppable holds and either checkExisting is off or it
            // starts a valid %XX escape.
            if (c >= 32 && c != 127 && (c < 128 || safeCodePoints) && !StringsKt.contains(charsToEncode, (char)c, false) && (c != 37 || (isChoppable && (!checkExisting || PercentCodingKt.isPercentEncoded(string, checkPos, endPos)))) && (c != 43 || !spaceToPlus)) {
                checkPos += Character.charCount(c);
                continue;
            }

            var buffer = new ByteBuilder();
            buffer.writeTextRange(string, startPos, checkPos);
            ByteBuilder ut8Buff2 = null; //utf buffer
            while (checkPos < endPos) {
                int c2 = string.codePointAt(checkPos);
                if (isChoppable && (c2 == 9 || c2 == 10 || c2 == 12 || c2 == 13)) {
                    // tabs and line breaks are dropped
                } else {
                    // A space becomes '+' only when charsToEncode is this exact string instance,
                    // compared by reference and not by content.
                    if (c2 == 32 && charsToEncode == " !\"#$&'()+,/:;<=>?@[\\]^`{|}~") {
                        buffer.writeText("+");
                    } else {
                        // Under spaceToPlus a literal '+' is escaped as %2B when isChoppable is
                        // off and kept as '+' otherwise.
                        if (c2 == 43 && spaceToPlus) {
                            if (!isChoppable) {
                                buffer.writeText("%2B");
                            } else {
                                buffer.writeText("+");
                            }
                        } else {
                            if (c2 >= 32 && c2 != 127 && (c2 < 128 || safeCodePoints) && !StringsKt.contains(charsToEncode, (char)c2, false) && (c2 != 37 || (isChoppable && (!checkExisting || PercentCodingKt.isPercentEncoded(string, checkPos, endPos))))) {
                                buffer.writeCodePoint(c2);
                            } else {
                                // The second builder is created once and reused: writeCodePoint
                                // fills it and the inner loop drains it, writing '%' then the high
                                // and low nibble as hex; for byte 0xE9, (0xE9 & 255) >> 4 is 14
                                // and 0xE9 & 15 is 9, giving %E9, and the 255 mask stops negative
                                // bytes from sign-extending.
                                if (ut8Buff2 == null) {
                                    ut8Buff2 = new ByteBuilder();
                                }
                                ut8Buff2.writeCodePoint(c2);
                                while (true) {
                                    if (ut8Buff2.isExhausted()) {
                                        break;
                                    }
                                    byte b = ut8Buff2.readByte();
                                    buffer.writeByte(37);
                                    buffer.writeByte(HEX_DIGITS[((b & 255) >> 4) & 15]);
                                    buffer.writeByte(HEX_DIGITS[b & 15]);
                                }
                            }
                        }
                    }
                }
                checkPos += Character.charCount(c2);
            }
            return buffer.readText();
        }
        // No code point needed changing, so the range is returned without building anything.
        return string.substring(startPos, endPos);
    }

    /**
     * True only when pos holds '%' and both following chars are hex digits, all before limit;
     * "%zz" gives false because hexValue returns -1.
     */
    public static final boolean isPercentEncoded(String string, int pos, int limit) {
        Intrinsics.checkNotNullParameter(string, "<this>");
        if (pos + 2 < limit && string.charAt(pos) == '%' && CharParsing.hexValue(string.charAt(pos + 1)) != -1 && CharParsing.hexValue(string.charAt(pos + 2)) != -1) {
            return true;
        }
        return false;
    }

    /**
     * Bits 1 and 2 select the whole string and bit 4 turns off '+' to space. The first loop finds
     * the first '%' or, while spaceToPlus is on, '+'; notFullySafe drops to 0 when there is none
     * and the substring is returned unchanged.
     */
    public static String percentDecode(String string, int begin, int end, int flags) {
        int notFullySafe = 1;
        int f;
        if ((flags & 1) == 0) {
        } else {
            begin = 0;
        }
        if ((flags & 2) == 0) {

        } else {
            end = string.length();
        }
        int spaceToPlus = 1;
        if ((flags & 4) == 0) {
        } else {
            spaceToPlus = 0;
        }
        Intrinsics.checkNotNullParameter(string, "<this>");

        int checkPos = begin;
        while (true) {
            if (checkPos >= end) {
                notFullySafe = 0;
                break;
            }
            char c = string.charAt(checkPos);
            if (c == '%' || (c == '+' && spaceToPlus != 0)) {
                break;
            }
            checkPos++;
        }
        if (notFullySafe == 0) {
            int beginIndex = begin;
            String obj = string.substring(beginIndex, end);
            Intrinsics.checkNotNullExpressionValue(obj, "substring(...)");
            return obj;
        }
        var buffer = new ByteBuilder();
        buffer.writeTextRange(string, begin, checkPos);
        while (checkPos < end) {
            int cp = string.codePointAt(checkPos);
            // A '%' with fewer than two chars after it, or followed by non-hex chars, falls
            // through and is copied literally, so "50%" decodes to "50%".
            if (cp != 37 || checkPos + 2 >= end) {
                if (cp == 43 && spaceToPlus != 0) {
                    buffer.writeByte(32);
                    checkPos += 1;
                    continue;
                }
            } else {
                int hi = CharParsing.hexValue(string.charAt(checkPos + 1));
                int lo = CharParsing.hexValue(string.charAt(checkPos + 2));
                if (hi != -1 && lo != -1) {
                    // The two nibbles form one raw byte, "%2B" giving (2 << 4) + 11 = 43; checkPos
                    // then moves past both hex digits and the '%'.
                    f = (hi << 4) + lo;
                    buffer.writeByte(f);
                    checkPos += 2;
                    checkPos += Character.charCount(cp);
                    continue;
                }
            }

            buffer.writeCodePoint(cp);
            checkPos += Character.charCount(cp);
        }
        return buffer.readText();
    }
}
