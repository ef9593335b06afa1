/*
 * Stand-in for Kuaishou's KsImage: one picture of a native ad.
 */
package com.kwad.sdk.api;

public class KsImage {
    private final String url;

    KsImage(String url) {
        this.url = url;
    }

    public String getImageUrl() { return url; }

    public boolean isValid() { return url != null && !url.isEmpty(); }
}
