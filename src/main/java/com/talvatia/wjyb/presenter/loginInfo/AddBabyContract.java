/*
 * Declares the add-baby screen's presenter actions and, in View, the two results the presenter
 * reports: the server response on success, an error message otherwise.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import android.widget.TextView;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.response.AddBabyResponse;

public interface AddBabyContract {
    void onClick(int id);
    void addBaby(String babyName, String babyGender, String birthday, String headImg, String userId, String relationId, String filesize);
    void getName(String bName);
    void testingInfo(String babyName,String birthday,String imgPath);
    void getBirthdayInfo(TextView textView,String TimeStr);
    void getRelationShip(String RelationShip);
    interface View extends BaseView {
        void addBaby(AddBabyResponse response);
        void addBabyError(String error);
    }

}
