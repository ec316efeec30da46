/*
 * Callable member extended with the two property-only flags, lateinit and const.
 */
package reflect;

public interface PropertyDeclaration extends CallableMember {
    boolean isLateinit();
    boolean isConst();
}
