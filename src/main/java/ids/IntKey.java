package ids;

/** Another name of the unsigned box r5.g_2 (kotlin.UInt); equal to r5.g_2 boxes of the same value. */
public final class IntKey extends r5.g_2 {
    public IntKey(int value) {
        super(value);
    }
}
