/*
 * Value type pairing a time with a session credential, compared, hashed and printed by both
 * fields.
 */
package app.stream;

import app.auth.RocoSession;
import kotlin.jvm.internal.Intrinsics;

public final class AccessToken {
    public final long time;
    public final RocoSession credential;

    public AccessToken(long time, RocoSession rocoSession) {
        // A null credential is rejected here, so hashCode can call credential.hashCode without a
        // null check.
        Intrinsics.checkNotNullParameter(rocoSession, "credential");
        this.time = time;
        this.credential = rocoSession;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessToken)) {
            return false;
        }
        AccessToken accessToken = (AccessToken) obj;
        if (this.time != accessToken.time) {
            return false;
        }
        return Intrinsics.areEqual(this.credential, accessToken.credential);
    }

    @Override
    public final int hashCode() {
        // Tokens that are equal in both time and credential get the same hash, so hashCode stays
        // consistent with equals.
        return this.credential.hashCode() + (Long.hashCode(this.time) * 31);
    }

    @Override
    public final String toString() {
        return "AccessToken(time=" + this.time + ", credential=" + this.credential + ")";
    }
}
