package com.bumptech.glide;

import app.binary.BinaryReadable;
import app.binary.ProtoReader;
import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.stream.UserScriptMeta;

import kotlin.collections.SetsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own static helpers (files, text, status bar) that the build merged into this Glide
 * package, plus Glide.with and Kotlin's setOf under their merged names.
 */
public final class c_2 {
    /** Kotlin's setOf: a set in the order given. */
    public static <T> Set<T> G(T[] elements) {
        return SetsKt.setOf(elements);
    }

    /** Colours the status bar of the activity with a colour resource. */
    public static void H(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** The file's bytes, or null when it is absent or cannot be read. */
    public static byte[] L(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            return FilesKt.readBytes(file);
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the bytes to the file, creating its folder first (e.g. files/script). */
    public static void M(File file, byte[] bytes) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        FilesKt.writeBytes(file, bytes);
    }

    public static JSONObject b(byte[] bytes) throws JSONException {
        return new JSONObject(d(bytes));
    }

    public static String c(byte[] bytes, Charset charset) {
        return new String(bytes, charset);
    }

    public static String d(byte[] bytes) {
        return new String(bytes, Charsets.UTF_8);
    }

    /**
     * Reads a user script as UserScriptMeta.toString writes it: the "// @key value" lines between
     * "// ==UserScript==" and "// ==/UserScript==", and the body after that line. Null when the
     * text has no header entries.
     */
    public static UserScriptMeta u(String text) {
        int start = text.indexOf("// ==UserScript==");
        int end = text.indexOf("// ==/UserScript==");
        if (start < 0 || end < start) {
            return null;
        }
        LinkedHashMap properties = new LinkedHashMap();
        Matcher entry = Pattern.compile("^//\\s*@(\\S+)[ \\t]*(.*?)\\s*$", Pattern.MULTILINE).matcher(text.substring(start, end));
        while (entry.find()) {
            properties.put(entry.group(1), entry.group(2));
        }
        if (properties.isEmpty()) {
            return null;
        }
        int bodyStart = text.indexOf('\n', end);
        return new UserScriptMeta(properties, bodyStart < 0 ? "" : text.substring(bodyStart + 1));
    }

    public static RequestManager k(View view) {
        return Glide.with(view);
    }

    /** Fills the item from the reader's current position. */
    public static void w(ProtoReader reader, BinaryReadable item) {
        item.readFrom(reader);
    }

    /** Runs the request and returns its body. */
    public static content.ResponseContent D(http.HttpRequest request) throws java.io.IOException {
        return request.execute().content;
    }
}
