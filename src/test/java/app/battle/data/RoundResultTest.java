/*
 * Drives CombatSession with framed packets: a battle start (720897), one round result (720900) and
 * packet 720904. It checks the teams' parts, the weather and what the listener receives. The start
 * goes through onEventEarly and then onEvent, so both teams exist when the round arrives. The team
 * and summary helpers write the exact byte layouts the readers take, so any change to a record's
 * size has to be made in them too.
 */
package app.battle.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.animation.PayloadRecord;
import app.binary.AdfPacket;
import app.binary.ProtoReader;
import app.model.TaggedValue;
import app.model2.PetPart;
import app.render.PacketBuilder;
import app.webview.CombatSession;
import combat.transaction.TransactionListener;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import records.CodeHolder;
import records.EncodedRecord;

/** A battle start and one round's result through CombatSession, as the watcher's teams follow them. */
public class RoundResultTest {
    /**
     * Wraps a body in the 20-byte frame: magic 0x9527, a short 1, the command int, a zero int, an
     * int 1, a zero short and the body length as a short. ReplyTest shows the magic is required
     * and that the command slot reads back as sequence.
     */
    static AdfPacket packet(int command, PacketBuilder body) {
        byte[] bytes = body.toByteArray();
        PacketBuilder frame = new PacketBuilder(20 + bytes.length);
        frame.writeShort((short) 0x9527);
        frame.writeShort((short) 1);
        frame.writeInt(command);
        frame.writeInt(0);
        frame.writeInt(1);
        frame.writeShort((short) 0);
        frame.writeShort((short) bytes.length);
        for (byte b : bytes) {
            frame.writeByte(b);
        }
        return new AdfPacket(new ProtoReader(frame.toByteArray()));
    }

    /** A team of one spirit at level 50 (100 HP of 100, a skill with 30 PP). */
    public static void team(PacketBuilder body, int type, int id, int spiritId, int skillId) {
        body.writeByte((byte) type);
        body.writeInt(id);
        body.writeShort((short) 1);
        // The name is one byte, 'p', after its length.
        body.writeByte((byte) 'p');
        body.writeByte((byte) 1);
        body.writeShort((short) 1);
        body.writeInt(spiritId);
        body.writeShort((short) 50);
        body.writeShort((short) 100);
        body.writeShort((short) 100);
        body.writeShort((short) 30);
        body.writeShort((short) 1);
        body.writeShort((short) skillId);
        // This byte, right after the skill id, is the PP the round test starts from: 20, which
        // becomes 19 after one use.
        body.writeByte((byte) 20);
        body.writeByte((byte) 0);
        for (int i = 0; i < 6; i++) {
            body.writeInt(0);
        }
        // Six zero ints and then five zero shorts end the spirit, the same tail BattleDataTest
        // writes for its team.
        for (int i = 0; i < 5; i++) {
            body.writeShort((short) 0);
        }
    }

    /** A round's summary record (3), with nothing else in it. */
    public static void summary(PacketBuilder body, int canCombat, int finished) {
        // The kind byte 3 marks the summary, and canCombat and finished follow it.
        body.writeByte((byte) 3);
        body.writeByte((byte) canCombat);
        body.writeByte((byte) finished);
        body.writeInt(0);
        for (int i = 0; i < 3; i++) {
            body.writeShort((short) 0);
        }
        for (int i = 0; i < 3; i++) {
            body.writeInt(0);
        }
        body.writeByte((byte) 0);
        body.writeByte((byte) 0);
        // Each of the two sides gets an int, eight shorts and another int, all zero.
        for (int side = 0; side < 2; side++) {
            body.writeInt(0);
            for (int i = 0; i < 8; i++) {
                body.writeShort((short) 0);
            }
            body.writeInt(0);
        }
    }

