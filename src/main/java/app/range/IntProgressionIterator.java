/*
 * Walks an arithmetic integer sequence from first toward last by step, returning boxed ints, where
 * the constructor decides emptiness from the sign of step and next() ends the sequence only when
 * the returned value equals last.
 */
package app.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator {
    public final int step;
    public final int last;
    public boolean hasMore;
    public int nextValue;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean notEmpty;
        // A step of zero takes the else branch, so first >= last decides emptiness.
        if (step > 0) {
            notEmpty = first <= last;
        } else {
            notEmpty = first >= last;
        }

        this.hasMore = notEmpty;
        // An empty sequence starts at last with hasMore false, so next() reaches the last-value
        // branch and throws.
        this.nextValue = !notEmpty ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final Object next() {
        int value = this.nextValue;
        // Example: first 1, last 7, step 3 yields 1, 4, 7; returning 7 clears hasMore, and another
        // call throws.
        if (value == this.last) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }

            this.hasMore = false;
        } else {
            this.nextValue = this.step + value;
        }

        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
