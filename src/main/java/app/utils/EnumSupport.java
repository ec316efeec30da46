/*
 * Maps an instrument type number to an ordinal one lower and to a string count: 4 for type 2, else
 * 6.
 */
package app.utils;

/**
 * The instrument type as an int (2 is the ukulele).
 */
public final class EnumSupport {
    public static int ordinal(int type) {
        return type - 1;
    }

    /** The number of strings of the instrument type. */
    public static int stringCount(int type) {
        return type == 2 ? 4 : 6;
    }
}
