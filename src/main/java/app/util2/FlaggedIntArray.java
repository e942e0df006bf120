/*
 * Holds ten int slots with a bitmask recording which have been put, so a stored zero can be told
 * from an unset slot; the getSlot methods fall back to a default when a slot's bit is clear.
 */
package app.util2;

import java.util.Arrays;

public final class FlaggedIntArray {
    // bit i is set once values[i] has been put
    public int presentMask;

    public final int[] values = new int[10];

    public FlaggedIntArray() {

    }

    public void clear() {
        presentMask = 0;
        Arrays.fill(values, 0);
    }

    public FlaggedIntArray put(int index, int value) {
        // An index outside 0 to 9 is ignored without error, leaving the mask and values unchanged.
        if (index < 0 || index >= values.length) return this;
        int flag = 1 << index;
        presentMask |= flag;
        values[index] = value;
        return this;
    }

    public boolean has(int index) {
        int flag = 1 << index;
        return (presentMask & flag) != 0;
    }

    public int get(int index) {
        // Returns the stored value without checking the mask, so an unset slot reads 0 after
        // construction or clear.
        return values[index];
    }

    public int size() {
        return Integer.bitCount(presentMask);
    }

    public int getSlot1() {
        return (presentMask & 2) != 0 ? values[1] : -1;
    }

    public int getSlot4(int defaultVal) {
        return (presentMask & 16) != 0 ? values[4] : defaultVal;
    }

    public int getSlot5(int defaultVal) {
        return (presentMask & 32) != 0 ? values[5] : defaultVal;
    }

    public int getSlot7() {
        return (presentMask & (1 << 7)) != 0 ? values[7] : 0xffff;
    }

    public void copyFrom(FlaggedIntArray src) {
        for (int index = 0; index < values.length; ++index) {
            if (src.has(index)) {
                // Only slots present in src are copied; slots set here but absent there keep their
                // values and flags.
                put(index, src.get(index));
            }
        }
    }
}
