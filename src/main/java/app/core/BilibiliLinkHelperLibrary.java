package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;

import app.render.ImageCallback;

import com.zaltanix.lite.app.ui.activity.BrowserActivity;

import browser.LinkRouter;

import codec.BigIntConstants;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cache.FileStore;
import cache.ImageKey;

import api.ApiResult;

import bitmap.BitmapRecycler;

import key.DigestUpdater;

import span.SpanMarker;

import holder.NullCacheEntry;

import toast.ToastDuration;

import input.TextInputConnection;

import pool.DigestCacheEntry;
import pool.InstanceFactory;

/**
 * The library members that the decompiler merged into {@link BilibiliLinkHelper} (Glide's disk
 * cache, bitmap pool, key and factory callbacks, a signature lookup and an emoji-compat span
 * deletion), split out of it so that BilibiliLinkHelper keeps the app's own members. Copies of
 * library internals that no app code creates: not compiled (excluded-sources.txt).
 *
 * Behaviour varies with type, which only create() reads. The cache and memory callbacks here do
 * nothing, and the bitmap callbacks call the platform directly.
 */
public class BilibiliLinkHelperLibrary implements FileStore, BitmapRecycler, DigestUpdater, InstanceFactory {
    
    public static BilibiliLinkHelper instance;
    public final int type;
    
    public BilibiliLinkHelper(int type) {
        this.type = type;
    }
    
    /**
     * Flag 64 is PackageManager.GET_SIGNATURES; without it PackageInfo.signatures comes back null.
     * Throws NameNotFoundException when the package is not installed.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
        return packageInfo.signatures;
    }
    
    public boolean acceptsText(CharSequence charSequence) {
        return false;
    }
    
    @Override
    public void write(ImageKey imageKey, ImageCallback imageCallback) {
    }
    
    /**
     * Nothing is pooled; each call allocates a new bitmap.
     */
    @Override
    public Bitmap acquire(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
    
    @Override
    public void update(byte[] bytes, Object value, MessageDigest messageDigest) {
    }
    
    @Override
    public Bitmap acquireDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
    
    @Override
    public void recycle(Bitmap bitmap) {
        // Frees the pixel memory at once, so the bitmap must not be drawn after this call.
        bitmap.recycle();
    }
    
    @Override
    public File fileFor(ImageKey imageKey) {
        return null;
    }
    
    @Override
    public Object create() {
        switch (this.type) {
            case 11:
                return new NullCacheEntry();
            default:
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    return new DigestCacheEntry(messageDigest);
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
        }
    }
    
    @Override
    public void trimMemory(int level) {
    }
    
    @Override
    public void clearMemory() {
    }
    
    /**
     * Acts only when the caret is collapsed and both counts are non-negative. It widens the range
     * around the caret, and only when that range touches a SpanMarker does it grow to cover every
     * such span whole and delete it. Otherwise it returns false and deletes nothing.
     */
    public static boolean deleteSpannedRange(TextInputConnection textInputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                if (inCodePoints) {
                    // Move back over the requested number of code points, keeping surrogate pairs whole
                    int max = Math.max(beforeLength, 0);
                    int length = editable.length();
                    int newStart = -1;
                    if (selectionStart >= 0 && length >= selectionStart && max >= 0) {
                        boolean waitingHighSurrogate = false;
                        while (true) {
                            if (max == 0) {
                                newStart = selectionStart;
                                break;
                            }
                            selectionStart--;
                            if (selectionStart < 0) {
                                // A low surrogate left unmatched at the start of the text leaves
                                // newStart at -1.
                                if (!waitingHighSurrogate) {
                                    newStart = 0;
                                }
                                break;
                            }
                            char charAt = editable.charAt(selectionStart);
                            if (waitingHighSurrogate) {
                                if (!Character.isHighSurrogate(charAt)) {
                                    break;
                                }
                                max--;
                                waitingHighSurrogate = false;
                            } else if (!Character.isSurrogate(charAt)) {
                                max--;
                            } else {
                                if (Character.isHighSurrogate(charAt)) {
                                    // Meeting a high surrogate before its low half means a lone
                                    // surrogate, so the walk stops without a result.
                                    break;
                                }
                                waitingHighSurrogate = true;
                            }
                        }
                    }
                    // Move forward over the requested number of code points, keeping surrogate pairs whole
                    int maxAfter = Math.max(afterLength, 0);
                    int endLength = editable.length();
                    int newEnd = -1;
                    if (selectionEnd >= 0 && endLength >= selectionEnd && maxAfter >= 0) {
                        boolean waitingLowSurrogate = false;
                        while (true) {
                            if (maxAfter == 0) {
                                newEnd = selectionEnd;
                                break;
                            }
                            if (selectionEnd >= endLength) {
                                if (!waitingLowSurrogate) {
                                    newEnd = endLength;
                                }
                                break;
                            } else {
                                char next = editable.charAt(selectionEnd);
                                if (waitingLowSurrogate) {
                                    if (!Character.isLowSurrogate(next)) {
                                        break;
                                    }
                                    maxAfter--;
                                    selectionEnd++;
                                    waitingLowSurrogate = false;
                                } else if (!Character.isSurrogate(next)) {
                                    maxAfter--;
                                    selectionEnd++;
                                } else {
                                    if (Character.isLowSurrogate(next)) {
                                        break;
                                    }
                                    selectionEnd++;
                                    waitingLowSurrogate = true;
                                }
                            }
                        }
                    }
                    // Any broken surrogate pair on either side cancels the whole call.
                    if (newStart == -1 || newEnd == -1) {
                        return false;
                    }
                    selectionStart = newStart;
                    selectionEnd = newEnd;
                } else {
                    // Example: caret 5, before 2, after 10, length 8 gives the range [3, 8].
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    selectionEnd = Math.min(selectionEnd + afterLength, editable.length());
                }
                SpanMarker[] spanMarkerArr = editable.getSpans(selectionStart, selectionEnd, SpanMarker.class);
                if (spanMarkerArr != null && spanMarkerArr.length > 0) {
                    for (SpanMarker spanMarker : spanMarkerArr) {
                        int spanStart = editable.getSpanStart(spanMarker);
                        int spanEnd = editable.getSpanEnd(spanMarker);
                        selectionStart = Math.min(spanStart, selectionStart);
                        selectionEnd = Math.max(spanEnd, selectionEnd);
                    }
                    int deleteStart = Math.max(selectionStart, 0);
                    int min = Math.min(selectionEnd, editable.length());
                    // The batch groups the delete into a single update for the input method.
                    textInputConnection.beginBatchEdit();
                    editable.delete(deleteStart, min);
                    textInputConnection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }
}
