package app.battle.data;

import app.animation.MessageFormatter;
import app.animation.PayloadRecord;
import app.config.FlagChecker;
import app.spirit.SpiritInfo;

import app.util.UByteBox;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * Holds two spirits' uids, base properties and capture ratios, together with trainer experience,
 * honour points, obtained items and spirit info.
 */
public final class SpiritSave {
    public byte canCombat;
    public byte finished;
    public int version;
    public PayloadRecord[] spiritProps;
    public int spirit0Uid;
    public AbilityValues spirit0Props;
    public int spirit0CaptureRatio;
    public int spirit1Uid;
    public AbilityValues spirit1Props;
    public int spirit1CaptureRatio;
    public int trainerExp;
    public int honourPoint;
    public int nextLevelTrainerExp;
    public byte meetCondition;
    public byte expAddBits;
    public FlagChecker[] obtainItems;
    public Object[] spiritInfo;

    @Override
    public final String toString() {
        String canCombatText = UByteBox.toString(this.canCombat);
        String finishedText = UByteBox.toString(this.finished);
        String versionText = Integer.toUnsignedString(this.version);
        PayloadRecord[] propsVar = this.spiritProps;
        if (propsVar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spiritPropsVar");
            throw null;
        }
        String propsVarText = Arrays.toString(propsVar);
        String spirit0UidText = Integer.toUnsignedString(this.spirit0Uid);
        AbilityValues spirit0Properties = this.spirit0Props;
        if (spirit0Properties == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spirit0BaseProperties");
            throw null;
        }
        String spirit0RatioText = Integer.toUnsignedString(this.spirit0CaptureRatio);
        String spirit1UidText = Integer.toUnsignedString(this.spirit1Uid);
        AbilityValues spirit1Properties = this.spirit1Props;
        if (spirit1Properties == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spirit1BaseProperties");
            throw null;
        }
        String spirit1RatioText = Integer.toUnsignedString(this.spirit1CaptureRatio);
        String trainerExpText = Integer.toUnsignedString(this.trainerExp);
        String honourPointText = Integer.toUnsignedString(this.honourPoint);
        String nextLevelText = Integer.toUnsignedString(this.nextLevelTrainerExp);
        String meetConditionText = UByteBox.toString(this.meetCondition);
        String expAddBitsText = UByteBox.toString(this.expAddBits);
        FlagChecker[] items = this.obtainItems;
        if (items == null) {
            Intrinsics.throwUninitializedPropertyAccessException("obtainItems");
            throw null;
        }
        String itemsText = Arrays.toString(items);
        Object[] infos = this.spiritInfo;
        if (infos == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spiritInfo");
            throw null;
        }
        String infosText = Arrays.toString(infos);
        StringBuilder sb = new StringBuilder("{\"canCombat\":");
        sb.append(canCombatText);
        sb.append(",\"finished\":");
        MessageFormatter.appendAll(sb, finishedText, ",\"version\":", versionText, ",\"spiritPropsVar\":");
        MessageFormatter.appendAll(sb, propsVarText, ",\"spirit0UID\":", spirit0UidText, ",\"spirit0BaseProperties\":");
        sb.append(spirit0Properties);
        sb.append(",\"spirit0CaptureRatio\":");
        sb.append(spirit0RatioText);
        sb.append(",\"spirit1UID\":");
        sb.append(spirit1UidText);
        sb.append(",\"spirit1BaseProperties\":");
        sb.append(spirit1Properties);
        sb.append(",\"spirit1CaptureRatio\":");
        MessageFormatter.appendAll(sb, spirit1RatioText, ",\"trainerExp\":", trainerExpText, ",\"honourPoint\":");
        MessageFormatter.appendAll(sb, honourPointText, ",\"nextLevelTrainerExp\":", nextLevelText, ",\"meetCondition\":");
        MessageFormatter.appendAll(sb, meetConditionText, ",\"expAddBits\":", expAddBitsText, ",\"obtainItems\":");
        return sb.append(itemsText).append(",\"spiritInfo\":").append(infosText).append('}').toString();
    }
}
