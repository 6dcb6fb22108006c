/*
 * Mutable record pairing an ErrorCode with four byte-sized values.
 */
package records;

import app.binary.ErrorCode;

public final class ByteFlags {
    public ErrorCode code;
    public byte kind;
    public byte partSlot;
    public byte skillSlot;
    public byte pp;
}
