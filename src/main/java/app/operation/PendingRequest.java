package app.operation;

import app.binary.AdfPacket;

import java.util.concurrent.CompletableFuture;

/**
 * A request sent on the game's channel (PacketSender.request), waiting in the channel's pending
 * queues until WebBridge.onMessage completes it with the game's reply of its serial and command.
 */
public final class PendingRequest {
    public final CompletableFuture<AdfPacket> callback = new CompletableFuture<>();
}
