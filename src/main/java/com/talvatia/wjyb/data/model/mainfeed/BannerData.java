package com.talvatia.wjyb.data.model.mainfeed;

/**
 * One banner of the feed header: its image (from the web or a local resource) and the page it
 * opens.
 */
public class BannerData {

    private String imageUrl;
    private String webUrl;
    private int imageResourceId;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }
}
