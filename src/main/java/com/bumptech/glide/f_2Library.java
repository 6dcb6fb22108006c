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
import kotlin.collections.ArraysKt;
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
import kotlin.jvm.functions.Function2;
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import text.GroupCollection;
import text.MatchGroup;
import text.RegexMatch;
import text.StringList;
import kotlin.text.StringsKt;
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

import kotlin.collections.AbstractList;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library members that R8 merged into {@link f_2} (Kotlin, kotlinx, okio, OkHttp, AndroidX and
 * Material internals: see shared maps), split out of it so that f_2 keeps the app's own statics.
 * Copies of library internals that no app code calls: not compiled (excluded-sources.txt).
 */
final class f_2Library {
    public static Typeface y(Configuration config, Typeface typeface) {
        if (Build.VERSION.SDK_INT < 31 || config.fontWeightAdjustment == Integer.MAX_VALUE || config.fontWeightAdjustment == 0 || typeface == null) {
            return null;
        }
        int weight = typeface.getWeight() + config.fontWeightAdjustment;
        return Typeface.create(typeface, ResultUtil.clamp(weight, 1, 1000), typeface.isItalic());
    }

    public static byte[] E(File file) throws IOException {
        Intrinsics.checkNotNullParameter(file, "<this>");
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
                Intrinsics.checkNotNullExpressionValue(bytes, "copyOf(...)");
            } else {
                int extra = fileInputStream.read();
                if (extra != -1) {
                    ByteArrayBuilder byteArrayBuilder = new ByteArrayBuilder(8193);
                    byteArrayBuilder.write(extra);
                    ByteStreamsKt.copyTo(fileInputStream, byteArrayBuilder, 8192);
                    int totalSize = byteArrayBuilder.size() + size;
                    if (totalSize < 0) {
                        throw new OutOfMemoryError("File " + file + " is too big to fit in memory.");
                    }
                    byte[] byteArray = byteArrayBuilder.toByteArray();
                    byte[] copyOf = Arrays.copyOf(bytes, totalSize);
                    Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
                    ArraysKt.copyInto(byteArray, copyOf, size, 0, byteArrayBuilder.size());
                    bytes = copyOf;
                }
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(fileInputStream, e);
            }
        }
        fileInputStream.close();
        return bytes;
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
        AbstractList.Companion.checkBoundsIndexes$kotlin_stdlib(start, 8, 8);
        return new String(chars, start, 8 - start);
    }

    public static ContentType q(String value) {
        Intrinsics.checkNotNullParameter(value, "<this>");
        RegexMatch typeMatch = ContentType.TYPE_REGEX.find(value, 0);
        if (typeMatch == null) {
            throw new IllegalArgumentException("No subtype found for: \"" + value + "\"");
        }
        String type = (String) ((StringList) typeMatch.groupValues()).get(1);
        Locale locale = Locale.ROOT;
        String lowerCase = type.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String lowerCase2 = ((String) ((StringList) typeMatch.groupValues()).get(2)).toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
        ArrayList arrayList = new ArrayList();
        Matcher typeMatcher = typeMatch.matcher;
        int last = RangesKt.until(typeMatcher.start(), typeMatcher.end()).last;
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
                last = RangesKt.until(parameterMatcher.start(), parameterMatcher.end()).last;
                continue;
            }
            MatchGroup quotedGroup = groups.get(2);
            String parameterValue = quotedGroup != null ? quotedGroup.value : null;
            if (parameterValue == null) {
                MatchGroup tokenGroup = groups.get(3);
                Intrinsics.checkNotNull(tokenGroup);
                parameterValue = tokenGroup.value;
            } else if (parameterValue.length() > 0 && ContinuationHelper.equalsChar(parameterValue.charAt(0), '\'', false) && StringsKt.endsWith(parameterValue, '\'', false) && parameterValue.length() > 2) {
                parameterValue = parameterValue.substring(1, parameterValue.length() - 1);
                Intrinsics.checkNotNullExpressionValue(parameterValue, "substring(...)");
            }
            arrayList.add(name);
            arrayList.add(parameterValue);
            last = RangesKt.until(parameterMatcher.start(), parameterMatcher.end()).last;
        }
        String substring = value.substring(start);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        String str = "Parameter is not formatted correctly: \"" + substring + "\" for: \"" + value + "\"";
        throw new IllegalArgumentException(str.toString());
    }

    public static Continuation w(Continuation continuation) {
        ContextContinuation contextContinuation;
        Intrinsics.checkNotNullParameter(continuation, "<this>");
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

    public static PathSegment[] p(PathSegment[] source) {
        PathSegment[] copies = new PathSegment[source.length];
        for (int i = 0; i < source.length; i++) {
            copies[i] = new PathSegment(source[i]);
        }
        return copies;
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
        Intrinsics.checkNotNullParameter(buffer, "<this>");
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
        Intrinsics.checkNotNullParameter(function2, "<this>");
        if (function2 instanceof InterceptableContinuation) {
            return ((InterceptableContinuation) function2).intercepted(resumableContinuation, resumableContinuation2);
        }
        CoroutineContext coroutineContext = resumableContinuation2.context;
        if (coroutineContext == CoroutineStart.DEFAULT) {
            return new SuspendBlock(function2, resumableContinuation2, resumableContinuation);
        }
        return new ScopedSuspendBlock(resumableContinuation2, coroutineContext, function2, resumableContinuation);
    }

    public static void a(Throwable th, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(th, "<this>");
            Intrinsics.checkNotNullParameter(exception, "exception");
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

    // Rethrows any throwable unchanged, checked ones included
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
}
