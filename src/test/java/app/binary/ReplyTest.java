/*
 * Unit tests for the reply readers. CodeEntryLoader and CodeSectionLoader read a status int and a
 * GBK message into an ErrorCode, and only on success their lists. AdfPacket checks the frame's
 * 0x9527 magic and exposes its body. ProtoReader and TaggedValue decode protobuf varints and
 * fields. Failures are checked by exception type and exact message, so changing a message's text
 * fails the test.
 */
package app.binary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.codec.CodeEntryLoader;
import app.codec.CodeSectionLoader;
import app.render.PacketBuilder;
import java.nio.charset.Charset;
import org.junit.Test;

/** Game replies: the packet frame, a status with its error code, and the lists after it. */
public class ReplyTest {
    /**
     * Writes GBK bytes after a short byte-length prefix, the string form the readers take; a text
     * over 32767 bytes would overflow that length.
     */
    static void writeString(PacketBuilder packet, String text) {
        byte[] bytes = text.getBytes(Charset.forName("GBK"));
        packet.writeShort((short) bytes.length);
        for (byte b : bytes) {
            packet.writeByte(b);
        }
    }

    @Test
    public void replyWithAnErrorCodeCarriesNoList() {
        PacketBuilder packet = new PacketBuilder(4);
        // Status 5 with a message is an error, so the list count 1 written after it is never read
        // and entries stays null.
        packet.writeInt(5);
        writeString(packet, "背包已满");
        packet.writeShort((short) 1);
        CodeEntryLoader reply = new CodeEntryLoader();
        reply.readFrom(new ProtoReader(packet.toByteArray()));
        assertTrue(reply.code.isError());
        assertEquals("背包已满", reply.code.message);
        assertNull(reply.entries);
    }

    @Test
    public void successfulRepliesReadTheirLists() {
        PacketBuilder packet = new PacketBuilder(4);
        packet.writeInt(0);
        // Status 0 with an empty message counts as success, so the list is read.
        writeString(packet, "");
        packet.writeShort((short) 2);
        for (int i = 1; i <= 2; i++) {
            // Each entry is an int id, an int, a byte and the energy short, so the second entry
            // has energy 300 × 2 = 600.
            packet.writeInt(1000 + i);
            packet.writeInt(20 + i);
            packet.writeByte((byte) 100);
            packet.writeShort((short) (300 * i));
        }
        CodeEntryLoader bag = new CodeEntryLoader();
        bag.readFrom(new ProtoReader(packet.toByteArray()));
        assertEquals(2, bag.entries.length);
        assertEquals(1002, bag.entries[1].id);
        assertEquals(600, bag.entries[1].energy);

        packet = new PacketBuilder(4);
        packet.writeInt(0);
        writeString(packet, "ok");
        // This reply has a byte before its section count, here 9, which must be consumed for the
        // section below to read correctly.
        packet.writeByte((byte) 9);
        packet.writeShort((short) 1);
        // The section is id 1003 and a byte 50, then two shorts, the second of which is maxHp.
        packet.writeInt(1003);
        packet.writeByte((byte) 50);
        packet.writeShort((short) 120);
        packet.writeShort((short) 150);
        CodeSectionLoader detail = new CodeSectionLoader();
        detail.readFrom(new ProtoReader(packet.toByteArray()));
        assertEquals(1003, detail.sections[0].id);
        assertEquals(150, detail.sections[0].maxHp);
    }

    @Test
    public void packetFrameAndFieldsRejectWhatTheyCannotRead() {
        PacketBuilder frame = new PacketBuilder(4);
        frame.writeShort((short) 0x9527);
        frame.writeShort((short) 1);
        frame.writeInt(720904);
        frame.writeInt(0);
        frame.writeInt(3);
        frame.writeShort((short) 0);
        // A body length of 4 covers the single int 7 that follows.
        frame.writeShort((short) 4);
        frame.writeInt(7);
        AdfPacket packet = new AdfPacket(new ProtoReader(frame.toByteArray()));
        // The command slot reads back as the packet's sequence.
        assertEquals(720904, packet.sequence);
        assertEquals(7, packet.getBodyReader().buffer.getInt());

        byte[] bad = frame.toByteArray();
        // Changing the first byte breaks the magic, and the constructor throws with the message
        // checked below.
        bad[0] = 0x12;
        assertEquals("adf must begins with 0x9527.",
                assertThrows(IllegalArgumentException.class, () -> new AdfPacket(new ProtoReader(bad))).getMessage());

        ProtoReader reader = new ProtoReader(new byte[]{(byte) 0xAC, 0x02, 0x01});
        // The first two bytes form the varint 300, which leaves one byte unread.
        assertEquals(300, reader.readVarint());
        assertEquals("tag 11 is unknown type(3)",
                assertThrows(IllegalArgumentException.class, () -> reader.skipField(11)).getMessage());
    }

    @Test
    public void protobufReplyDecodesItsStatusAndSpirits() {
        // field 1: the status {code 7, message "busy"}; 2 and 3 dropped; 4: the code; 5: a spirit;
        // 9: an unknown varint
        byte[] spirit = {0x08, (byte) 0xE9, 0x07, 0x20, (byte) 0x80, (byte) 0x80, (byte) 0x84, 0x02, 0x30, 0x01};
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.writeBytes(new byte[]{0x0A, 0x08, 0x08, 0x07, 0x12, 0x04, 'b', 'u', 's', 'y', 0x10, 0x01, 0x18, 0x02, 0x20, 0x05, 0x2A, (byte) spirit.length});
        // Field 5's length byte comes from spirit.length, so the nested spirit can be edited
        // without recounting it.
        out.writeBytes(spirit);
        out.writeBytes(new byte[]{0x48, 0x03});
        app.model.TaggedValue reply = new app.model.TaggedValue(3);
        reply.decode(new ProtoReader(out.toByteArray()));
        ErrorCode status = (ErrorCode) reply.value;
        assertTrue(status.isError());
        assertEquals("busy", status.message);
        // The status lands in value, the field-4 code in code, and the decoded spirits in extra as
        // a list.
        assertEquals(5, reply.code);
        app.spirit.Spirit decoded = (app.spirit.Spirit) ((java.util.List<?>) reply.extra).get(0);
        assertEquals(1001, decoded.id);
        assertEquals(4, decoded.level);
        assertEquals(1, decoded.flags);

        // a nested length past the end is refused before it is read
        assertThrows(java.nio.BufferUnderflowException.class,
                () -> new app.model.TaggedValue(3).decode(new ProtoReader(new byte[]{0x2A, 0x05, 0x08})));
    }
}
