/*
 * Links the assessment screen and its presenter: the view shows the fetched info dictionary or an
 * error message and opens a birthday picker; the presenter handles clicks, loads saved info, keeps
 * a name, and validates and submits.
 */
package com.talvatia.wjyb.presenter.personassess;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.MyInfoAppraiseBean;
import com.talvatia.wjyb.presenter.personinfo.HealthAppraiseRequest;

public interface PersonAssessContract {
    interface View extends BaseView {
        void gsonSuccess(MyInfoAppraiseBean.DataBean.DataDict dataDict);

        void gsonError(String message);

        void getBirthDay();
    }

    /**
     * 点击事件
     *
     * @param viewId
     */
    void onClick(int viewId);

    /**
     * 获取个人数据 并填充上
     *
     * @param requestequest
     */
    void getMyInfo(HealthAppraiseRequest requestequest);

    /**
     * 获取姓名
     *
     * @param name
     */
    void getName(String name);

    /**
     * 校验并提交数据
     */

    void loadData(String name, String sex, String birdDay);
}
