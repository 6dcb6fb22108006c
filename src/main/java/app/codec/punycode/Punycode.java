/*
 * Helpers for standard Punycode: PREFIX holds the "xn--" prefix, adaptBias recomputes the bias
 * after a code point is encoded, and encodeDigit maps digits to ASCII characters.
 */
package app.codec.punycode;

import app.bytes.ByteData;
import app.link.LinkRouter;

public abstract class Punycode {
    public static final ByteData PREFIX = LinkRouter.fromString("xn--");
    // Bias adaptation step of the Punycode algorithm.
    public static int adaptBias(int delta, int numPoints, boolean firstTime) {
        int newDelta;
        if (firstTime) {
            // The first adaptation divides by 700; later ones halve delta.
            newDelta = delta / 700;
        } else {
            newDelta = delta / 2;
        }
        int delta2 = newDelta + (newDelta / numPoints);
        int division = 0;
        // Example: delta 1000, numPoints 1, firstTime true gives newDelta 1 and delta2 2; that is
        // not above 455, so the result is 72/40 = 1.
        while (delta2 > ((35 * 26) / 2)) {
            delta2 /= 35;
            division += 36;
        }
        return ((36 * delta2) / (delta2 + 38)) + division;
    }
    public static int encodeDigit(int digit) {
        if (digit < 26) {
            return (digit + 97) - 0;
        }
        if (digit >= 36) {
            throw new IllegalStateException(("unexpected digit: " + digit).toString());
        }
        // Digits 26 to 35 become '0' to '9'; for example, 30 gives 52, which is '4'.
        return digit + 22;
    }
}
