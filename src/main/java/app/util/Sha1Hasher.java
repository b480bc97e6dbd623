/*
 * Hashes a string's UTF-8 bytes with SHA-1 and renders the digest as lowercase hex.
 */
package app.util;

import java.security.MessageDigest;

public class Sha1Hasher {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    /**
     * Returns the lowercase hex SHA-1 digest of the UTF-8 bytes of the input
     */
    public static String sha1Hex(String input) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = input.getBytes("UTF-8");
            messageDigest.update(bytes, 0, bytes.length);
            byte[] hash = messageDigest.digest();

            char[] display = new char[hash.length * 2];
            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xFF turns signed bytes into 0..255, and each byte becomes two
                // characters, high nibble first, so leading zeros stay. Byte -1 gives "ff" and
                // byte 10 gives "0a"; SHA-1's 20 bytes give 40 characters.
                int v = hash[i] & 0xFF;
                display[i * 2] = HEX_DIGITS[v >>> 4];
                display[i * 2 + 1] = HEX_DIGITS[v & 0xF];
            }
            return new String(display);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
