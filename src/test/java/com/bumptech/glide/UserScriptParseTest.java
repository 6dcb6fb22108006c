package com.bumptech.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.stream.UserScriptMeta;

import java.util.LinkedHashMap;

import org.junit.Test;

/** AppUtils.parseUserScript, with which the script screen reads back the scripts it saved and takes pasted ones. */
public class UserScriptParseTest {
    @Test
    public void savedScriptReadsBackAsTheSameScript() {
        LinkedHashMap properties = new LinkedHashMap();
        properties.put("name", "自动补血");
        properties.put("version", "1.2");
        properties.put("author", "青禾");
        UserScriptMeta script = new UserScriptMeta(properties, "console.log(1);\n");
        UserScriptMeta read = AppUtils.parseUserScript(script.toString());
        assertEquals(script, read);
        assertEquals("自动补血 v1.2 - 青禾", read.describe());
        // pasted text without a header is refused
        assertNull(AppUtils.parseUserScript("console.log(1);"));
    }
}