    @Test
    public void roundResultMovesPointsHpStagesAndWeather() {
        CombatSession combat = new CombatSession(null);
        List<Object> seen = new ArrayList<>();
        // The listener records loaded resources and acks in the order they arrive, so seen.get(1)
        // below is the second item received.
        combat.listeners.add(new TransactionListener() {
            public void onLoaded(CodeHolder resource) { seen.add(resource); }
            public void onAck(TaggedValue ack) { seen.add(ack); }
            public void onAction(EncodedRecord wrapper) { }
            public void onResult(PayloadRecord result) { }
        });

        PacketBuilder start = new PacketBuilder(64);
        start.writeInt(0);
        start.writeShort((short) 0);
        start.writeByte((byte) 17);
        start.writeByte((byte) 0);
        // Team type 3 with id 10 is mine and type 4 with id 20 is the rival; both carry skill 7.
        team(start, 3, 10, 1001, 7);
        team(start, 4, 20, 1002, 7);
        // Twelve zero shorts and then twelve HP pairs of 100 of 100 fill six slots per side.
        for (int i = 0; i < 12; i++) {
            start.writeShort((short) 0);
        }
        for (int i = 0; i < 12; i++) {
            start.writeShort((short) 100);
            start.writeShort((short) 100);
        }
        AdfPacket load = packet(720897, start);
        combat.onEventEarly(load);
        combat.onEvent(load);
        assertTrue(combat.isInCombat());

        PacketBuilder round = new PacketBuilder(64);
        round.writeInt(1);
        // the rival uses skill 7 and changes my spirit
        round.writeByte((byte) 1);
        round.writeInt(20);
        round.writeByte((byte) 4);
        round.writeByte((byte) 1);
        round.writeInt(10);
        round.writeByte((byte) 3);
        round.writeByte((byte) 1);
        round.writeByte((byte) 1);
        round.writeInt(7);
        round.writeByte((byte) 0);
        round.writeByte((byte) 2);
        round.writeByte((byte) 3);
        for (int i = 0; i < 3; i++) {
            round.writeByte((byte) 0);
        }
        round.writeInt(0);
        round.writeShort((short) 0);
        round.writeShort((short) 0);
        round.writeInt(0);
        round.writeInt(0);
        // One changed spirit follows: id 10, type 3.
        round.writeShort((short) 1);
        round.writeInt(10);
        round.writeByte((byte) 3);
        round.writeByte((byte) 1);
        round.writeByte((byte) 0);
        round.writeInt(0);
        round.writeByte((byte) 1);
        // My spirit's HP is set to 60 of 60.
        round.writeShort((short) 60);
        round.writeShort((short) 60);
        // Stage a changes by -1, and the other seven stages stay 0.
        round.writeByte((byte) -1);
        for (int i = 1; i < 8; i++) {
            round.writeByte((byte) 0);
        }
        round.writeByte((byte) 0);
        for (int i = 0; i < 6; i++) {
            round.writeShort((short) 0);
        }
        round.writeByte((byte) 0);
        round.writeShort((short) 0);
        round.writeShort((short) 0);
        // the summary ends the batch; the battle goes on
        summary(round, 1, 0);
        combat.onEvent(packet(720900, round));

        PetPart rival = combat.rivalTeam.parts[0];
        PetPart mine = combat.myTeam.parts[0];
        // The rival used skill 7 once, so its PP drops from 20 to 19.
        assertEquals(19, rival.data.getSkills()[0].pp);
        assertEquals(60, mine.data.hp);
        assertEquals(-1, mine.stages.a);
        // The weather type and rounds are the two bytes written after the skill record's header.
        assertEquals(2, combat.weather.weatherType);
        assertEquals(3, combat.weather.rounds);
        // The ack is the second item the listener saw, after the resource loaded at the start.
        TaggedValue ack = (TaggedValue) seen.get(1);
        assertEquals(1, ack.code);
        assertEquals(1, ((List<?>) ack.value).size());
        // canCombat 1 and finished 0 in the summary keep the battle going.
        assertTrue(combat.isInCombat());

        PacketBuilder reset = new PacketBuilder(4);
        reset.writeInt(0);
        // Packet 720904 with a zero body takes one round off the weather, so 3 becomes 2.
        combat.onEvent(packet(720904, reset));
        assertEquals(2, combat.weather.rounds);
    }
}
