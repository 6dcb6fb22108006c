package game;

import collections.Joining;

import java.util.LinkedHashMap;

import lambdas.EntryFormatter;

import runtime.Lang;

/**
 * A user script: its header entries and its body. Equality and hashing cover both.
 */
public final class UserScript {
    public final LinkedHashMap meta;
    public final String content;

    public UserScript(LinkedHashMap linkedHashMap, String str) {
        this.meta = linkedHashMap;
        this.content = str;
    }

    /**
     * Builds "name vversion - author", with a fixed placeholder for each missing entry.
     */
    public final String title() {
        LinkedHashMap linkedHashMap = this.meta;
        String str = (String) linkedHashMap.get("name");
        if (str == null) {
            str = "未知脚本";
        }
        String str2 = version();
        String str3 = (String) linkedHashMap.get("author");
        if (str3 == null) {
            str3 = "未知作者";
        }
        return str + " v" + str2 + " - " + str3;
    }

    public final String version() {
        String str = (String) this.meta.get("version");
        return str == null ? "不详" : str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UserScript) {
            UserScript other = (UserScript) obj;
            if (this.meta.equals(other.meta) && Lang.areEqual(this.content, other.content)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.content.hashCode() + (this.meta.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The header is rebuilt in the map's insertion order, so entries print in the order they
        // were added.
        String header = Joining.joinToString(this.meta.entrySet(), "\n", "\n", new EntryFormatter(2), 26);
        return "// ==UserScript==\n" + header + "// ==/UserScript==\n" + this.content;
    }
}
