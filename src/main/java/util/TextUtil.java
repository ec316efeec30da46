/*
 * Converts between themes and stored ordinals: values(3) gives {1, 2, 3}, and ordinal(3) gives 2,
 * the value saved for system.
 */
package util;

/**
 * The theme as an int: 1 light, 2 dark, 3 system. KEY_THEME stores its ordinal, the theme less 1.
 */
public final class TextUtil {
    public static int[] values(int count) {
        int[] themes = new int[count];
        for (int i = 0; i < count; i++) {
            themes[i] = i + 1;
        }
        return themes;
    }

    public static int ordinal(int theme) {
        return theme - 1;
    }
}
