/*
 * Pairs a user script's header properties with its body text. describe builds a one-line label
 * with placeholders for a missing name, version or author, and toString rebuilds the full script
 * with its header block. Equality and hashing use both fields.
 */
package app.stream;

import app.battle.data.SpiritParser;

import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class UserScriptMeta {
    public final LinkedHashMap properties;
    public final String content;

    public UserScriptMeta(LinkedHashMap properties, String content) {
        this.properties = properties;
        this.content = content;
    }

    public final String describe() {
        LinkedHashMap properties = this.properties;
        String name = (String) properties.get("name");
        if (name == null) {
            name = "未知脚本";
        }
        String version = getVersion();
        String author = (String) properties.get("author");
        if (author == null) {
            author = "未知作者";
        }
        // For example name "A", version "1.2" and no author give "A v1.2 - " followed by the
        // author placeholder.
        return name + " v" + version + " - " + author;
    }

    public final String getVersion() {
        String version = (String) this.properties.get("version");
        return version == null ? "不详" : version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UserScriptMeta) {
            UserScriptMeta other = (UserScriptMeta) obj;
            if (this.properties.equals(other.properties) && Intrinsics.areEqual(this.content, other.content)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, as 31 times the properties hash plus
        // the content hash.
        return this.content.hashCode() + (this.properties.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Entries are joined by newlines with no limit, and the trailing newline puts the closing
        // marker on its own line; an empty map yields a single blank line.
        String header = CollectionsKt.joinToString(this.properties.entrySet(), "\n", "", "\n", -1, "...", (kotlin.jvm.functions.Function1) new SpiritParser(2));
        return "// ==UserScript==\n" + header + "// ==/UserScript==\n" + this.content;
    }
}
