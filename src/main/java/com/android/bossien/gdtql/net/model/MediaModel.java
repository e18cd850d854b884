/*
 * Holds a MediaType and MediaURL pair as plain strings; neither setter checks its value, so null
 * or empty text is stored as given.
 */
package com.android.bossien.gdtql.net.model;

public class MediaModel {
    private String MediaType;
    private String MediaURL;

    public String getMediaURL() {
        return MediaURL;
    }

    public void setMediaURL(String MediaURL) {
        this.MediaURL = MediaURL;
    }

    public String getMediaType() {
        return MediaType;
    }

    public void setMediaType(String MediaType) {
        this.MediaType = MediaType;
    }
}
