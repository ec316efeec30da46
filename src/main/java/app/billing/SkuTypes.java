/*
 * Maps a SKU to its billing type by membership in two fixed arrays: "pro" gives "inapp", and a SKU
 * in neither array gives an empty string.
 */
package app.billing;

import java.util.Arrays;


public abstract class SkuTypes {

    public static final String[] INAPP_SKUS = new String[]{"pro"};
    public static final String[] SUBS_SKUS = new String[0];

    public static String getSkuType(String sku) {
        if (Arrays.asList(INAPP_SKUS).contains(sku)) {
            return "inapp";
        } else if (Arrays.asList(SUBS_SKUS).contains(sku)) {
            return "subs";
        }
        // unknown: the caller logs the purchase and does not apply it
        return "";
    }
}
