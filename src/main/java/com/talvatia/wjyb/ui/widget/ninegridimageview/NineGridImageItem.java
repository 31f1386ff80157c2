package com.talvatia.wjyb.ui.widget.ninegridimageview;

/**
 * One image of a nine-photo grid.
 */
public class NineGridImageItem {
    private String imageUrl;

    public NineGridImageItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
