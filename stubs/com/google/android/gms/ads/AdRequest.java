// Stand-in for the Google Mobile Ads library's AdRequest, which Maven Central does not serve: it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
