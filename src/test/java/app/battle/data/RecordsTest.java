/*
 * Unit tests that feed hand-built round records to SpiritParser, whose constructor argument
 * selects the record read: 0 yields a SpiritRecord and 1 a PayloadRecord. Each payload ends with a
 * marker int that is read back after parsing, so the test fails whenever the parser reads past or
 * short of its record. A last check shows a BattleRecord matching a team through its offense side.
 */
package app.battle.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.animation.PayloadRecord;
import app.binary.ProtoReader;
import app.render.PacketBuilder;
import app.skill.SkillData;
import org.junit.Test;

/** The records of a round (packet 720900) as SpiritParser reads them. */
public class RecordsTest {
    @Test
    public void skillUseRecordKeepsTheLayoutAlignedWhenPartsAreAbsent() {
        PacketBuilder packet = new PacketBuilder(4);
        packet.writeInt(1001);
        packet.writeByte((byte) 1);
        packet.writeByte((byte) 2);
        packet.writeByte((byte) 1);
        packet.writeInt(0x0A090807);
        packet.writeByte((byte) 1);
        packet.writeShort((short) 50);
        packet.writeShort((short) 80);
        // The eight property changes are i - 2, which runs from a = -2 up to h = 5.
        for (int i = 0; i < 8; i++) {
            packet.writeByte((byte) (i - 2));
        }
        // no HP list: its twelve bytes are still there
        packet.writeByte((byte) 0);
        for (int i = 0; i < 6; i++) {
            packet.writeShort((short) 99);
        }
        packet.writeByte((byte) 3);
        packet.writeShort((short) 1);
        packet.writeInt(-1);
        packet.writeShort((short) 2);
        // Two buff entries, each a type byte 10 + i, a rounds byte 2 and a zero byte, so the
        // second entry has type 12.
        for (int i = 1; i <= 2; i++) {
            packet.writeByte((byte) (10 + i));
            packet.writeByte((byte) 2);
            packet.writeByte((byte) 0);
        }
        packet.writeInt(12345);
        ProtoReader reader = new ProtoReader(packet.toByteArray());
        SpiritRecord record = (SpiritRecord) new SpiritParser(0).invoke(reader);
        assertEquals(1001, record.spiritId);
        // ppVar holds the four bytes of the written int as 10, 9, 8, 7.
        assertArrayEquals(new byte[]{10, 9, 8, 7}, record.ppVar);
        assertEquals(80, record.hp.max);
        assertEquals(-2, record.properties.a);
        assertEquals(5, record.properties.h);
        // allSpiritsHp stays null when its flag byte is 0, yet its twelve bytes were still stepped
        // over.
        assertNull(record.allSpiritsHp);
        assertEquals(1, record.immunityVars.length);
        assertEquals(12, record.buffVars[1].weatherType);
        assertEquals(2, record.buffVars[1].rounds);
        // Reading 12345 next shows the record ended right after the buffs.
        assertEquals(12345, reader.buffer.getInt());

        BattleRecord use = new BattleRecord();
        use.offenseId = 10;
        use.offenseType = 7;
        use.defenseId = 20;
        // The offense id 10 equals the team id, and offense type 7 pairs with team type 3, since
        // types above three count as three; the defense id 20 differs from the team's.
        assertEquals(true, use.matches(new app.model2.PetProfile(BattleDataTest.team(10, 3, 1, 1))));
    }

    @Test
    public void roundResultKeepsFourSkillsAndPassesTheRest() {
        PacketBuilder packet = new PacketBuilder(4);
        packet.writeByte((byte) 1);
        packet.writeInt(0);
        packet.writeByte((byte) 0);
        packet.writeByte((byte) 0);
        packet.writeInt(0);
        for (int i = 0; i < 15; i++) {
            packet.writeShort((short) 0);
        }
        // Four skills, each written as id i, a PP byte of 10 × i and an inherited byte, with only
        // the fourth marked inherited.
        for (int i = 1; i <= 4; i++) {
            packet.writeShort((short) i);
            packet.writeByte((byte) (10 * i));
            packet.writeByte((byte) (i == 4 ? 1 : 0));
        }
        // The bytes after the four skills are consumed without landing in currentSkills, which
        // keeps exactly four entries.
        packet.writeShort((short) 1);
        packet.writeShort((short) 9);
        packet.writeByte((byte) 1);
        packet.writeByte((byte) 0);
        packet.writeShort((short) 0);
        packet.writeInt(777);
        ProtoReader reader = new ProtoReader(packet.toByteArray());
        PayloadRecord props = (PayloadRecord) new SpiritParser(1).invoke(reader);
        SkillData[] skills = (SkillData[]) props.currentSkills;
        assertEquals(4, skills.length);
        assertEquals(4, skills[3].id);
        assertEquals(40, skills[3].pp);
        assertEquals(true, skills[3].inherited);
        // Reading 777 next proves the trailing bytes were read past and not left behind.
        assertEquals(777, reader.buffer.getInt());
    }
}
