/*
 * Static helpers used across the app, most of them independent of one another: file reads and
 * writes, text and JSON conversion, version comparison, package facts, and readers that take
 * battle, team and login records off a ProtoReader's ByteBuffer in a fixed field order.
 * storeDigest is built from readBytes, parseJson and writeBytes. toSortedJson and appendJsonValue
 * call each other: every value is followed by a comma, and the enclosing object or array then
 * removes the last one. decodeLoginCode checks a code against digest before it reads any field.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.auth.RocoSession;
import app.battle.data.ActionHandler;
import app.battle.data.AffectRecord;
import app.battle.data.HpInfo;
import app.battle.data.SpiritState;
import app.battle.data.TeamData;
import app.binary.BinaryReadable;
import app.binary.ProtoReader;
import app.stream.AccessToken;
import app.stream.UserScriptMeta;
import app.util.UIntBox;
import tls.ResultUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.HexExtensionsKt;
import kotlin.text.HexFormat;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own static helpers: files, text and JSON, versions, package facts, the login code and
 * a few protocol reads.
 */
public final class AppUtils {
    /** The file's bytes, or null when it is absent or cannot be read. */
    public static byte[] readBytes(File file) {
        // Absent paths and directories both fail isFile, so neither is read.
        if (!file.isFile()) {
            return null;
        }
        try {
            return FilesKt.readBytes(file);
        } catch (Exception e) {
            // Any read failure, not only a missing file, comes back as null, so callers cannot
            // tell the two cases apart.
            return null;
        }
    }

    /** Writes the bytes to the file, creating its folder first (e.g. files/script). */
    public static void writeBytes(File file, byte[] bytes) {
        File parent = file.getParentFile();
        // getParentFile is null for a bare file name, and then no folder is created.
        if (parent != null) {
            parent.mkdirs();
        }
        // The result of mkdirs is not checked; if the folder is still missing, this write throws.
        FilesKt.writeBytes(file, bytes);
    }

    /** Colours the status bar of the activity with a colour resource. */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static JSONObject parseJson(byte[] bytes) throws JSONException {
        // The bytes are decoded as UTF-8 whatever charset they came in, and malformed JSON throws
        // JSONException.
        return new JSONObject(decodeUtf8(bytes));
    }

    public static String decodeString(byte[] bytes, Charset charset) {
        return new String(bytes, charset);
    }

    public static String decodeUtf8(byte[] bytes) {
        return new String(bytes, Charsets.UTF_8);
    }

    /**
     * Reads a user script as UserScriptMeta.toString writes it: the "// @key value" lines between
     * "// ==UserScript==" and "// ==/UserScript==", and the body after that line. Null when the
     * text has no header entries.
     */
    public static UserScriptMeta parseUserScript(String text) {
        int start = text.indexOf("// ==UserScript==");
        int end = text.indexOf("// ==/UserScript==");
        // Both markers are searched for in the whole text, so a missing marker, or a closing
        // marker before the opening one, returns null.
        if (start < 0 || end < start) {
            return null;
        }
        LinkedHashMap properties = new LinkedHashMap();
        // The pattern runs only on the header between the markers, one line at a time (MULTILINE).
        // For "// @name  My Script  " group 1 is "name" and group 2 is "My Script", because the
        // lazy value leaves the trailing blanks to \s*. A key seen twice keeps its first position
        // and its last value.
        Matcher entry = Pattern.compile("^//\\s*@(\\S+)[ \\t]*(.*?)\\s*$", Pattern.MULTILINE).matcher(text.substring(start, end));
        while (entry.find()) {
            properties.put(entry.group(1), entry.group(2));
        }
        if (properties.isEmpty()) {
            return null;
        }
        // The body starts after the newline that ends the closing marker line; if no newline
        // follows the marker, the body is empty.
        int bodyStart = text.indexOf('\n', end);
        return new UserScriptMeta(properties, bodyStart < 0 ? "" : text.substring(bodyStart + 1));
    }

    /** Fills the item from the reader's current position. */
    public static void readItem(ProtoReader reader, BinaryReadable item) {
        item.readFrom(reader);
    }

