package com.talvatia.wjyb.data.model.response;

/**
 * 说明:  搜索：家庭 人 日记 返回response
 */

public class SearchThreeResponse {
}
