package com.bumptech.glide;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import app.auth.RocoSession;

import app.battle.data.ActionHandler;
import app.battle.data.SpiritState;
import app.battle.data.TeamData;
import app.binary.ProtoReader;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import app.dispatch.PackageUtil;
import app.flow.ValueProvider;
import app.http2.Http2Task;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.HexExtensionsKt;
import kotlin.text.HexFormat;
import kotlin.text.StringsKt;
import toast.ToastDuration;
import app.stream.AccessToken;
import app.webview2.WebViewHost;
import app.webview.WebController;

import java.io.File;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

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
        Intrinsics.checkNotNullParameter(a2, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        for (int i = 0; i < byteCount; i++) {
            if (a2[i + offsetA] != b[i + offsetB]) {
                return false;
            }
        }
        return true;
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

    public static final void F(Http2Task task) {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper.isCurrentThread()) {
            task.run();
            return;
        }
        new Handler(mainLooper).post(() -> task.run());
    }

    public static final void G(Context context, final ValueProvider valueProvider) {
        Intrinsics.checkNotNullParameter(context, "<this>");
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
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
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
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    public static TeamData D(ProtoReader protoReader) {
        TeamData teamData = new TeamData();
        ByteBuffer byteBuffer = protoReader.buffer;
        teamData.type = byteBuffer.get();
        teamData.id = byteBuffer.getInt();
        teamData.name = protoReader.readString16();
        teamData.activeSlot = byteBuffer.get();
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
            Intrinsics.checkNotNullExpressionValue(arrayText, "toString(...)");
            sb.append(arrayText);
        } else if (obj instanceof String) {
            sb.append("\"");
            sb.append(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace((String) obj, "\\", "\\\\", false), "\"", "\\\"", false), "\n", "\\n", false), "\r", "\\r", false), "\t", "\\t", false));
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
        Intrinsics.checkNotNullParameter(webViewHost, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        View webView = webViewHost.getWebView();
        Intrinsics.checkNotNullParameter(webView, "<this>");
        Context context = webView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        e_2.K(context, message, toastDuration);
    }

    public static void L(Context context, String key, String digest) throws JSONException {
        Intrinsics.checkNotNullParameter(digest, "digest");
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
        Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
        byte[] bytes = json.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        c_2.M(file, bytes);
    }

    public static Drawable r(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    public static String d(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", Byte.valueOf(b)));
        }
        return sb.toString();
    }

    public static AccessToken o(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        if (StringsKt.startsWith(code, "Key@", false) && (code.endsWith(".M") || code.endsWith(".T"))) {
            try {
                Base64.Decoder decoder = Base64.getDecoder();
                String substring = code.substring(4, code.length() - 2);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                byte[] decoded = decoder.decode(substring);
                Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
                byte[] keyBytes = d_2.a0(decoded);
                int length = keyBytes.length;
                // The trailing 32 bytes are the SHA-256 of the payload and also its XOR mask
                List checksumList;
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
                for (int i = 0; i < payload.length; i++) {
                    payload[i] = (byte) (payload[i] ^ checksum[i % checksum.length]);
                }
                if (Arrays.equals(u(payload, "SHA256"), checksum)) {
                    ByteBuffer wrap = ByteBuffer.wrap(payload);
                    Intrinsics.checkNotNullExpressionValue(wrap, "wrap(...)");
                    long id = (wrap.getInt() & 0xffffffffL) << 32 | 0xffffffffL & wrap.getInt();
                    int sessionType = wrap.getInt();
                    HexFormat encoding = HexFormat.Companion.getDefault();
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
                e.printStackTrace();
            }
        }
        return null;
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

    public static void J(WebViewHost webViewHost, String message) {
        H(webViewHost, message, ToastDuration.SHORT);
    }

    public static void I(WebController webController, String tag, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        H(webController, tag != null ? "[" + tag + "] " + message : message, ToastDuration.SHORT);
    }

}
