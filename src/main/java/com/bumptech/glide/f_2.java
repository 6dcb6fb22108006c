package com.bumptech.glide;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import auth.KeySession;
import app.battle.data.ActionHandler;
import app.battle.data.SpiritState;
import app.battle.data.TeamData;
import app.binary.ProtoReader;
import app.coroutine.ScopedSuspendBlock;
import app.coroutine.SuspendBlock;
import buffer.Buffer;
import collections.ByteUtils;
import collections.ListJoiner;
import app.dispatch.PackageUtil;
import app.coroutine2.ContextContinuation;
import continuations.InterceptableContinuation;
import coroutines.ContextKey;
import coroutines.Continuation;
import coroutines.ContinuationHelper;
import coroutines.ContinuationInterceptor;
import coroutines.CoroutineContext;
import coroutines.CoroutineStart;
import dispatch.CoroutineUtils;
import dispatch.DispatchedContinuation;
import dispatchers.CoroutineDispatcher;
import dispatchers.ResumableContinuation;
import encoding.ByteUtils2;
import app.flow.Function2;
import app.flow.ValueProvider;
import graphics.PathSegment;
import app.http2.Http2Task;
import intrinsics.CoroutineSingletons;
import io.ByteArrayBuilder;
import media.ContentType;
import outline.StringOutline;
import platform.ApiLevel;
import reflect.SuppressedCompat;
import resources.DrawableCache;
import runtime.Intrinsics;
import text.BinaryEncoder;
import text.Charsets;
import text.Encoding;
import text.GroupCollection;
import text.MatchGroup;
import text.RegexMatch;
import text.StringList;
import text.StringUtils;
import text.StringUtils2;
import toast.ToastDuration;
import app.stream.AccessToken;
import tls.ResultUtil;
import app.webview2.WebViewHost;
import app.webview.WebController;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class f_2 {
    public int t() {
        return 0;
    }

    public int s(View child) {
        return 0;
    }

    public void z(View capturedChild, int activePointerId) {
    }

    public abstract int g(View child, int left);

    public abstract int h(View child, int top);

    public abstract void B(View changedView, int left, int top);

    public abstract void C(View releasedChild, float xvel, float yvel);

    public abstract void A(int state);

    public abstract boolean O(View child, int pointerId);

    public abstract List i(String name, List values);

    public static final void l(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static final void e(long size, long offset, long byteCount) {
        if ((offset | byteCount) >= 0 && offset <= size && size - offset >= byteCount) {
            return;
        }
        StringBuilder sb = new StringBuilder("size=");
        sb.append(size);
        sb.append(" offset=");
        sb.append(offset);
        sb.append(" byteCount=");
        sb.append(byteCount);
        throw new ArrayIndexOutOfBoundsException(sb.toString());
    }

    public static float[] k(float[] array, int newLength) {
        if (newLength >= 0) {
            int length = array.length;
            if (length < 0) {
                throw new ArrayIndexOutOfBoundsException();
            }
            int copyLength = Math.min(newLength, length);
            float[] copyOf = new float[newLength];
            System.arraycopy(array, 0, copyOf, 0, copyLength);
            return copyOf;
        }
        throw new IllegalArgumentException();
    }

    public static Typeface y(Configuration config, Typeface typeface) {
        if (Build.VERSION.SDK_INT < 31 || config.fontWeightAdjustment == Integer.MAX_VALUE || config.fontWeightAdjustment == 0 || typeface == null) {
            return null;
        }
        int weight = typeface.getWeight() + config.fontWeightAdjustment;
        return Typeface.create(typeface, ResultUtil.clamp(weight, 1, 1000), typeface.isItalic());
    }

    public static long[] j(Serializable value) {
        if (value instanceof int[]) {
            int[] ints = (int[]) value;
            long[] longs = new long[ints.length];
            for (int i = 0; i < ints.length; i++) {
                longs[i] = ints[i];
            }
            return longs;
        }
        if (value instanceof long[]) {
            return (long[]) value;
        }
        return null;
    }

    public static final boolean b(int offsetA, int offsetB, int byteCount, byte[] a2, byte[] b) {
        Intrinsics.checkParam(a2, "a");
        Intrinsics.checkParam(b, "b");
        for (int i = 0; i < byteCount; i++) {
            if (a2[i + offsetA] != b[i + offsetB]) {
                return false;
            }
        }
        return true;
    }

    public static byte[] E(File file) throws IOException {
        Intrinsics.checkParam(file, "<this>");
        FileInputStream fileInputStream = new FileInputStream(file);
        byte[] bytes;
        try {
            long length = file.length();
            if (length > 2147483647L) {
                throw new OutOfMemoryError("File " + file + " is too big (" + length + " bytes) to fit in memory.");
            }
            int size = (int) length;
            bytes = new byte[size];
            int remaining = size;
            int offset = 0;
            while (remaining > 0) {
                int read = fileInputStream.read(bytes, offset, remaining);
                if (read < 0) {
                    break;
                }
                remaining -= read;
                offset += read;
            }
            if (remaining > 0) {
                bytes = Arrays.copyOf(bytes, offset);
                Intrinsics.checkResult(bytes, "copyOf(...)");
            } else {
                int extra = fileInputStream.read();
                if (extra != -1) {
                    ByteArrayBuilder byteArrayBuilder = new ByteArrayBuilder(8193);
                    byteArrayBuilder.write(extra);
                    d_2.x(fileInputStream, byteArrayBuilder);
                    int totalSize = byteArrayBuilder.size() + size;
                    if (totalSize < 0) {
                        throw new OutOfMemoryError("File " + file + " is too big to fit in memory.");
                    }
                    byte[] byteArray = byteArrayBuilder.toByteArray();
                    byte[] copyOf = Arrays.copyOf(bytes, totalSize);
                    Intrinsics.checkResult(copyOf, "copyOf(...)");
                    ByteUtils.copyInto(size, 0, byteArrayBuilder.size(), byteArray, copyOf);
                    bytes = copyOf;
                }
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                e_2.i(fileInputStream, e);
            }
        }
        fileInputStream.close();
        return bytes;
    }

    public static int f(Context context, String permName) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permName, myPid, myUid) == -1) {
            return -1;
        }
        String permissionToOp = AppOpsManager.permissionToOp(permName);
        if (permissionToOp != null) {
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return -1;
                }
                packageName = packagesForUid[0];
            }
            int currentUid = android.os.Process.myUid();
            String currentPackageName = context.getPackageName();
            int mode;
            if (currentUid == myUid && Objects.equals(currentPackageName, packageName)) {
                if (Build.VERSION.SDK_INT >= 29) {
                    AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                    int callingUid = Binder.getCallingUid();
                    if (appOpsManager == null) {
                        mode = 1;
                    } else {
                        mode = appOpsManager.checkOpNoThrow(permissionToOp, callingUid, packageName);
                    }
                    if (mode == 0) {
                        String opPackageName = PackageUtil.getOpPackageName(context);
                        mode = appOpsManager != null ? appOpsManager.checkOpNoThrow(permissionToOp, myUid, opPackageName) : 1;
                    }
                } else {
                    mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
                }
            } else {
                mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
            }
            if (mode != 0) {
                return -2;
            }
        }
        return 0;
    }

    public static final String M(int value) {
        if (value == 0) {
            return "0";
        }
        char[] digits = ByteUtils2.DIGITS;
        char[] chars = {digits[(value >> 28) & 15], digits[(value >> 24) & 15], digits[(value >> 20) & 15], digits[(value >> 16) & 15], digits[(value >> 12) & 15], digits[(value >> 8) & 15], digits[(value >> 4) & 15], digits[value & 15]};
        int start = 0;
        while (start < 8 && chars[start] == '0') {
            start++;
        }
        e_2.e(start, 8, 8);
        return new String(chars, start, 8 - start);
    }

    public static final void F(Http2Task task) {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper.isCurrentThread()) {
            task.run();
            return;
        }
        new Handler(mainLooper).post(() -> task.run());
    }

    public static final void G(Context context, final ValueProvider valueProvider) {
        Intrinsics.checkParam(context, "<this>");
        if (!(context instanceof Activity)) {
            if (context.getMainLooper().isCurrentThread()) {
                valueProvider.getValue();
                return;
            } else {
                new Handler(context.getMainLooper()).post(() -> valueProvider.getValue());
                return;
            }
        }
        ((Activity) context).runOnUiThread(() -> valueProvider.getValue());
    }

    public static final String N(JSONObject jsonObject) {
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
        Intrinsics.checkResult(it, "iterator(...)");
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkResult(next, "next(...)");
            String key = (String) next;
            try {
                sb.append("\"");
                sb.append(key);
                sb.append("\":");
                c(sb, jsonObject.get(key));
            } catch (JSONException ignored) {
                sb.append("null");
            }
        }
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        sb.append("}");
        String result = sb.toString();
        Intrinsics.checkResult(result, "toString(...)");
        return result;
    }

    public static TeamData D(ProtoReader protoReader) {
        TeamData teamData = new TeamData();
        ByteBuffer byteBuffer = protoReader.buffer;
        teamData.flag = byteBuffer.get();
        teamData.id = byteBuffer.getInt();
        teamData.name = protoReader.readString16();
        teamData.level = byteBuffer.get();
        ActionHandler actionHandler = new ActionHandler(0, protoReader);
        int unsignedShort = byteBuffer.getShort() & 65535;
        SpiritState[] spirits = new SpiritState[unsignedShort];
        for (int i = 0; i < unsignedShort; i++) {
            ((Object[]) spirits)[i] = actionHandler.transform(protoReader);
        }
        teamData.spirits = spirits;
        byteBuffer.getShort();
        byteBuffer.getShort();
        byteBuffer.getShort();
        byteBuffer.getShort();
        byteBuffer.getShort();
        return teamData;
    }

    public static final void c(StringBuilder sb, Object obj) {
        if (obj == null) {
            sb.append("null");
        } else if (obj instanceof JSONObject) {
            sb.append(N((JSONObject) obj));
        } else if (obj instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) obj;
            StringBuilder arrayBuilder = new StringBuilder("[");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    c(arrayBuilder, jsonArray.get(i));
                } catch (JSONException ignored) {
                    arrayBuilder.append("null");
                }
            }
            if (arrayBuilder.length() > 1) {
                arrayBuilder.deleteCharAt(arrayBuilder.lastIndexOf(","));
            }
            arrayBuilder.append("]");
            String arrayText = arrayBuilder.toString();
            Intrinsics.checkResult(arrayText, "toString(...)");
            sb.append(arrayText);
        } else if (obj instanceof String) {
            sb.append("\"");
            sb.append(StringUtils2.replace(StringUtils2.replace(StringUtils2.replace(StringUtils2.replace(StringUtils2.replace((String) obj, "\\", "\\\\"), "\"", "\\\""), "\n", "\\n"), "\r", "\\r"), "\t", "\\t"));
            sb.append("\"");
        } else if (obj instanceof Double) {
            Double doubleValue = (Double) obj;
            long longValue = ((Number) obj).longValue();
            // Whole-number doubles are written without a fraction
            sb.append(doubleValue.doubleValue() == ((double) longValue) ? Long.valueOf(((Number) obj).longValue()) : obj);
        } else if (obj instanceof Number) {
            sb.append(obj);
        } else {
            sb.append(JSONObject.quote(obj.toString()));
        }
        sb.append(",");
    }

    public static final void H(WebViewHost webViewHost, String message, ToastDuration toastDuration) {
        Intrinsics.checkParam(webViewHost, "<this>");
        Intrinsics.checkParam(message, "message");
        View webView = webViewHost.getWebView();
        Intrinsics.checkParam(webView, "<this>");
        Context context = webView.getContext();
        Intrinsics.checkResult(context, "getContext(...)");
        e_2.K(context, message, toastDuration);
    }

    public static void L(Context context, String key, String digest) throws JSONException {
        Intrinsics.checkParam(digest, "digest");
        File file = new File(context.getFilesDir(), "DigestStorage.json");
        JSONObject storage = null;
        try {
            byte[] content = c_2.L(file);
            if (content != null) {
                storage = c_2.b(content);
            }
        } catch (JSONException ignored) {
        }
        String json = (storage == null ? new JSONObject() : storage).put(key, (key + ":" + digest).hashCode()).toString();
        Intrinsics.checkResult(json, "toString(...)");
        byte[] bytes = json.getBytes(Charsets.UTF_8);
        Intrinsics.checkResult(bytes, "getBytes(...)");
        c_2.M(file, bytes);
    }

    public static ContentType q(String value) {
        Intrinsics.checkParam(value, "<this>");
        RegexMatch typeMatch = ContentType.TYPE_REGEX.find(value, 0);
        if (typeMatch == null) {
            throw new IllegalArgumentException("No subtype found for: \"" + value + "\"");
        }
        String type = (String) ((StringList) typeMatch.groupValues()).get(1);
        Locale locale = Locale.ROOT;
        String lowerCase = type.toLowerCase(locale);
        Intrinsics.checkResult(lowerCase, "toLowerCase(...)");
        String lowerCase2 = ((String) ((StringList) typeMatch.groupValues()).get(2)).toLowerCase(locale);
        Intrinsics.checkResult(lowerCase2, "toLowerCase(...)");
        ArrayList arrayList = new ArrayList();
        Matcher typeMatcher = typeMatch.matcher;
        int last = e_2.S(typeMatcher.start(), typeMatcher.end()).last;
        int start;
        while (true) {
            start = last + 1;
            if (start >= value.length()) {
                return new ContentType(value, lowerCase, lowerCase2, (String[]) arrayList.toArray(new String[0]));
            }
            RegexMatch parameterMatch = ContentType.PARAMETER_REGEX.find(value, start);
            if (parameterMatch == null) {
                break;
            }
            Matcher parameterMatcher = parameterMatch.matcher;
            GroupCollection groups = parameterMatch.groups;
            MatchGroup nameGroup = groups.get(1);
            String name = nameGroup != null ? nameGroup.value : null;
            if (name == null) {
                last = e_2.S(parameterMatcher.start(), parameterMatcher.end()).last;
                continue;
            }
            MatchGroup quotedGroup = groups.get(2);
            String parameterValue = quotedGroup != null ? quotedGroup.value : null;
            if (parameterValue == null) {
                MatchGroup tokenGroup = groups.get(3);
                Intrinsics.checkNotNull(tokenGroup);
                parameterValue = tokenGroup.value;
            } else if (parameterValue.length() > 0 && ContinuationHelper.equalsChar(parameterValue.charAt(0), '\'', false) && StringUtils.endsWith(parameterValue, '\'') && parameterValue.length() > 2) {
                parameterValue = parameterValue.substring(1, parameterValue.length() - 1);
                Intrinsics.checkResult(parameterValue, "substring(...)");
            }
            arrayList.add(name);
            arrayList.add(parameterValue);
            last = e_2.S(parameterMatcher.start(), parameterMatcher.end()).last;
        }
        String substring = value.substring(start);
        Intrinsics.checkResult(substring, "substring(...)");
        String str = "Parameter is not formatted correctly: \"" + substring + "\" for: \"" + value + "\"";
        throw new IllegalArgumentException(str.toString());
    }

    public static Drawable r(Context context, int resId) {
        return DrawableCache.get().getDrawable(context, resId);
    }

    public static Continuation w(Continuation continuation) {
        ContextContinuation contextContinuation;
        Intrinsics.checkParam(continuation, "<this>");
        if (continuation instanceof ContextContinuation) {
            contextContinuation = (ContextContinuation) continuation;
        } else {
            contextContinuation = null;
        }
        if (contextContinuation != null && (continuation = contextContinuation.savedContext) == null) {
            CoroutineContext coroutineContext = contextContinuation.context;
            Intrinsics.checkNotNull(coroutineContext);
            ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) coroutineContext.get(ContextKey.INSTANCE);
            if (continuationInterceptor != null) {
                continuation = new DispatchedContinuation((CoroutineDispatcher) continuationInterceptor, contextContinuation);
            } else {
                continuation = contextContinuation;
            }
            contextContinuation.savedContext = continuation;
            return continuation;
        }
        return continuation;
    }

    public static void K(Function2 function2, ResumableContinuation resumableContinuation, ResumableContinuation resumableContinuation2) {
        try {
            Continuation intercepted = w(m(function2, resumableContinuation, resumableContinuation2));
            CoroutineUtils.startCoroutine(CoroutineSingletons.UNDECIDED, intercepted);
        } catch (Throwable th) {
            resumableContinuation2.resumeWithException(ResultUtil.failure(th));
            throw th;
        }
    }

    public static PathSegment[] n(String pathData) {
        float[] values;
        int floatTokenEnd;
        ArrayList arrayList = new ArrayList();
        int next = 1;
        int start = 0;
        while (next < pathData.length()) {
            int index = next;
            while (true) {
                if (index >= pathData.length()) {
                    floatTokenEnd = index;
                    break;
                }
                char charAt = pathData.charAt(index);
                // A command letter (other than an exponent) starts the next segment
                if (((charAt - 'Z') * (charAt - 'A') <= 0 || (charAt - 'z') * (charAt - 'a') <= 0) && charAt != 'e' && charAt != 'E') {
                    floatTokenEnd = index;
                    break;
                }
                index++;
            }
            String trim = pathData.substring(start, floatTokenEnd).trim();
            if (!trim.isEmpty()) {
                if (trim.charAt(0) != 'z' && trim.charAt(0) != 'Z') {
                    try {
                        float[] parsed = new float[trim.length()];
                        int length = trim.length();
                        int tokenStart = 1;
                        int count = 0;
                        while (tokenStart < length) {
                            int floatTokenEnd2 = tokenStart;
                            boolean nextStartsHere = false;
                            boolean lastWasExponent = false;
                            boolean endOfNumber = false;
                            boolean seenDot = false;
                            while (floatTokenEnd2 < trim.length()) {
                                char charAt2 = trim.charAt(floatTokenEnd2);
                                if (charAt2 != ' ') {
                                    if (charAt2 == 'E' || charAt2 == 'e') {
                                        lastWasExponent = true;
                                    } else {
                                        switch (charAt2) {
                                            case ',':
                                                lastWasExponent = false;
                                                endOfNumber = true;
                                                break;
                                            case '-':
                                                if (floatTokenEnd2 != tokenStart && !lastWasExponent) {
                                                    endOfNumber = true;
                                                    nextStartsHere = true;
                                                }
                                                lastWasExponent = false;
                                                break;
                                            case '.':
                                                if (!seenDot) {
                                                    seenDot = true;
                                                } else {
                                                    endOfNumber = true;
                                                    nextStartsHere = true;
                                                }
                                                lastWasExponent = false;
                                                break;
                                            default:
                                                lastWasExponent = false;
                                                break;
                                        }
                                    }
                                } else {
                                    lastWasExponent = false;
                                    endOfNumber = true;
                                }
                                if (endOfNumber) {
                                    break;
                                }
                                floatTokenEnd2++;
                            }
                            if (tokenStart < floatTokenEnd2) {
                                parsed[count] = Float.parseFloat(trim.substring(tokenStart, floatTokenEnd2));
                                count++;
                            }
                            if (nextStartsHere) {
                                tokenStart = floatTokenEnd2;
                            } else {
                                tokenStart = floatTokenEnd2 + 1;
                            }
                        }
                        values = k(parsed, count);
                    } catch (NumberFormatException e) {
                        throw new RuntimeException(StringOutline.concat("error in parsing \"", trim, "\""), e);
                    }
                } else {
                    values = new float[0];
                }
                arrayList.add(new PathSegment(trim.charAt(0), values));
            }
            start = floatTokenEnd;
            next = floatTokenEnd + 1;
        }
        if (next - start == 1 && start < pathData.length()) {
            arrayList.add(new PathSegment(pathData.charAt(start), new float[0]));
        }
        return (PathSegment[]) arrayList.toArray(new PathSegment[0]);
    }

    public static String d(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", Byte.valueOf(b)));
        }
        return sb.toString();
    }

    public static AccessToken o(String code) {
        Intrinsics.checkParam(code, "code");
        if (StringUtils2.startsWith(code, "Key@", false) && (code.endsWith(".M") || code.endsWith(".T"))) {
            try {
                Base64.Decoder decoder = Base64.getDecoder();
                String substring = code.substring(4, code.length() - 2);
                Intrinsics.checkResult(substring, "substring(...)");
                byte[] decoded = decoder.decode(substring);
                Intrinsics.checkResult(decoded, "decode(...)");
                byte[] keyBytes = d_2.a0(decoded);
                int length = keyBytes.length;
                // The trailing 32 bytes are the SHA-256 of the payload and also its XOR mask
                List checksumList;
                if (32 >= length) {
                    checksumList = ByteUtils.toList(keyBytes);
                } else {
                    ArrayList lastBytes = new ArrayList(32);
                    for (int i = length - 32; i < length; i++) {
                        lastBytes.add(Byte.valueOf(keyBytes[i]));
                    }
                    checksumList = lastBytes;
                }
                byte[] checksum = ListJoiner.toByteArray(checksumList);
                byte[] payload = ListJoiner.toByteArray(ByteUtils.dropLastBytes(keyBytes));
                for (int i = 0; i < payload.length; i++) {
                    payload[i] = (byte) (payload[i] ^ checksum[i % checksum.length]);
                }
                if (Arrays.equals(u(payload, "SHA256"), checksum)) {
                    ByteBuffer wrap = ByteBuffer.wrap(payload);
                    Intrinsics.checkResult(wrap, "wrap(...)");
                    long id = (wrap.getInt() & 0xffffffffL) << 32 | 0xffffffffL & wrap.getInt();
                    int sessionType = wrap.getInt();
                    Encoding encoding = Encoding.DEFAULT;
                    byte[] firstField = new byte[32];
                    wrap.get(firstField);
                    String encode = BinaryEncoder.encode(firstField, encoding);
                    byte[] secondField = new byte[16];
                    wrap.get(secondField);
                    String encode2 = BinaryEncoder.encode(secondField, encoding);
                    byte[] thirdField = new byte[16];
                    wrap.get(thirdField);
                    String encode3 = BinaryEncoder.encode(thirdField, encoding);
                    KeySession session = new KeySession(sessionType, encode, encode2, encode3);
                    return new AccessToken(id, session);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static PathSegment[] p(PathSegment[] source) {
        PathSegment[] copies = new PathSegment[source.length];
        for (int i = 0; i < source.length; i++) {
            copies[i] = new PathSegment(source[i]);
        }
        return copies;
    }

    public static final byte[] u(byte[] data, String algorithm) {
        if (data != null) {
            try {
                return MessageDigest.getInstance(algorithm).digest(data);
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
        return null;
    }

    public static int v(int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
            case 32:
                return 5;
            case 64:
                return 6;
            case 128:
                return 7;
            case 256:
                return 8;
            case 512:
                return 9;
            default:
                throw new IllegalArgumentException(StringOutline.concatInt("type needs to be >= FIRST and <= LAST, type=", type));
        }
    }

    public static final boolean x(Buffer buffer) {
        Intrinsics.checkParam(buffer, "<this>");
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size;
            buffer.copyTo(prefix, 0L, byteCount <= 64 ? byteCount : 64L);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readCodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException ignored) {
            return false;
        }
    }

    public static Continuation m(Function2 function2, ResumableContinuation resumableContinuation, ResumableContinuation resumableContinuation2) {
        Intrinsics.checkParam(function2, "<this>");
        if (function2 instanceof InterceptableContinuation) {
            return ((InterceptableContinuation) function2).intercepted(resumableContinuation, resumableContinuation2);
        }
        CoroutineContext coroutineContext = resumableContinuation2.context;
        if (coroutineContext == CoroutineStart.DEFAULT) {
            return new SuspendBlock(function2, resumableContinuation2, resumableContinuation);
        }
        return new ScopedSuspendBlock(resumableContinuation2, coroutineContext, function2, resumableContinuation);
    }

    public static void J(WebViewHost webViewHost, String message) {
        H(webViewHost, message, ToastDuration.SHORT);
    }

    public static void a(Throwable th, Throwable exception) {
        try {
            Intrinsics.checkParam(th, "<this>");
            Intrinsics.checkParam(exception, "exception");
            if (th != exception) {
                Integer sdkInt = ApiLevel.sdkInt;
                if (sdkInt != null && sdkInt.intValue() < 19) {
                    Method method = SuppressedCompat.addSuppressedMethod;
                    if (method != null) {
                        method.invoke(th, exception);
                        return;
                    }
                } else {
                    th.addSuppressed(exception);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void I(WebController webController, String tag, String message) {
        Intrinsics.checkParam(message, "message");
        H(webController, tag != null ? "[" + tag + "] " + message : message, ToastDuration.SHORT);
    }

    // Rethrows any throwable unchanged, checked ones included
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
