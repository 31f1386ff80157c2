package com.talvatia.wjyb.data.model.response;

/**
 * 说明: 分享的家长ID 返回值
 */

public class InvitationCodeResponse {
}
