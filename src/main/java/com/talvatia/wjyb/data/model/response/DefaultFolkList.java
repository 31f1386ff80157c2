/*
 * Holds one entry of the family-member choice list: a relation id and name, an attention flag, and
 * a separate shouldInvite flag, all reached through plain getters and setters with no other logic.
 */
package com.talvatia.wjyb.data.model.response;

/**
 * 说明: 添加新成员textview 下拉可选 邀请的家长 list
 */

public class DefaultFolkList {

    /** 区分是 一共可有几个的 邀请默认列表 还是 已经邀请过的只展示不能点击  默认false 邀请  true 被邀请 **/
    private boolean shouldInvite = false;

    private String relationId;
    private String  relationName;
    private boolean isAttention;


    /**
     * Sets only the relation fields, so shouldInvite keeps its default false until setShouldInvite
     * is called.
     */
    public DefaultFolkList(String relationId, String relationName, boolean isAttention) {
        this.relationId = relationId;
        this.relationName = relationName;
        this.isAttention = isAttention;
    }

    public boolean isShouldInvite() {
        return shouldInvite;
    }

    public void setShouldInvite(boolean shouldInvite) {
        this.shouldInvite = shouldInvite;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public boolean isAttention() {
        return isAttention;
    }

    /**
     * Writes the isAttention field; the pair isAttention() and setAttention follows the boolean
     * bean naming, not the field name.
     */
    public void setAttention(boolean attention) {
        isAttention = attention;
    }
}
