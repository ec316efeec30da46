/*
 * Inclusive integer range from first to last on top of IntProgression, where any range whose first
 * exceeds last counts as empty.
 */
package app.range;

public final class IntRange extends IntProgression {

    /**
     * 1..0 is empty because first exceeds last.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        } else {
            // two empty ranges are equal regardless of their bounds
            if (!this.isEmpty() || !((IntRange) other).isEmpty()) {
                IntRange range = (IntRange) other;
                if (this.first != range.first || this.last != range.last) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, matching equals, which treats all empty ranges as equal;
        // 2..5 hashes to 2*31+5 = 67.
        return this.isEmpty() ? -1 : this.first * 31 + this.last;
    }

    @Override
    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public String toString() {
        // Like equals, the text uses only first and last, never step.
        return this.first + ".." + this.last;
    }
}
