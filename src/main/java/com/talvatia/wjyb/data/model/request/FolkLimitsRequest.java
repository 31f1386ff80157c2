/*
 * Carries one edit of a relative's settings. The constructor stores the seven values as given and
 * the getters return them unchanged. A field that is not being changed is still passed, as an
 * empty string.
 */
package com.talvatia.wjyb.data.model.request;

/**
 * 修改亲友信息请求: a relative's new nickname, permission (auth) or relationship; the fields not
 * changed are empty.
 */
public class FolkLimitsRequest {

    private String token;
    private String name;
    private String auth;
    private String userId;
    private String babyId;
    private String relationId;
    private String relationUserId;

    /**
     * All seven arguments are Strings taken by position, so swapping two of them (name and auth,
     * or babyId and relationId, for example) still compiles but sends the wrong values. Keep the
     * order token, name, auth, userId, babyId, relationId, relationUserId exactly as declared.
     */
    public FolkLimitsRequest(String token, String name, String auth, String userId, String babyId,
                             String relationId, String relationUserId) {
        this.token = token;
        this.name = name;
        this.auth = auth;
        this.userId = userId;
        this.babyId = babyId;
        this.relationId = relationId;
        this.relationUserId = relationUserId;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getAuth() {
        return auth;
    }

    public String getUserId() {
        return userId;
    }

    public String getBabyId() {
        return babyId;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRelationUserId() {
        return relationUserId;
    }
}
