package com.talvatia.wjyb.data.model;

/**
 * A user as shown in a praise list: id, name and avatar address.
 */
public class User {

    private String id;
    private String name;
    private String headUrl;

    public User(String id, String name, String headUrl) {
        this.id = id;
        this.name = name;
        this.headUrl = headUrl;
    }
}
