package com.bumptech.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.stream.AccessToken;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import kotlin.collections.ArraysKt;

import org.junit.Test;

/** AppUtils.decodeLoginCode, the password-free login code that the hub's code login reads. */
public class LoginCodeTest {
    public static String code(byte[] payload, boolean damaged) throws Exception {
        byte[] checksum = MessageDigest.getInstance("SHA-256").digest(payload);
        byte[] joined = Arrays.copyOf(payload, payload.length + 32);
        for (int i = 0; i < payload.length; i++) {
            joined[i] = (byte) (payload[i] ^ checksum[i % 32]);
        }
        System.arraycopy(checksum, 0, joined, payload.length, 32);
        if (damaged) {
            joined[10] ^= 1;
        }
        return "Key@" + Base64.getEncoder().encodeToString(ArraysKt.reversedArray(joined)) + ".M";
    }

    @Test
    public void codeGivesTimeAndSessionAndADamagedOneNothing() throws Exception {
        byte[] angelKey = new byte[32];
        Arrays.fill(angelKey, (byte) 0xAB);
        byte[] payload = ByteBuffer.allocate(76).putLong(1700000000000L).putInt(10001)
                .put(angelKey).put(new byte[16]).put(new byte[16]).array();
        AccessToken token = AppUtils.decodeLoginCode(code(payload, false));
        assertEquals(1700000000000L, token.time);
        assertEquals(10001, token.credential.uin);
        assertEquals("ab".repeat(32), token.credential.angelKey.toLowerCase());
        assertEquals("00".repeat(16), token.credential.skey);
        assertNull(AppUtils.decodeLoginCode(code(payload, true)));
        assertNull(AppUtils.decodeLoginCode("Key@" + Base64.getEncoder().encodeToString(payload) + ".X"));
    }
}
