package codec;

import java.math.BigInteger;

/** The constants that turn a decoded BV id into the numeric video id: its low 51 bits, XORed. */
public final class BigIntConstants {
    public static final BigInteger MASK_CODE = BigInteger.ONE.shiftLeft(51).subtract(BigInteger.ONE);
    public static final BigInteger XOR_CODE = BigInteger.valueOf(23442827791579L);
}
