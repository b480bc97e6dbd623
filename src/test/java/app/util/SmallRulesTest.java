/*
 * Checks two small helpers: the lowercase SHA-1 hex digest of UTF-8 text, and an int factorial.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import app.content.Factorial;
import org.junit.Test;

/** The small rule helpers. */
public class SmallRulesTest {

    @Test
    public void sha1HexIsLowercaseFortyDigitDigestOfUtf8() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Sha1Hasher.sha1Hex("abc"));
        assertEquals("bf15be717ac1b080b4f1c456692825891ff5073d", Sha1Hasher.sha1Hex("é"));
    }

    @Test
    public void factorialIsOneBelowOneAndWrapsPastTwelve() {
        assertEquals(1, new Factorial(-3).factorial);
        assertEquals(479001600, new Factorial(12).factorial);
        // 13! is 6227020800, beyond int range; subtracting 2^32 (4294967296) leaves 1932053504,
        // the wrapped value expected here.
        assertEquals(1932053504, new Factorial(13).factorial);
    }
}
