/*
 * Implements Transformer with one object per job: the constructor fixes kind and target, and each
 * transform call casts target and input to the types that kind expects. Kind 0 decodes a spirit
 * record into SpiritState, kind 1 runs a hook script over a string for a WebView, kind 2 recreates
 * an activity when given true, kind 3 matches a user script's description against a text field,
 * and any other kind turns a bitmap into a rounded drawable. Both fields are final, so calls share
 * no changing state, and a kind paired with the wrong target or input type fails with
 * ClassCastException.
 */
package app.battle.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.util.Log;
import android.webkit.WebView;
import android.widget.EditText;

import app.battle.item.EquipmentItem;
import app.battle.item.EquipmentLevelItem;
import app.skill.SkillData;
import app.battle.skill.TalentData;
import app.binary.ProtoReader;
import app.flow.Transformer;
import kotlin.Unit;
import app.stream.DelayedTask;
import app.stream.HookScript;
import app.stream.UserScriptMeta;
import app.stream.WebBridge;
import kotlin.text.StringsKt;
import app.drawable.RoundedCornerDrawable;
import kotlin.jvm.internal.Intrinsics;

import com.zaltanix.lite.app.ui.activity.LiteActivity;

import java.nio.ByteBuffer;

/** Bundles several small transform functions; {@code kind} selects the one that runs. */
public final class ActionHandler implements Transformer {
    /**
     * Selects the case in transform; 0 to 3 have their own cases, and every other value falls to
     * the bitmap case.
     */
    public final int kind;
    /**
     * Its type depends on kind: ProtoReader, WebView, LiteActivity, EditText, or TalentData for
     * the default case.
     */
    public final Object target;

    public ActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // app.flow.Transformer
    public final Object transform(Object input) {
        String result;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Parses one spirit record from the captured reader's buffer.
                ProtoReader protoReader = (ProtoReader) target;
                // The input reader is only null-checked; every read in this case goes to target's
                // buffer, so target must be positioned at the start of the record.
                ProtoReader inputReader = (ProtoReader) input;
                Intrinsics.checkNotNullParameter(inputReader, "it");
                int levelSlot = 0;
                SpiritState spiritState = new SpiritState();
                ByteBuffer buffer = protoReader.buffer;
                // Reads advance the buffer in this exact order: int uid, shorts level, hp, maxHp,
                // speed and skill count, then skills and equipment; reordering any read shifts
                // every later field.
                spiritState.uid = buffer.getInt();
                // The level is a short: bits 0-6 the level, 7-9 the affiliation badge and 10-15
                // the power table index that CombatView reads.
                spiritState.level = buffer.getShort();
                spiritState.hp = buffer.getShort();
                spiritState.maxHp = buffer.getShort();
                spiritState.speed = buffer.getShort();
                // Masking with 65535 reads the count as unsigned, so a raw short of -1 gives 65535
                // skills rather than a negative array size.
                int skillCount = buffer.getShort() & 65535;
                SkillData[] skillDataArr = new SkillData[skillCount];
                int skillIndex = 0;
                while (skillIndex < skillCount) {
                    SkillData skillData = new SkillData();
                    // Each skill takes a short id, a byte pp, then whatever readBoolean consumes
                    // from the same reader.
                    skillData.id = buffer.getShort();
                    skillData.pp = buffer.get();
                    skillData.inherited = protoReader.readBoolean();
                    skillDataArr[skillIndex] = skillData;
                    skillIndex++;
                }
                spiritState.skills = skillDataArr;
                EquipmentItem[] equipmentItemArr = spiritState.equipment;
                // The slot count comes from the array SpiritState already holds, not from the
                // stream, so the record layout must match that array's length.
                int slotCount = equipmentItemArr.length;
                int slot = 0;
                // First pass reads the item ids, second pass their levels.
                while (true) {
                    if (slot < slotCount) {
                        int itemId = buffer.getInt();
                        // An id of 0 marks an empty slot and stores null.
                        equipmentItemArr[slot] = itemId == 0 ? null : new EquipmentItem(itemId);
                        slot++;
                    } else {
                        int levelCount = equipmentItemArr.length;
                        while (levelSlot < levelCount) {
                            // A level int is consumed for every slot, empty or not, which keeps
                            // the buffer aligned; filled slots are replaced by an
                            // EquipmentLevelItem with the same id. For example, ids [5, 0] and
                            // levels [3, 7] give [item 5 at level 3, null].
                            int itemLevel = buffer.getInt();
                            EquipmentItem equipmentItem = equipmentItemArr[levelSlot];
                            equipmentItemArr[levelSlot] = equipmentItem != null ? new EquipmentLevelItem(equipmentItem.id, itemLevel) : null;
                            levelSlot++;
                        }
                        return spiritState;
                    }
                }
            case 1:
                WebView webView = (WebView) target;
                Intrinsics.checkNotNullParameter((String) input, "it");
                try {
                    result = HookScript.process(WebBridge.hook, (String) input);
                } catch (Exception e) {
                    Context context = webView.getContext();
                    Intrinsics.checkNotNull(context);
                    // On failure, the stack trace is logged only in debuggable builds, a
                    // DelayedTask built from the WebView's context is posted to the WebView, and
                    // the unchanged input is returned, so the caller still gets a string.
                    if (com.bumptech.glide.AppUtils.isDebuggable(context)) {
                        Log.e("AngelMain", Log.getStackTraceString(e));
                    }
                    webView.post(new DelayedTask(context, 0));
                    result = (String) input;
                }
                return result;
            case 2:
                // The input must be a Boolean; false leaves the activity as it is, and unit is
                // returned either way.
                if (((Boolean) input).booleanValue()) {
                    ((LiteActivity) target).recreate();
                }
                return Unit.INSTANCE;
            case 3:
                EditText editText = (EditText) target;
                UserScriptMeta userScriptMeta = (UserScriptMeta) input;
                Intrinsics.checkNotNullParameter(userScriptMeta, "it");
                String describe = userScriptMeta.describe();
                Editable text = editText.getText();
                Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                // The test is case-sensitive because ignoreCase is false, and it uses the field's
                // text at the moment of the call.
                return StringsKt.contains(describe, text, false);
            default:
                Bitmap bitmap = (Bitmap) input;
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                TalentData talentData = (TalentData) target;
                // A variant whose low 16 bits are all zero gets a grayscale copy before rounding;
                // for example, 0x10000 is grayed and 0x10001 keeps its colors.
                if ((talentData.variant & 65535) == 0) {
                    bitmap = com.bumptech.glide.UiUtils.toGrayscale(bitmap);
                }
                Intrinsics.checkNotNullParameter(bitmap, "<this>");
                return new RoundedCornerDrawable(bitmap, 20.0f, -1, 2);
        }
    }
}
