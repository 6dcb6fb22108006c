package records;

import app.binary.ErrorCode;

public final class ByteFlags {
    public ErrorCode code;
    public byte flagA;
    public byte flagB;
    public byte flagC;
    public byte flagD;
}
