package app.battle.data;

import app.animation.MessageFormatter;

import app.util.UByteBox;
import app.util.UShortBox;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * One skill use: offense fields name the attacker, defense fields the target, and affects lists
 * the spirits it changed.
 */
public final class BattleRecord implements AffectTarget {
    public SpiritRecord[] affects;
    public byte defenseIndex;
    public int defenseId;
    public byte defenseType;
    public short deTreat;
    public int flags;
    public int imBuff;
    public short intensify;
    public boolean isHurt;
    public boolean isMiss;
    public boolean isShaut;
    public int offenseId;
    public byte offenseIndex;
    public byte offenseType;
    public int proxy;
    public byte skillBgFlag;
    public int skillId;
    public byte skillType;
    public byte superFormType;
    public byte weather;

    @Override
    public final int getId() {
        // The AffectTarget identity is the offense side, so isValid compares a profile with the
        // attacker and never with the defender.
        return this.offenseId;
    }

    @Override
    public final byte getType() {
        return this.offenseType;
    }

    @Override
    public final String toString() {
        String offenseIdText = Integer.toUnsignedString(this.offenseId);
        String offenseTypeText = UByteBox.toString(this.offenseType);
        String offenseIndexText = UByteBox.toString(this.offenseIndex);
        String defenseIdText = Integer.toUnsignedString(this.defenseId);
        String defenseTypeText = UByteBox.toString(this.defenseType);
        String defenseIndexText = UByteBox.toString(this.defenseIndex);
        String skillTypeText = UByteBox.toString(this.skillType);
        String skillIdText = Integer.toUnsignedString(this.skillId);
        String superFormTypeText = UByteBox.toString(this.superFormType);
        String weatherText = UByteBox.toString(this.weather);
        String skillBgFlagText = UByteBox.toString(this.skillBgFlag);
        boolean hurt = this.isHurt;
        boolean shaut = this.isShaut;
        boolean miss = this.isMiss;
        String proxyText = Integer.toUnsignedString(this.proxy);
        String deTreatText = UShortBox.toString(this.deTreat);
        String intensifyText = UShortBox.toString(this.intensify);
        String imBuffText = Integer.toUnsignedString(this.imBuff);
        String flagsText = Integer.toUnsignedString(this.flags);
        SpiritRecord[] spiritRecordArr = this.affects;
        if (spiritRecordArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("affects");
            throw null;
        }
        String affectsText = Arrays.toString(spiritRecordArr);
        StringBuilder sb = new StringBuilder("{\"offenseID\":");
        sb.append(offenseIdText);
        sb.append(",\"offenseType\":");
        MessageFormatter.appendAll(sb, offenseTypeText, ",\"offenseIndex\":", offenseIndexText, ",\"defenseID\":");
        MessageFormatter.appendAll(sb, defenseIdText, ",\"defenseType\":", defenseTypeText, ",\"defenseIndex\":");
        MessageFormatter.appendAll(sb, defenseIndexText, ",\"skillType\":", skillTypeText, ",\"skillID\":");
        MessageFormatter.appendAll(sb, skillIdText, ",\"superFormType\":", superFormTypeText, ",\"weather\":");
        MessageFormatter.appendAll(sb, weatherText, ",\"skillBgFlag\":", skillBgFlagText, ",\"isHurt\":");
        sb.append(hurt);
        sb.append(",\"isShaut\":");
        sb.append(shaut);
        sb.append(",\"isMiss\":");
        sb.append(miss);
        sb.append(",\"proxy\":");
        sb.append(proxyText);
        sb.append(",\"deTreat\":");
        MessageFormatter.appendAll(sb, deTreatText, ",\"intensify\":", intensifyText, ",\"imBuff\":");
        MessageFormatter.appendAll(sb, imBuffText, ",\"flags\":", flagsText, ",\"affects\":");
        return MessageFormatter.finish(sb, affectsText, "}");
    }
}
