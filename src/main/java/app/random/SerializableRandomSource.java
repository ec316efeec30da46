/*
 * Serializable source that keeps no state and forwards every nextInt call to the shared DEFAULT
 * source.
 */
package app.random;

import java.io.Serializable;

public final class SerializableRandomSource extends RandomSource implements Serializable {
    @Override
    public final int nextInt(int bound) {
        return DEFAULT.nextInt(bound);
    }
}
