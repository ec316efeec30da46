package app.styleids;

/**
 * Fixed attribute id arrays, named after the styleables they list. An id can appear in more than
 * one array, as 16843173 (android:color) does in colorStateListItem and gradientColorItem.
 */
public abstract class StyleableIds {
	
	public static final int[] colorStateListItem = {
		16843173,
		16843551,
		16844359,
		2130903093,
		2130903658,
	};
	
	public static final int[] fontFamily = {
		2130903554,
		2130903555,
		2130903556,
		2130903557,
		2130903558,
		2130903559,
		2130903560,
		2130903561,
	};
	
	public static final int[] fontFamilyFont = {
		16844082,
		16844083,
		16844095,
		16844143,
		16844144,
		2130903552,
		2130903562,
		2130903563,
		2130903564,
		2130904249,
	};
	
	public static final int[] gradientColor = {
		16843165,
		16843166,
		16843169,
		16843170,
		16843171,
		16843172,
		16843265,
		16843275,
		16844048,
		16844049,
		16844050,
		16844051,
	};
	
	public static final int[] gradientColorItem = { 
		16843173,
		16844052
	};


}
