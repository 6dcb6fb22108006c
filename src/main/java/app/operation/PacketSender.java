package app.operation;

import app.render.PacketBuilder;
import app.stream.DataDirection;
import app.stream.HookScript;
import app.stream.WebBridge;
import app.webview.WebController;
import app.webview2.JsBridge;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * The game socket's packet channel: the handlers (EventSources) that see each packet in order,
 * the serial counter for the app's own packets, the requests waiting for the game's reply (keyed
 * by serial and command), and the scope of the jobs that talk to the game, which ends when the
 * socket closes.
 */
public final class PacketSender {
    public final WebController controller;
    public final JsBridge host;
    public final Object handlers = new ArrayList();
    public final Object sequenceCounter = new AtomicLong();
    public final Object pending = new HashMap();
    public CoroutineScope scope;

    public PacketSender(WebController controller, JsBridge host) {
        this.controller = controller;
        this.host = host;
    }

    /** send with its defaults (mask is unused: every packet goes out at once). */
    public static void send(PacketSender sender, int command, PacketBuilder builder, int mask) {
        sender.send(command, builder);
    }

    /**
     * Frames the body as a packet (0x9527 header, command, next serial) and hands it to the
     * page's patched socket, which sends it to the game's server.
     */
    public final void send(int command, PacketBuilder builder) {
        send(command, builder, null);
    }

    /** Sends the request; the game's reply under the same serial and command completes it. */
    public final PendingRequest request(int command, PacketBuilder builder) {
        PendingRequest request = new PendingRequest();
        send(command, builder, request);
        return request;
    }

    @SuppressWarnings("unchecked")
    private void send(int command, PacketBuilder builder, PendingRequest request) {
        byte[] body = builder.toByteArray();
        int serial = (int) ((AtomicLong) sequenceCounter).incrementAndGet();
        if (request != null) {
            synchronized (pending) {
                ((HashMap<Long, ArrayDeque<PendingRequest>>) pending).computeIfAbsent(serial & 4294967295L | (command & 4294967295L) << 32, key -> new ArrayDeque<>()).addLast(request);
            }
        }
        byte[] packet = ByteBuffer.allocate(20 + body.length).putShort((short) 0x9527).putShort((short) 0).putInt(command).putInt(0).putInt(serial).putShort((short) 0).putShort((short) body.length).put(body).array();
        JsBridge.evaluate(host, HookScript.member(WebBridge.hook, DataDirection.SendData).invoke(HexFormat.of().formatHex(packet)).build());
    }

    /** Starts a job in the channel's scope, named after its task when a name is given. */
    public final Job launch(String name, Function2 block) {
        if (scope == null) {
            scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
        }
        return BuildersKt.launch(scope, name != null ? new CoroutineName(name) : EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
