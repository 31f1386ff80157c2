package com.talvatia.wjyb.data.model.mainfeed;

/**
 * Reply of baby/updateBgImg: the address of the new feed header background.
 */
public class HeadBgModel {

    private String bgImgUrl;

    public String getBgImgUrl() {
        return bgImgUrl;
    }
}
