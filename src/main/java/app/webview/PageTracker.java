package app.webview;

import app.operation.PacketSender;
import app.plan.PlanType;
import app.render.PacketBuilder;

import media.MediaInfo;

import page.PageType;

/** The module that follows which page of the game is open. */
public final class PageTracker extends WebModule {
    /** The code names no game command for opening a page, treating or changing a pet: these numbers are placeholders. */
    public static final int PAGE = 0x7F0001;
    public static final int PLAN = 0x7F0002;
    public static final int UPDATE = 0x7F0003;

    public PageTracker(WebController controller) {
        super(controller);
    }

    /** Whether a page of the game is open over the scene (the login reply's media info). */
    public final boolean getActive() {
        MediaInfo info = controller.mediaInfo;
        return info != null && info.loaded;
    }

    /** Opens a page of the game. */
    public final void open(PageType page) {
        PacketBuilder builder = new PacketBuilder(1);
        builder.writeByte((byte) page.ordinal());
        PacketSender.send(controller.channel, PAGE, builder, 4);
    }

    /** Treats the pets in the way the plan says. */
    public final void setPlan(PlanType plan) {
        PacketBuilder builder = new PacketBuilder(1);
        builder.writeByte((byte) plan.ordinal());
        PacketSender.send(controller.channel, PLAN, builder, 4);
    }

    /** Changes one value of a bag pet: the pet's id, its slot, the value and what it is. */
    public final void updatePet(int uid, int slot, int value, short code) {
        PacketBuilder builder = new PacketBuilder(11);
        builder.writeInt(uid);
        builder.writeByte((byte) slot);
        builder.writeInt(value);
        builder.writeShort(code);
        PacketSender.send(controller.channel, UPDATE, builder, 4);
    }
}
