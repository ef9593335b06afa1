/*
 * Stand-in for Pangle's TTImage: one picture of a feed ad (url and size).
 */
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String url;
    private final int width;
    private final int height;

    public TTImage(int width, int height, String url) {
        this.width = width;
        this.height = height;
        this.url = url;
    }

    public String getImageUrl() { return url; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public boolean isValid() { return url != null && width > 0 && height > 0; }
}
