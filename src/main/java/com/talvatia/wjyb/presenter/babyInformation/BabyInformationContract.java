/*
 * Declares what a baby-information screen asks of its presenter (clicks, name, birthday pickers,
 * field checks, relation id, authority level) and the View callbacks through which errors and
 * parsed baby data return.
 */
package com.talvatia.wjyb.presenter.babyInformation;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.babyInfo.BabyInformationBean;

public interface BabyInformationContract {

    void onClick(int id);

    void getName(String name);

    void getBirthdayInfo(TextView textView, LinearLayout linearLayout);
 //出生时分秒
    void getBirthDateInfo(TextView textView, String birthdate);

    /**
     * Takes the screen's current field values as displayed text, placeholders included.
     */
    void testingInfo(String headUrl, String name, String sex, String birthday, String birthtime, String bloodType);

    void getRelationId(String relationId);

    void getAuthInfo(int auth);

    interface View extends BaseView {
        void showErrMsg(String msg);

        void gsonSuccess(BabyInformationBean babyInformationBean);


    }
}
