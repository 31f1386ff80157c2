/*
 * Parses JSON literals with a plain Gson into the response beans and checks what their getters
 * return, with no Android runtime involved. The cases cover a successful login, failed replies and
 * their error codes, and several paged lists. They show which nesting each bean expects, where
 * fields may be null and how numbers and text are read into each field type.
 */
package com.talvatia.wjyb.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedData;
import com.talvatia.wjyb.data.model.msgpush.QueryMsgModel;
import com.talvatia.wjyb.data.model.response.BabyListResponse;
import com.talvatia.wjyb.data.model.response.LoginPwdResponse;
import com.talvatia.wjyb.data.model.response.SuccessResponse;
import com.talvatia.wjyb.data.model.vaccine.VaccineBean;

import org.junit.Test;

/**
 * The backend's replies, as the Retrofit Gson converter reads them into the beans the screens
 * route on.
 */
public class ResponseShapesTest {

    /**
     * A default Gson with no registered adapters, so bean field names must match the JSON keys
     * exactly.
     */
    private final Gson gson = new Gson();

    @Test
    public void successfulLoginCarriesTheSession() {
        // The session fields sit two levels down, under data then dataDict.
        LoginPwdResponse login = gson.fromJson("{\"state\":\"suc\",\"errCode\":\"0\",\"auth\":\"1\",\"data\":{\"dataDict\":"
                + "{\"userId\":\"7\",\"token\":\"tk\",\"name\":\"林\",\"babyId\":\"3\"}}}", LoginPwdResponse.class);
        assertEquals("suc", login.getState());
        assertEquals("1", login.getAuth());
        LoginPwdResponse.DataBean.DataDictBean session = login.getData().getDataDict();
        assertEquals("tk", session.getToken());
        assertEquals("7", session.getUserId());
        assertEquals("林", session.getName());
        assertEquals("3", session.getBabyId());
    }

    @Test
    public void failedRepliesCarryTheCodeTheScreensRouteOn() {
        // An err reply with an empty data object still parses into SuccessResponse, and the state
        // and code stay readable.
        SuccessResponse expired = gson.fromJson("{\"state\":\"err\",\"errCode\":\"14\",\"msg\":\"登录已过期\",\"data\":{}}",
                SuccessResponse.class);
        assertEquals("err", expired.getState());
        assertEquals("14", expired.getErrCode());
        // 49: the phone has no password yet; the reply names the phone for the set-password screen.
        LoginPwdResponse noPassword = gson.fromJson("{\"state\":\"err\",\"errCode\":\"49\",\"data\":{\"phoneNo\":\"13800000000\"}}",
                LoginPwdResponse.class);
        assertEquals("49", noPassword.getErrCode());
        assertEquals("13800000000", noPassword.getData().getPhoneNo());
        // With no dataDict in the reply the getter gives null, so code reading the session has to
        // check the error code first.
        assertNull(noPassword.getData().getDataDict());
        // 5 and 10 (third-party account without a phone) are compared as text, also when sent as numbers.
        assertEquals("5", gson.fromJson("{\"state\":\"err\",\"errCode\":5}", LoginPwdResponse.class).getErrCode());
        assertEquals("10", gson.fromJson("{\"state\":\"err\",\"errCode\":\"10\"}", LoginPwdResponse.class).getErrCode());
    }

    @Test
    public void pagedListsCarryTheirItemsAndTotal() {
        // BaseModel is generic, so a TypeToken keeps MainFeedData as the type of data; with the
        // raw class Gson would build a map instead.
        BaseModel<MainFeedData> feed = gson.fromJson("{\"state\":\"suc\",\"auth\":\"2\",\"data\":{\"total\":21,"
                + "\"list\":[{\"blogId\":\"b1\"},{\"blogId\":\"b2\"}]}}", new TypeToken<BaseModel<MainFeedData>>() {
        }.getType());
        assertEquals("suc", feed.state);
        // This total is the JSON number 21 read as an int, while the baby list below keeps its
        // total as the string "1".
        assertEquals(21, feed.data.getTotal());
        assertEquals("b2", feed.data.getList().get(1).getBlogId());

        BabyListResponse babies = gson.fromJson("{\"state\":\"suc\",\"data\":{\"total\":\"1\",\"list\":[{\"babyId\":\"3\","
                + "\"relationId\":\"2\",\"relationName\":\"妈妈\",\"auth\":\"1\"}]}}", BabyListResponse.class);
        assertEquals("1", babies.getData().getTotal());
        BabyListResponse.DataBean.ListBean baby = babies.getData().getList().get(0);
        assertEquals("3", baby.getBabyId());
        assertEquals("妈妈", baby.getRelationName());

        // The message list reads its total as trimmed text, as MessagePresenter does.
        QueryMsgModel messages = gson.fromJson("{\"state\":\"suc\",\"data\":{\"total\":\" 30 \",\"list\":[]}}",
                QueryMsgModel.class);
        // Integer.valueOf would throw NumberFormatException on " 30 " with its spaces, so the
        // total is trimmed first.
        assertEquals(30, (int) Integer.valueOf(messages.getData().getTotal().trim()));

        VaccineBean vaccines = gson.fromJson("{\"state\":\"suc\",\"data\":{\"list\":[{\"age\":\"出生\",\"ageList\":"
                + "[{\"vaccineId\":\"v1\",\"name\":\"乙肝疫苗\",\"isYes\":1}]}]}}", VaccineBean.class);
        VaccineBean.DataBean.ListBean.AgeListBean vaccine = vaccines.getData().getList().get(0).getAgeList().get(0);
        assertEquals("v1", vaccine.getVaccineId());
        // isYes is sent as a number and read as an int.
        assertEquals(1, vaccine.getIsYes());
    }
}
