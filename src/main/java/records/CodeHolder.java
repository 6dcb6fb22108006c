package records;

import app.battle.data.TeamData;
import app.binary.ErrorCode;
import kotlin.jvm.internal.Intrinsics;

public final class CodeHolder {
    public ErrorCode code;
    public byte flags;
    public TeamData first;
    public TeamData second;

    public final ErrorCode requireCode() {
        ErrorCode c = code;
        if (c != null) return c;
        Intrinsics.throwUninitializedPropertyAccessException("code");
        throw null;
    }
}
