/*
 * Exercises the app's dialogs on their real layouts inside a Robolectric activity, by clicking
 * their buttons and typing into their edit fields. The dialogs report through a callback field or
 * showWithCallback, so each test collects what arrives in a list. It checks both what was passed
 * and whether the dialog stayed open. Refused input keeps the dialog showing with a toast or a
 * message. Accepted input dismisses it and calls back once.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.SpannedString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.adjust.SkillUseCountDialog;
import app.skill.SkillData;
import app.spirit.SpiritEntry;
import app.spirit.SpiritInfo;
import app.util.UIntBox;

import com.bumptech.glide.DialogHolder;
import com.zaltanix.launcher.R;
import com.zaltanix.lite.app.ui.activity.LiteActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the dialogs decide, on their real layouts. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private ConfirmDialog ask(List<Object> answers) {
        // Each call shows a fresh dialog that appends its answer to the shared list passed in.
        ConfirmDialog dialog = new ConfirmDialog(activity, "软件公告", "继续？", true);
        dialog.showWithCallback(answer -> answers.add(answer));
        return dialog;
    }

    @Test
    public void confirmAnswerReachesCallbackAndCancelGivesNone() {
        List<Object> answers = new ArrayList<>();
        ConfirmDialog yes = ask(answers);
        assertEquals("软件公告", ((TextView) yes.findViewById(R.id.txt_title)).getText().toString());
        yes.findViewById(R.id.btn_confirm).performClick();
        assertFalse(yes.isShowing());
        ask(answers).findViewById(R.id.btn_cancel).performClick();
        // The confirm button adds true and the cancel button adds false, but cancelling the dialog
        // itself adds nothing, so three dialogs give two answers.
        ask(answers).cancel();
        assertEquals(List.of(true, false), answers);
    }

    private static void type(InputDialog dialog, String text) {
        EditText edit = dialog.findViewById(R.id.edt_content);
        // setText goes through the dialog's listeners, so the field can be rewritten and result
        // updated before this returns.
        edit.setText(text);
    }

    @Test
    public void energyDialogRefusesEmptyInputAndClampsToItsMaximum() {
        SpiritEntry spirit = new SpiritEntry();
        spirit.id = 2368;
        spirit.energy = 100;
        SpiritPowerDialog dialog = new SpiritPowerDialog(activity, spirit, 20);
        List<Object> results = new ArrayList<>();
        dialog.callback = results::add;
        dialog.show();
        // This spirit starts at a quarter of its 120 maximum.
        assertEquals("25%", dialog.getContentEdit().getText().toString());
        // result holds the absolute energy while the field shows a percentage: 25% of 120 is 30.
        assertEquals(30, dialog.result);

        type(dialog, "");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("您尚未输入目标精力数值喔~", ShadowToast.getTextOfLatestToast());

        // A plain number above the maximum is clamped to 120, even one too large for an int. A
        // percentage is clamped to 100%.
        type(dialog, "150");
        assertEquals("120", dialog.getContentEdit().getText().toString());
        type(dialog, "99999999999");
        assertEquals("120", dialog.getContentEdit().getText().toString());
        type(dialog, "99999999999%");
        assertEquals("100%", dialog.getContentEdit().getText().toString());
        type(dialog, "150%");
        assertEquals("100%", dialog.getContentEdit().getText().toString());
        // Confirming at 100% returns the absolute value 120, not the percentage.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(120), results);
    }

    @Test
    public void useCountDialogKeepsCountsBetweenOneAndTheSkillsLimit() {
        SkillData skill = new SkillData();
        skill.id = 3615;
        SkillUseCountDialog dialog = new SkillUseCountDialog(skill, 12, 0, activity);
        List<Object> results = new ArrayList<>();
        dialog.callback = results::add;
        dialog.show();
        // A count below 1 is raised to 1. A count above the limit, 3 for these arguments, is
        // rewritten to the limit in the field.
        type(dialog, "0");
        assertEquals(1, dialog.result);
        type(dialog, "7");
        assertEquals("3", dialog.getContentEdit().getText().toString());
        // Cancelling still calls back, once, with null instead of a count.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }

    @Test
    public void bossNumberDialogRefusesNothingTypedAndReadsBadTextAsZero() {
        // This input dialog takes the game activity, which is only built here, not set up.
        LiteActivity game = Robolectric.buildActivity(LiteActivity.class).get();
        app.handlers.InputDialog dialog = new app.handlers.InputDialog(game);
        dialog.show();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("您尚未输入BOSS编号喔~", ShadowToast.getTextOfLatestToast());
        // Text that is not a number reads as 0. A number above Integer.MAX_VALUE keeps its
        // unsigned bits in UIntBox, so 4000000000 is stored as the int -294967296.
        type(dialog, "x");
        assertEquals(0, ((UIntBox) dialog.result).value);
        type(dialog, "4000000000");
        assertEquals((int) 4000000000L, ((UIntBox) dialog.result).value);
    }

    @Test
    public void onlyOneLoadingDialogShowsAtATime() {
        // getValue runs the task. The dialog it shows is kept in the static
        // DialogHolder.dialogRef, which is read back here.
        new ShowLoadingTask(activity, "执行中…", false).getValue();
        LoadingDialog first = (LoadingDialog) DialogHolder.dialogRef.get();
        assertEquals("执行中…", ((TextView) first.findViewById(R.id.label_text)).getText().toString());
        // With these arguments, a back press does not dismiss the loading dialog.
        first.onBackPressed();
        assertTrue(first.isShowing());

        // A second task dismisses the first dialog before showing its own. An empty label hides
        // the label view.
        new ShowLoadingTask(activity, "", false).getValue();
        LoadingDialog second = (LoadingDialog) DialogHolder.dialogRef.get();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertEquals(View.GONE, second.findViewById(R.id.label_text).getVisibility());
        DialogHolder.dialogRef = null; // a later test's window is another
    }

    @Test
    public void skillDialogAsksForAChoiceThenReturnsTheSelectedSkill() {
        SkillData first = new SkillData();
        first.id = 0x0101;
        SkillData second = new SkillData();
        second.id = 0x0202;
        SkillDialog dialog = new SkillDialog(activity, List.of(first, second));
        List<Object> results = new ArrayList<>();
        dialog.callback = results::add;
        dialog.show();
        // Confirming with nothing selected keeps the dialog open and shows a separate message
        // dialog, read here as the latest dialog.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("请先选择1个技能！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());

        // Selection is single, so clicking the second item deselects the first. The callback gets
        // the selected SkillData object itself.
        dialog.items[0].performClick();
        dialog.items[1].performClick();
        assertFalse(dialog.items[0].isSelected());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(List.of(second), results);
    }

    @Test
    public void percentFilterKeepsOnlyOneTrailingPercent() {
        PercentInputFilter filter = new PercentInputFilter();
        // The arguments are source, start, end, dest, dstart and dend. A % typed at the end of
        // text that has none is kept, which the filter signals with null. A % typed mid-text, or a
        // second one, becomes an empty string. A % inside pasted text is stripped, so 2%5 leaves
        // 25.
        assertNull(filter.filter("%", 0, 1, new SpannedString("50"), 2, 2));
        assertEquals("", filter.filter("%", 0, 1, new SpannedString("50"), 1, 1).toString());
        assertEquals("", filter.filter("%", 0, 1, new SpannedString("5%"), 2, 2).toString());
        assertEquals("25", filter.filter("2%5", 0, 3, new SpannedString(""), 0, 0).toString());
    }

    @Test
    public void spiritDialogReturnsTheCheckedSlotAndLeavesEmptySlotsOut() {
        SpiritInfo first = new SpiritInfo();
        first.id = 9001;
        first.level = 60;
        first.hp = 150;
        first.maxHp = 200;
        SpiritInfo second = new SpiritInfo();
        second.id = 9002;
        // Two spirits fill slots 0 and 1. Slot 2 has no spirit and its layout is disabled.
        SpiritDialog dialog = new SpiritDialog(activity, new SpiritInfo[]{first, second});
        List<Object> results = new ArrayList<>();
        dialog.callback = results::add;
        dialog.show();
        assertEquals("ID:9001", dialog.spiritWrappers[0].nameText.getValue().getText().toString());
        assertFalse(dialog.spiritWrappers[2].layout.isEnabled());

        // With nothing selected, confirm is refused. Selection is then single, and the callback
        // gets the index of the checked slot, 1, not its SpiritInfo.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialog.isShowing());
        dialog.spiritWrappers[0].layout.performClick();
        dialog.spiritWrappers[1].layout.performClick();
        assertFalse(dialog.spiritWrappers[0].layout.isSelected());
        assertTrue(dialog.spiritWrappers[1].icon.getValue().isSelected());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(List.of(1), results);
    }
}
