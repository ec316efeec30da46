package reflect;

/**
 * Visibility or access level.
 */
public enum Visibility {

    /**
     * Visible everywhere.
     */
    PUBLIC,

    /**
     * Visible inside the same class or subclasses.
     */
    PROTECTED,


    /**
     * Visible inside the same module.
     */
    INTERNAL,

    /**
     * Visible inside the same class only.
     */
    PRIVATE
}
