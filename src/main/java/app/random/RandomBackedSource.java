/*
 * Turns a java.util.Random, supplied by each subclass through getRandom, into the RandomSource
 * nextInt contract.
 */
package app.random;

import java.util.Random;

public abstract class RandomBackedSource extends RandomSource {
    @Override
    public final int nextInt(int bound) {
        // Delegates each call as is, so bound must be positive or Random throws
        // IllegalArgumentException.
        return getRandom().nextInt(bound);
    }
    
    public abstract Random getRandom();

    public RandomBackedSource() {
        super(0);
    }
}
