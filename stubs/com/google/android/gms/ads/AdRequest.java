// Stand-in for Google Mobile Ads' AdRequest: carries nothing, there is no ad network here.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    /**
     * Unlike the library's builder, this one has no setters such as addKeyword.
     */
    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
