package app.webview;

import app.auth.RocoSession;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

/** After a reset, refreshes the session's angel key from the game's sign server. */
public final class SessionSyncJob implements Function2<Object, Object, Object> {
    public final RocoSession session;
    public final int kind;

    public SessionSyncJob(RocoSession session, Continuation continuation, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        session.verify();
        return kotlin.Unit.INSTANCE;
    }
}
