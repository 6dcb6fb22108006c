package app.animation;

public abstract class OrdinalMapping {
    public static final int[] ordinalMap;

    static {
        int[] values = new int[3];
        System.arraycopy(u.e_2.a, 0, values, 0, 3);
        int[] mapping = new int[values.length];
        try {
            // Only slot 0 is set; the other slots keep the default 0.
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        ordinalMap = mapping;
    }
}
