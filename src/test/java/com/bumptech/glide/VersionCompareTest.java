package com.bumptech.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** d_2.u, which the update check, the script update and the old-WebView warning rest on. */
public class VersionCompareTest {
    @Test
    public void partsCompareAsNumbersAndMissingPartsCountAsZero() {
        assertTrue(d_2.u("1.9", "1.10") < 0);
        assertTrue(d_2.u("2.0", "1.10.3") > 0);
        assertTrue(d_2.u("120.0.6099.230", "74.0") > 0);
        assertEquals(0, d_2.u("74", "74.0"));
        assertTrue(d_2.u("1.2", "1.2.1") < 0);
        // ScriptActivity tells the user when a version is not numeric
        assertThrows(NumberFormatException.class, () -> d_2.u("1.0-beta", "1.0"));
    }
}
