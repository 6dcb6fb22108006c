package app.battle.data;

import app.animation.PayloadRecord;
import app.binary.ProtoReader;
import app.config.GameDataConfig;
import app.config.FlagChecker;
import app.skill.SkillData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;
import tls.ResultUtil;

import java.nio.ByteBuffer;
import java.util.Map;

import kotlin.collections.IndexedValue;

/**
 * Function with five roles chosen by kind: 0 reads a SpiritRecord, 1 a skill record, 2 formats a
 * map entry, 3 draws a random number, any other formats a signed property change.
 */
public final class SpiritParser implements Function1<Object, Object> {
    public final int kind;

    public SpiritParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ProtoReader reader = (ProtoReader) obj;
                SpiritRecord spiritRecord = new SpiritRecord();
                ByteBuffer buffer = reader.buffer;
                spiritRecord.spiritId = buffer.getInt();
                spiritRecord.type = buffer.get();
                spiritRecord.index = buffer.get();
                byte[] ppVar = null;
                // When the flag is false the 4 pp bytes are still in the stream and are skipped,
                // so later fields stay aligned.
                if (reader.readBoolean()) {
                    ppVar = new byte[4];
                }
                spiritRecord.ppVar = ppVar;
                if (ppVar != null) {
                    for (int n = 0; n < ppVar.length; n++) {
                        ppVar[n] = buffer.get();
                    }
                } else {
                    reader.skipBytes(4);
                }
                HpInfo hpInfo = new HpInfo();
                hpInfo.type = buffer.get();
                hpInfo.current = buffer.getShort();
                hpInfo.max = buffer.getShort();
                spiritRecord.hp = hpInfo;
                // Properties follow the HP fields; the reads must stay in this order.
                spiritRecord.properties = ResultUtil.readAbilityValues(reader, false);
                short[] allSpiritsHp = null;
                if (reader.readBoolean()) {
                    allSpiritsHp = new short[6];
                }
                spiritRecord.allSpiritsHp = allSpiritsHp;
                if (allSpiritsHp != null) {
                    for (int n = 0; n < allSpiritsHp.length; n++) {
                        allSpiritsHp[n] = buffer.getShort();
                    }
                } else {
                    // Six shorts are 12 bytes, skipped when absent so the layout stays fixed.
                    reader.skipBytes(12);
                }
                spiritRecord.restrainType = buffer.get();
                // Counts are unsigned 16-bit: 0xFFFF gives 65535 entries, not -1.
                int immunityCount = buffer.getShort() & 0xffff;
                FlagChecker[] immunityVars = new FlagChecker[immunityCount];
                for (int n = 0; n < immunityCount; n++) {
                    // Each immunity entry takes 4 bytes in the stream: two bytes and a short.
                    FlagChecker flagChecker = new FlagChecker(4);
                    // the entry's bytes are read past without being kept
                    buffer.get();
                    buffer.get();
                    buffer.getShort();
                    immunityVars[n] = flagChecker;
                }
                spiritRecord.immunityVars = immunityVars;
                int buffCount = buffer.getShort() & 0xffff;
                WeatherEffect[] weatherEffectArr = new WeatherEffect[buffCount];
                for (int n = 0; n < buffCount; n++) {
                    // Kind 0 means these print with Object's default toString, not the weather
                    // text; each entry is 3 bytes, and the third is not kept.
                    WeatherEffect weatherEffect = new WeatherEffect(0);
                    weatherEffect.weatherType = buffer.get();
                    weatherEffect.rounds = buffer.get();
                    buffer.get();
                    weatherEffectArr[n] = weatherEffect;
                }
                spiritRecord.buffVars = weatherEffectArr;
                return spiritRecord;
            }
            case 1: {
                ProtoReader reader = (ProtoReader) obj;
                PayloadRecord skillRecord = new PayloadRecord(4, false);
                ByteBuffer buffer = reader.buffer;
                // header fields that are not kept
                buffer.get();
                buffer.getInt();
                buffer.get();
                buffer.get();
                buffer.getInt();
                buffer.getShort();
                buffer.getShort();
                buffer.getShort();
                buffer.getShort();
                buffer.getShort();
                buffer.getShort();
                buffer.getShort();
                buffer.getShort();
                buffer.getShort();
                buffer.getShort();
                buffer.getShort();
                buffer.getShort();
                buffer.getShort();
                buffer.getShort();
                buffer.getShort();
                // After the 41-byte header (1+4+1+1+4 bytes plus 15 shorts) come exactly four
                // skill slots.
                skillRecord.currentSkills = new SkillData[4];
                for (int slot = 0; slot < 4; slot++) {
                    SkillData[] currentSkills = (SkillData[]) skillRecord.currentSkills;
                    if (currentSkills == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currentSkills");
                        throw null;
                    }
                    SkillData skillData = new SkillData();
                    skillData.id = buffer.getShort();
                    skillData.pp = buffer.get();
                    // Each skill entry is a short, a byte and a flag read through readBoolean.
                    skillData.inherited = reader.readBoolean();
                    currentSkills[slot] = skillData;
                }
                int skillCount = buffer.getShort() & 0xffff;
                // These entries are read only to advance the buffer; the array is not stored in
                // skillRecord.
                SkillData[] otherSkills = new SkillData[skillCount];
                for (int n = 0; n < skillCount; n++) {
                    SkillData skillData = new SkillData();
                    skillData.id = buffer.getShort();
                    skillData.pp = buffer.get();
                    skillData.inherited = reader.readBoolean();
                    otherSkills[n] = skillData;
                }
                // A trailing short ends the record and is consumed so the next read starts after
                // it.
                buffer.getShort();
                return skillRecord;
            }
            case 2: {
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                Object value = entry.getValue();
                // Produces "// @key", a tab, then the value.
                return "// @" + key + "\t" + value;
            }
            case 3:
                // random number in [65536, 2^31)
                return Random.Default.nextInt(2147418112) + 65536;
            default: {
                IndexedValue indexed = (IndexedValue) obj;
                int index = indexed.getIndex();
                // Indexes 0..4 map to property bytes 1..5 and index 5 maps to 7, so byte 6 is
                // never produced.
                String name = GameDataConfig.getEquipmentName((byte) (index + (index < 5 ? 1 : 2)));
                Object value = indexed.getValue();
                // The sign is judged on the short value: positives get "+", negatives already
                // carry "-", and zero prints bare.
                return name + ":" + (((Number) value).shortValue() > 0 ? "+" : "") + value;
            }
        }
    }
}
