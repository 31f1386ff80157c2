package com.talvatia.wjyb.data.model.response;

/**
 * 说明: 微信信息 返回值
 */

public class WXinfoResponse {
}
