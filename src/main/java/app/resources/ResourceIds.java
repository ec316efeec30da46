/*
 * Holds fixed arrays of integer resource identifiers, filled once in the static initializer and
 * shared by all callers.
 */
package app.resources;

public abstract class ResourceIds {
    public static final int[] themeAttrIds;
    public static final int[] styleableIds;
    
    static {
        themeAttrIds = new int[]{2130903657, 2130904055};
        styleableIds = new int[]{16842931, 2130903669, 2130903670, 2130903671, 2130903716, 2130903725, 2130903726};
    }
}
