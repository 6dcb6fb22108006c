package com.bumptech.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** AppUtils.compareVersions, which the update check, the script update and the old-WebView warning rest on. */
public class VersionCompareTest {
    @Test
    public void partsCompareAsNumbersAndMissingPartsCountAsZero() {
        assertTrue(AppUtils.compareVersions("1.9", "1.10") < 0);
        assertTrue(AppUtils.compareVersions("2.0", "1.10.3") > 0);
        assertTrue(AppUtils.compareVersions("120.0.6099.230", "74.0") > 0);
        assertEquals(0, AppUtils.compareVersions("74", "74.0"));
        assertTrue(AppUtils.compareVersions("1.2", "1.2.1") < 0);
        // ScriptActivity tells the user when a version is not numeric
        assertThrows(NumberFormatException.class, () -> AppUtils.compareVersions("1.0-beta", "1.0"));
    }
}
