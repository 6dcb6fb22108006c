/*
 * Mutable record of an error code, a type byte and both sides' team data. requireCode returns the
 * code, or throws UninitializedPropertyAccessException while it is unset.
 */
package records;

import app.battle.data.TeamData;
import app.binary.ErrorCode;
import kotlin.jvm.internal.Intrinsics;

public final class CodeHolder {
    public ErrorCode code;
    public byte type;
    public TeamData myInfo;
    public TeamData rivalInfo;

    public final ErrorCode requireCode() {
        ErrorCode c = code;
        if (c != null) return c;
        Intrinsics.throwUninitializedPropertyAccessException("code");
        throw null;
    }
}
