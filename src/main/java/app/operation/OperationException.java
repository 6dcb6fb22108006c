package app.operation;

/** Thrown by a packet handler to keep the packet from going on to the page or the server. */
public final class OperationException extends RuntimeException {
}
