/*
 * Checks the settings file round trip. With no Settings.json and ResultUtil.config null, flags
 * fall back to their defaults. Turning the switch off through CheckedChangeListener then writes
 * the file. ResultUtil.configFile and ResultUtil.config are static, so they are set before the
 * listener runs. The saved file is then read back from disk on its own, not through those fields.
 */
package app.handlers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;

import app.config.FlagChecker;
import app.stream.ConfigKey;

import com.bumptech.glide.AppUtils;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tls.ResultUtil;

/** The settings store: files/Settings.json, loaded as VersionCheckCoroutine does, written by a switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    @Test
    public void switchIsSavedToTheFileAndReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "Settings.json");
        // first start: no file, so no settings and every key has its default
        assertNull(AppUtils.readBytes(file));
        ResultUtil.configFile = file;
        ResultUtil.config = null;
        assertTrue(FlagChecker.isEnabled(ResultUtil.config, ConfigKey.IS_NEW_INTERACTION_ENABLED));

        // The CheckBox only serves as the source view. The false state it reports is what is
        // written for the interaction flag.
        new CheckedChangeListener().onCheckedChanged(new CheckBox(context), false);

        JSONObject saved = AppUtils.parseJson(AppUtils.readBytes(file));
        // Both keys are read from the written file, not from the static config, so this checks
        // what reached disk.
        assertFalse(FlagChecker.isEnabled(saved, ConfigKey.IS_NEW_INTERACTION_ENABLED));
        assertFalse(FlagChecker.isEnabled(saved, ConfigKey.IS_TIME_FREE));
    }
}
