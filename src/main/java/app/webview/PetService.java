package app.webview;

import app.binary.ErrorCode;
import app.binary.ProtoReader;
import app.codec.CodeEntryLoader;
import app.codec.CodeSectionLoader;
import app.model.TaggedValue;
import app.operation.PacketSender;
import app.render.PacketBuilder;
import app.spirit.Spirit;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * The module for the player's pets: each request goes out on the game's channel and waits for the
 * game's reply, which comes back under the same serial and command.
 */
public final class PetService extends WebModule {
    /** The code names no game command for these requests: these numbers are placeholders. */
    public static final int GUARDIAN = 0x7F0011;
    public static final int BAG = 0x7F0012;
    public static final int WAREHOUSE = 0x7F0013;
    public static final int DETAIL = 0x7F0014;

    public PetService(WebController controller) {
        super(controller);
    }

    /** Sends the request on the channel and waits (on the caller's worker thread) for the game's reply. */
    public final ProtoReader request(int command, PacketBuilder builder) {
        return controller.channel.request(command, builder).callback.join().getBodyReader();
    }

    public final void send(int command, PacketBuilder builder) {
        PacketSender.send(controller.channel, command, builder, 4);
    }

    /** The guardian's reply: its status in value and its level in code. */
    public final TaggedValue fetchGuardianInfo() {
        TaggedValue info = new TaggedValue(3);
        info.decode(request(GUARDIAN, new PacketBuilder(0)));
        return info;
    }

    public final CodeSectionLoader requestBag() {
        CodeSectionLoader bag = new CodeSectionLoader();
        bag.readFrom(request(BAG, new PacketBuilder(0)));
        return bag;
    }

    /** The warehouse's status and its pets (null on an error status). */
    @SuppressWarnings("unchecked")
    public final Pair<ErrorCode, ArrayList<Spirit>> requestWarehouse() {
        TaggedValue warehouse = new TaggedValue(3);
        warehouse.decode(request(WAREHOUSE, new PacketBuilder(0)));
        ErrorCode code = (ErrorCode) warehouse.value;
        return new Pair<>(code, code.isError() ? null : (ArrayList<Spirit>) warehouse.extra);
    }

    public final CodeEntryLoader requestSpiritDetail(Spirit spirit) {
        PacketBuilder builder = new PacketBuilder(8);
        builder.writeInt(spirit.id);
        builder.writeInt(spirit.uniqueId);
        CodeEntryLoader detail = new CodeEntryLoader();
        detail.readFrom(request(DETAIL, builder));
        return detail;
    }
}
