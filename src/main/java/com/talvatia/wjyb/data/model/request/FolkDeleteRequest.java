/*
 * Holds the four values needed to remove a relative from a baby. The constructor sets every field,
 * no setters exist, and the getters only read them back, so a request does not change after it is
 * built.
 */
package com.talvatia.wjyb.data.model.request;

/**
 * 删除亲友请求: removes the relative relationUserId from the baby.
 */
public class FolkDeleteRequest {

    private String token;
    private String userId;
    private String babyId;
    private String relationUserId;

    public FolkDeleteRequest(String token, String userId, String babyId, String relationUserId) {
        this.token = token;
        this.userId = userId;
        this.babyId = babyId;
        this.relationUserId = relationUserId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getBabyId() {
        return babyId;
    }

    public String getRelationUserId() {
        return relationUserId;
    }
}