    /** Runs the request and returns its body. */
    public static content.ResponseContent fetchBody(http.HttpRequest request) throws java.io.IOException {
        return request.execute().content;
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0: "1.10" is
     * newer than "1.9" and "74.0" equals "74". Negative, zero or positive like compareTo; a part
     * that is not a number throws NumberFormatException.
     */
    public static int compareVersions(String version, String other) {
        // split takes a regex, hence the escaped dot. For example, "2.0.1" against "2.0" ties on 2
        // and on 0, then 1 beats the missing part's 0, so the result is positive.
        String[] parts = version.split("\\.");
        String[] otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
            int otherPart = i < otherParts.length ? Integer.parseInt(otherParts[i].trim()) : 0;
            if (part != otherPart) {
                return Integer.compare(part, otherPart);
            }
        }
        return 0;
    }

    /** The charset a body names, UTF-8 when it names none. */
    public static java.nio.charset.Charset charsetOf(content.ResponseContent content) {
        http.ContentInfo type = content.getContentType();
        // A charset name that Charset.forName does not know throws rather than falling back to
        // UTF-8.
        return type != null && type.charset != null ? java.nio.charset.Charset.forName(type.charset) : kotlin.text.Charsets.UTF_8;
    }

    /** SHA-256 of the app's signing certificate in lower-case hex, or null when it has none. */
    public static String signingCertificateSha256(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Signature[] signatures;
            // From API 28 the signers come from SigningInfo; older releases use the deprecated
            // signatures field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo signingInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                signatures = signingInfo != null ? signingInfo.getApkContentsSigners() : null;
            } else {
                signatures = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            // Only the first signer is hashed, and its 32 digest bytes give a 64-character string.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, a missing package included, yields null rather than an exception.
            return null;
        }
    }

    /** The app's versionName. */
    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** Inserts the addition after every occurrence of the head. */
    public static String insertAfterEach(String text, String head, String addition) {
        // The match is case-sensitive and does not overlap: ("a<b>c<b>", "<b>", "x") gives
        // "a<b>xc<b>x".
        return StringsKt.replace(text, head, head + addition, false);
    }

    /** Whether this is a debuggable build. */
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Kotlin's String.toUIntOrNull, boxed: null unless the text is a number from 0 to 2^32-1. */
    public static UIntBox toUIntOrNull(String text) {
        Long value = StringsKt.toLongOrNull(text);
        // The cast keeps all 32 bits, so "4294967295" is stored in the box as the int -1. "-1",
        // "4294967296" and text that is not a number all give null.
        return value != null && value >= 0 && value <= 0xFFFFFFFFL ? new UIntBox((int) (long) value) : null;
    }

    /**
     * Reads an affect of a round result (CombatSession, record tag 2): the spirit's id and type,
     * its 1-based slot, the flag type, the HP change and the stat stages.
     */
    public static AffectRecord readAffectRecord(ProtoReader reader) {
        AffectRecord record = new AffectRecord();
        // Fields are read straight from the buffer in wire order, 12 bytes before the stat stages:
        // 4 for the id, 1 each for type, slot, flag and HP type, and 2 each for current and
        // maximum HP. Reordering these reads shifts every field after them.
        ByteBuffer buffer = reader.buffer;
        record.evtId = buffer.getInt();
        record.evtType = buffer.get();
        record.index = buffer.get();
        record.flag = buffer.get();
        HpInfo hp = new HpInfo();
        hp.type = buffer.get();
        hp.current = buffer.getShort();
        hp.max = buffer.getShort();
        record.hp = hp;
        record.properties = ResultUtil.readAbilityValues(reader, false);
        return record;
    }

    /** Reads the player's state of the login reply: a loaded flag, then whether a fight is on and its type. */
    public static media.MediaInfo readPlayerState(app.binary.ProtoReader reader) {
        media.MediaInfo info = new media.MediaInfo();
        info.loaded = reader.readBoolean();
        boolean inFight = reader.readBoolean();
        // The fight-type byte is consumed even when no fight is on, so the reader stays aligned
        // with what follows. The & 255 mask turns byte 0xC8 into 200 rather than -56.
        byte fightType = reader.buffer.get();
        info.fightType = inFight ? Integer.valueOf(fightType & 255) : null;
        return info;
    }

    public static final String toSortedJson(JSONObject jsonObject) {
        // Keys are sorted so that equal objects give the same text whatever their insertion order:
        // {"b":1,"a":2} becomes {"a":2,"b":1}. Keys are written without escaping.
        StringBuilder sb = new StringBuilder("{");
        ArrayList arrayList = new ArrayList();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            arrayList.add(keys.next());
        }
        if (arrayList.size() > 1) {
            Collections.sort(arrayList);
        }
        Iterator it = arrayList.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            String key = (String) next;
            try {
                sb.append("\"");
                sb.append(key);
                sb.append("\":");
                appendJsonValue(sb, jsonObject.get(key));
            } catch (JSONException ignored) {
                sb.append("null");
            }
        }
        // Each value ends with a comma from appendJsonValue. When there was at least one key, the
        // last comma is removed; an empty object gives {}.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        sb.append("}");
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    public static final void appendJsonValue(StringBuilder sb, Object obj) {
        // Every branch is followed by the trailing comma appended at the end, which the caller
        // strips after the last element.
        if (obj == null) {
            sb.append("null");
        } else if (obj instanceof JSONObject) {
            sb.append(toSortedJson((JSONObject) obj));
        } else if (obj instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) obj;
            StringBuilder arrayBuilder = new StringBuilder("[");
            int length = jsonArray.length();
            // Array elements keep their order; unlike object keys, they are not sorted.
            for (int i = 0; i < length; i++) {
                try {
                    appendJsonValue(arrayBuilder, jsonArray.get(i));
                } catch (JSONException ignored) {
                    arrayBuilder.append("null");
                }
            }
            if (arrayBuilder.length() > 1) {
                arrayBuilder.deleteCharAt(arrayBuilder.lastIndexOf(","));
            }
            arrayBuilder.append("]");
            String arrayText = arrayBuilder.toString();
            Intrinsics.checkNotNullExpressionValue(arrayText, "toString(...)");
            sb.append(arrayText);
        } else if (obj instanceof String) {
            sb.append("\"");
            // Backslashes are doubled first so that the backslashes added by the later
            // replacements are not doubled again. For example, a"b followed by a newline is
            // written as "a\"b\n".
            sb.append(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace((String) obj, "\\", "\\\\", false), "\"", "\\\"", false), "\n", "\\n", false), "\r", "\\r", false), "\t", "\\t", false));
            sb.append("\"");
        } else if (obj instanceof Double) {
            Double doubleValue = (Double) obj;
            // 3.0 is written as 3 while 2.5 stays 2.5. longValue truncates, so the equality test
            // holds only for whole values within the range of a long.
            long longValue = doubleValue.longValue();
            // Whole-number doubles are written without a fraction
            sb.append(doubleValue.doubleValue() == longValue ? Long.valueOf(longValue) : obj);
        } else if (obj instanceof Number) {
            sb.append(obj);
        } else {
            // Any other value, a Boolean for instance, is written as the quoted string of its
            // toString, so true becomes "true" in quotes.
            sb.append(JSONObject.quote(obj.toString()));
        }
        sb.append(",");
    }

    public static TeamData readTeam(ProtoReader protoReader) {
        TeamData teamData = new TeamData();
        ByteBuffer byteBuffer = protoReader.buffer;
        // Fields are read in wire order: the type byte, the int id, the name and the active-slot
        // byte, then an unsigned 16-bit spirit count (0xFFFF reads as 65535, not -1).
        teamData.type = byteBuffer.get();
        teamData.id = byteBuffer.getInt();
        teamData.name = protoReader.readString();
        teamData.activeSlot = byteBuffer.get();
        // One ActionHandler reads every spirit in turn, and each read advances the shared reader.
        ActionHandler actionHandler = new ActionHandler(0, protoReader);
        int unsignedShort = byteBuffer.getShort() & 65535;
        SpiritState[] spirits = new SpiritState[unsignedShort];
        for (int i = 0; i < unsignedShort; i++) {
            ((Object[]) spirits)[i] = actionHandler.transform(protoReader);
        }
        teamData.spirits = spirits;
        // Five 16-bit values after the spirits are read and discarded, which leaves the reader
        // just past the team record.
        byteBuffer.getShort();
        byteBuffer.getShort();
        byteBuffer.getShort();
        byteBuffer.getShort();
        byteBuffer.getShort();
        return teamData;
    }

    public static void storeDigest(Context context, String key, String digest) throws JSONException {
        Intrinsics.checkNotNullParameter(digest, "digest");
        // The digest store is one JSON object in the app's files folder, read whole and rewritten
        // whole on each call.
        File file = new File(context.getFilesDir(), "DigestStorage.json");
        JSONObject storage = null;
        try {
            byte[] content = readBytes(file);
            if (content != null) {
                // A file that is not valid JSON is treated as empty and is overwritten with a new
                // object that holds only this key.
                storage = parseJson(content);
            }
        } catch (JSONException ignored) {
        }
        // The digest itself is not stored, only the int hashCode of "key:digest" under the key,
        // replacing any earlier value.
        String json = (storage == null ? new JSONObject() : storage).put(key, (key + ":" + digest).hashCode()).toString();
        Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
        byte[] bytes = json.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        writeBytes(file, bytes);
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02x writes a negative byte as its unsigned value, so -1 gives "ff" and 10 gives
            // "0a".
            sb.append(String.format("%02x", Byte.valueOf(b)));
        }
        return sb.toString();
    }

    public static AccessToken decodeLoginCode(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        // Only codes of the form Key@<Base64>.M or Key@<Base64>.T are tried; any other code
        // returns null.
        if (StringsKt.startsWith(code, "Key@", false) && (code.endsWith(".M") || code.endsWith(".T"))) {
            try {
                Base64.Decoder decoder = Base64.getDecoder();
                String substring = code.substring(4, code.length() - 2);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                byte[] decoded = decoder.decode(substring);
                Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
                // The Base64 text holds the bytes back to front, so they are reversed before the
                // checksum is split off.
                byte[] keyBytes = ArraysKt.reversedArray(decoded);
                int length = keyBytes.length;
                // The trailing 32 bytes are the SHA-256 of the payload and also its XOR mask
                List checksumList;
                // With 32 bytes or fewer, the whole array is the checksum and the payload is
                // empty, so the modulo below never divides by zero.
                if (32 >= length) {
                    checksumList = ArraysKt.toList(keyBytes);
                } else {
                    ArrayList lastBytes = new ArrayList(32);
                    for (int i = length - 32; i < length; i++) {
                        lastBytes.add(Byte.valueOf(keyBytes[i]));
                    }
                    checksumList = lastBytes;
                }
                byte[] checksum = CollectionsKt.toByteArray(checksumList);
                byte[] payload = CollectionsKt.toByteArray(ArraysKt.dropLast(keyBytes, 32));
                // The payload is unmasked by XOR with the checksum, repeated every 32 bytes; the
                // checksum must then equal the digest of the unmasked payload.
                for (int i = 0; i < payload.length; i++) {
                    payload[i] = (byte) (payload[i] ^ checksum[i % checksum.length]);
                }
                // A null digest or a mismatch falls through to return null.
                if (Arrays.equals(digest(payload, "SHA256"), checksum)) {
                    ByteBuffer wrap = ByteBuffer.wrap(payload);
                    Intrinsics.checkNotNullExpressionValue(wrap, "wrap(...)");
                    // The id joins two ints as its high and low halves, each masked so it stays
                    // unsigned: 1 then 2 give 4294967298.
                    long id = (wrap.getInt() & 0xffffffffL) << 32 | 0xffffffffL & wrap.getInt();
                    int sessionType = wrap.getInt();
                    HexFormat encoding = HexFormat.Companion.getDefault();
                    // The three fields are 32, 16 and 16 bytes long and give 64, 32 and 32 hex
                    // characters. With the 12 bytes before them, the payload needs at least 76
                    // bytes, or the BufferUnderflowException is caught below.
                    byte[] firstField = new byte[32];
                    wrap.get(firstField);
                    String encode = HexExtensionsKt.toHexString(firstField, encoding);
                    byte[] secondField = new byte[16];
                    wrap.get(secondField);
                    String encode2 = HexExtensionsKt.toHexString(secondField, encoding);
                    byte[] thirdField = new byte[16];
                    wrap.get(thirdField);
                    String encode3 = HexExtensionsKt.toHexString(thirdField, encoding);
                    RocoSession session = new RocoSession(sessionType, encode, encode2, encode3);
                    return new AccessToken(id, session);
                }
            } catch (Exception e) {
                // Any failure, such as bad Base64 or a short payload, is printed and the code is
                // treated as invalid.
                e.printStackTrace();
            }
        }
        return null;
    }

    public static final byte[] digest(byte[] data, String algorithm) {
        // Null data or an unknown algorithm name gives null rather than an exception.
        if (data != null) {
            try {
                return MessageDigest.getInstance(algorithm).digest(data);
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
        return null;
    }
}
