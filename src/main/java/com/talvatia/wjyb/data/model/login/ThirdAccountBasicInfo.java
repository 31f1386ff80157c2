package com.talvatia.wjyb.data.model.login;

import java.io.Serializable;

/**
 * A third-party (WeChat, QQ, Weibo) account that signed in: its ids, name, avatar and login mode.
 * It travels between the login screens as the "third_info" extra.
 */
public class ThirdAccountBasicInfo implements Serializable {

    private String openId;
    private String unionId;
    private String name;
    private String imge_url;
    private String mode;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImge_url() {
        return imge_url;
    }

    public void setImge_url(String imge_url) {
        this.imge_url = imge_url;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
