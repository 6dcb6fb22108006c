/*
 * Unit tests that build binary payloads with PacketBuilder, feed them to the battle readers, and
 * check the records and the per-spirit state that PetProfile and PetPart keep. The team helper
 * builds a TeamData in memory with empty SpiritState slots, so the profile, stage, flag and affect
 * tests need no packet. Where a payload ends with -1, the test reads that int back after parsing.
 * This proves the reader consumed exactly its own bytes.
 */
package app.battle.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.binary.ProtoReader;
import app.model2.PetPart;
import app.model2.PetProfile;
import app.render.PacketBuilder;
import org.junit.Test;

/** The battle records and the per-spirit state the watcher shows, fed by the code's own readers. */
public class BattleDataTest {
    /**
     * Builds a team without parsing anything. Type and active slot are cast to bytes, so values
     * above 127 would wrap. Every slot holds a fresh SpiritState, so no entry of spirits is null.
     */
    static TeamData team(int id, int type, int activeSlot, int spirits) {
        TeamData team = new TeamData();
        team.id = id;
        team.type = (byte) type;
        team.name = "owner";
        team.activeSlot = (byte) activeSlot;
        team.spirits = new SpiritState[spirits];
        for (int i = 0; i < spirits; i++) {
            team.spirits[i] = new SpiritState();
        }
        return team;
    }

    @Test
    public void battleStartTeamParsesOwnerSpiritsSkillsAndEquipment() {
        PacketBuilder packet = new PacketBuilder(4);
        packet.writeByte((byte) 3);
        packet.writeInt(10);
        // The name is GBK bytes after a short length, so the assertion on name also checks that
        // the reader decodes GBK.
        byte[] name = "对手".getBytes(java.nio.charset.Charset.forName("GBK"));
        packet.writeShort((short) name.length);
        for (byte b : name) {
            packet.writeByte(b);
        }
        packet.writeByte((byte) 1);
        packet.writeShort((short) 1);
        packet.writeInt(1001);
        // level 100 with affiliation badge 2 and power table entry 1
        packet.writeShort((short) (100 | 2 << 7 | 2 << 10));
        packet.writeShort((short) 70);
        packet.writeShort((short) 90);
        packet.writeShort((short) 40);
        packet.writeShort((short) 1);
        packet.writeShort((short) 2);
        packet.writeByte((byte) 15);
        packet.writeByte((byte) 1);
        packet.writeInt(8388609);
        packet.writeInt(0);
        packet.writeInt(0);
        packet.writeInt(3);
        packet.writeInt(5);
        packet.writeInt(0);
        for (int i = 0; i < 5; i++) {
            packet.writeShort((short) 0);
        }
        packet.writeInt(-1);
        ProtoReader reader = new ProtoReader(packet.toByteArray());
        TeamData team = com.bumptech.glide.AppUtils.readTeam(reader);
        assertEquals(3, team.type);
        assertEquals(10, team.id);
        assertEquals("对手", team.name);
        SpiritState spirit = team.getSpirits()[0];
        assertEquals(1001, spirit.uid);
        // The packed value 100 + 256 + 2048 = 2404 comes back whole in level, not split into its
        // parts.
        assertEquals(100 | 2 << 7 | 2 << 10, spirit.level);
        assertEquals(90, spirit.maxHp);
        assertEquals(2, spirit.getSkills()[0].id);
        assertEquals(15, spirit.getSkills()[0].pp);
        assertTrue(spirit.getSkills()[0].inherited);
        // The first equipment slot comes back as an EquipmentLevelItem with level 3, while the
        // second stays null rather than holding an empty item.
        assertEquals(3, ((app.battle.item.EquipmentLevelItem) spirit.equipment[0]).level);
        assertEquals(null, spirit.equipment[1]);
        // Finding -1 next shows the five zero shorts and everything before them were consumed.
        assertEquals(-1, reader.buffer.getInt());
    }

