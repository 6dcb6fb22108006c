package com.bumptech.glide;

import app.battle.data.AffectRecord;
import app.battle.data.HpInfo;
import app.binary.ProtoReader;

import app.util.UIntBox;
import java.nio.ByteBuffer;

import tls.ResultUtil;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.Closeable;
import java.security.MessageDigest;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlin.text.UStringsKt;

import toast.ToastDuration;

/**
 * The app's own static helpers (toasts, dp, grayscale, unsigned parsing, package facts) that the
 * build merged into this Glide package, the game-script patch's insert, and Kotlin's closeFinally
 * under its merged name. Config sources extend it as a plain base class.
 */
public class e_2 {
    /**
     * Shows the message as a toast on the main thread, from any thread. The toast replaces the
     * current one, which UiUtils.toast holds so that it can be cancelled.
     */
    public static void K(Context context, String message, ToastDuration duration) {
        Runnable show = () -> {
            Toast current = UiUtils.toast;
            if (current != null) {
                current.cancel();
            }
            Toast toast = Toast.makeText(context, message, duration.length);
            UiUtils.toast = toast;
            toast.show();
        };
        Looper mainLooper = Looper.getMainLooper();
        if (Looper.myLooper() == mainLooper) {
            show.run();
        } else {
            new Handler(mainLooper).post(show);
        }
    }

    public static void L(Context context, String message) {
        K(context, message, ToastDuration.SHORT);
    }

    /** A gray copy of the bitmap. */
    public static Bitmap N(Bitmap bitmap) {
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bitmap, 0f, 0f, paint);
        return gray;
    }

    /** Kotlin's String.toUByte: "255" is (byte) -1. */
    public static byte O(String text) {
        return UStringsKt.toUByte(text);
    }

    /** Kotlin's String.toUInt. */
    public static int P(String text) {
        return UStringsKt.toUInt(text);
    }

    /** Kotlin's String.toUShort. */
    public static short R(String text) {
        return UStringsKt.toUShort(text);
    }

    public static void i(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** Density-independent pixels to pixels. */
    public static float m(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** SHA-256 of the app's signing certificate in lower-case hex, or null when it has none. */
    public static String o(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= 28) {
                SigningInfo signingInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                signatures = signingInfo != null ? signingInfo.getApkContentsSigners() : null;
            } else {
                signatures = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The app's versionName. */
    public static String s(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Inserts the addition after every occurrence of the head. */
    public static String t(String text, String head, String addition) {
        return StringsKt.replace(text, head, head + addition, false);
    }

    /** Whether this is a debuggable build. */
    public static boolean v(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Kotlin's String.toUIntOrNull, boxed: null unless the text is a number from 0 to 2^32-1. */
    public static UIntBox Q(String text) {
        Long value = StringsKt.toLongOrNull(text);
        return value != null && value >= 0 && value <= 0xFFFFFFFFL ? new UIntBox((int) (long) value) : null;
    }

    /**
     * Reads an affect of a round result (CombatSession, record tag 2): the spirit's id and type,
     * its 1-based slot, the flag type, the HP change and the stat stages.
     */
    public static AffectRecord B(ProtoReader reader) {
        AffectRecord record = new AffectRecord();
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
    public static media.MediaInfo C(app.binary.ProtoReader reader) {
        media.MediaInfo info = new media.MediaInfo();
        info.loaded = reader.readBoolean();
        boolean inFight = reader.readBoolean();
        byte fightType = reader.buffer.get();
        info.fightType = inFight ? (Number) Integer.valueOf(fightType & 255) : null;
        return info;
    }
}
