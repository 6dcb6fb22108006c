package records;

import app.game.ErrorCode;

public final class ByteFlags {
    public ErrorCode code;
    public byte flagA;
    public byte flagB;
    public byte flagC;
    public byte flagD;
}