    @Test
    public void battleStartTeamReadsSixSlotsWhateverItsSize() {
        // Two spirits with active slot 2, while the payload below always carries six slots.
        TeamData team = team(10, 1, 2, 2);
        PacketBuilder packet = new PacketBuilder(4);
        // Six energy shorts and then six HP pairs are written even though the team has only two
        // spirits; the readers must step over the four empty slots.
        for (int i = 0; i < 6; i++) {
            packet.writeShort((short) (100 + i));
        }
        for (int i = 0; i < 6; i++) {
            packet.writeShort((short) (50 + i));
            packet.writeShort((short) 200);
        }
        packet.writeInt(-1);
        ProtoReader reader = new ProtoReader(packet.toByteArray());
        team.readEnergy(reader);
        team.readHp(reader);
        // Slot 1 takes the second value of each list: energy 100 + 1 and HP 50 + 1, with max 200.
        assertEquals(101, team.spirits[1].energy);
        assertEquals(51, team.spirits[1].hp);
        assertEquals(200, team.spirits[1].maxHp);
        // empty slots are skipped, so what follows stays aligned
        assertEquals(-1, reader.buffer.getInt());

        // The profile takes the team id as uin and holds one part per spirit.
        PetProfile profile = new PetProfile(team);
        assertEquals(10, profile.uin);
        assertEquals(2, profile.parts.length);
        // the active index keeps its low three bits, less one
        assertEquals(1, profile.cursor);
        // Active slot 8 has low three bits 0, so the cursor is 0 - 1 = -1, and no cell index
        // equals it.
        assertEquals(-1, new PetProfile(team(10, 1, 8, 1)).cursor);
    }

    @Test
    public void statStagesClampAndTheLastWraps() {
        PetPart part = new PetPart(new SpiritState());
        AbilityValues change = new AbilityValues();
        change.a = 5;
        change.b = -4;
        change.h = 1;
        part.accumulate(change);
        change.a = 3;
        change.b = -5;
        change.h = 2;
        // Stage a reaches 5 + 3 = 8 and is clamped to 6, and b reaches -4 - 5 = -9 and is clamped
        // to -6. Stage h reaches 1 + 2 = 3 but reads back 0, the wrap named in the test.
        part.accumulate(change);
        assertEquals(6, part.stages.a);
        assertEquals(-6, part.stages.b);
        assertEquals(0, part.stages.h);

        AffectRecord affect = new AffectRecord();
        affect.properties = new AbilityValues();
        affect.hp = new HpInfo();
        // The HP record has a max of 77 and a current still 0.
        affect.hp.max = 77;
        part.apply(affect);
        // an empty HP change leaves the HP alone
        assertEquals(0, part.data.hp);
        // With current set to 1, the part's HP becomes 77, the record's max, not 1.
        affect.hp.current = 1;
        part.apply(affect);
        assertEquals(77, part.data.hp);
    }

    @Test
    public void flagsFillTheirGroupsAndResetOnlyTheirOwnType() {
        PetPart part = new PetPart(new SpiritState());
        // Flags 4, 9 and 13 fill the three entries of flags, and flag 14 leaves the array
        // unchanged.
        part.setFlag((byte) 4, false);
        part.setFlag((byte) 9, false);
        part.setFlag((byte) 13, false);
        part.setFlag((byte) 14, false);
        assertArrayEquals(new byte[]{4, 9, 13}, part.flags);
        // Resetting flag 1 changes nothing here, while resetting 9 clears only its own entry to 0
        // and leaves 4 and 13.
        part.setFlag((byte) 1, true);
        part.setFlag((byte) 9, true);
        assertArrayEquals(new byte[]{4, 0, 13}, part.flags);
    }

    @Test
    public void affectsMatchTheTeamByIdAndTypeAboveThreeAsThree() {
        // The team has id 10 and type 7, which counts as 3, so an affect for id 10 of type 3
        // matches it.
        PetProfile mine = new PetProfile(team(10, 7, 1, 1));
        AffectSlot slot = new AffectSlot();
        slot.affect = new AffectRecord();
        slot.affect.evtId = 10;
        slot.affect.evtType = 3;
        assertTrue(slot.matches(mine));
        // A different type with the same id fails, and so does the same type with a different id.
        slot.affect.evtType = 2;
        assertFalse(slot.matches(mine));
        slot.affect.evtType = 3;
        slot.affect.evtId = 11;
        assertFalse(slot.matches(mine));
    }
}
