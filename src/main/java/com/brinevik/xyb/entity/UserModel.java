/*
 * Plain chat-user value holding the id, name and avatar address as strings. The three-argument
 * constructor sets them once and only getters follow, while the empty constructor leaves all three
 * null.
 */
package com.brinevik.xyb.entity;

/** A chat user: id, name and avatar address. */
public class UserModel {
    private String id;
    private String name;
    private String url;

    public UserModel() {
    }

    public UserModel(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
