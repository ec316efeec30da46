/*
 * Carries one screen's ad object, once made, beside a fixed kind number.
 */
package ads;

/** Holds a screen's banner ad once it is made. */
public final class AdHolder {
    public final int kind;
    public Object ad;

    public AdHolder(int kind) {
        this.kind = kind;
    }
}
