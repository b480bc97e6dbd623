/*
 * Throws when count items from offset do not fit within size; for example size 10, offset 8 and
 * count 3 throw.
 */
package util;

public class Checks {

    public static void checkOffsetAndCount(long size, long offset, long count) {
        // The OR is negative when either value is; size - offset < count cannot overflow where
        // offset + count could.
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " count=" + count);
        }
    }
}
