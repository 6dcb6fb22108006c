package app.battle.data;

import app.animation.MessageFormatter;
import app.config.FlagChecker;

import app.util.UByteBox;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * One spirit's state as read by SpiritParser kind 0; hp, stats, immunityVars and buffVars must be
 * set, while ppVar and allSpiritsHp may be null.
 */
public final class SpiritRecord {
    public HpInfo hp;
    public int spiritId;
    public byte index;
    public FlagChecker[] immunityVars;
    public byte[] ppVar;
    public byte restrainType;
    public WeatherEffect[] buffVars;
    public short[] allSpiritsHp;
    public AbilityValues properties;
    public byte type;

    @Override
    public final String toString() {
        String idText = Integer.toUnsignedString(this.spiritId);
        String typeText = UByteBox.toString(this.type);
        String indexText = UByteBox.toString(this.index);
        byte[] ppVar = this.ppVar;
        String allSpiritsHpText = "null";
        String ppVarText = ppVar == null ? "null" : "UByteArray(storage=" + Arrays.toString(ppVar) + ")";
        HpInfo hpInfo = this.hp;
        if (hpInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hpVar");
            throw null;
        }
        AbilityValues abilityValues = this.properties;
        if (abilityValues == null) {
            Intrinsics.throwUninitializedPropertyAccessException("proVars");
            throw null;
        }
        short[] allSpiritsHp = this.allSpiritsHp;
        if (allSpiritsHp != null) {
            allSpiritsHpText = "UShortArray(storage=" + Arrays.toString(allSpiritsHp) + ")";
        }
        byte restrain = this.restrainType;
        FlagChecker[] immunities = this.immunityVars;
        if (immunities == null) {
            Intrinsics.throwUninitializedPropertyAccessException("immunityVars");
            throw null;
        }
        String immunityText = Arrays.toString(immunities);
        WeatherEffect[] buffs = this.buffVars;
        if (buffs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buffVars");
            throw null;
        }
        String buffText = Arrays.toString(buffs);
        StringBuilder sb = new StringBuilder("{\"id\":");
        sb.append(idText);
        sb.append(",\"type\":");
        MessageFormatter.appendAll(sb, typeText, ",\"index\":", indexText, ",\"ppVar\":");
        return MessageFormatter.finish(sb.append(ppVarText).append(",\"hpVar\":").append(hpInfo).append(",\"proVars\":").append(abilityValues)
                .append(",\"allSpiritsHp\":").append(allSpiritsHpText).append(",\"restrainType\":").append(restrain)
                .append(",\"immunityVars\":").append(immunityText).append(",\"buffVars\":"), buffText, "}");
    }
}
