/*
 * Declares the contract for the vaccine detail screen: the view is told of a save result or an
 * error message, and the presenter saves a record, loads baby info, routes clicks and opens a date
 * picker.
 */
package com.talvatia.wjyb.presenter.vaccine;

import android.widget.TextView;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.vaccine.VaccineSaveBean;

public interface VaccineDetailConstract {

    interface View extends BaseView {

        void gsonErr(String msg);

        void gsonSuc(VaccineSaveBean bean);
    }

    public void requestData(String token , String babyid , String userid , String item_num , String describe , String operation_time);

    public void getBabyInfo(String token , String babyid , String userid , String action);

    public void onClick(int id);

    public void getTime(TextView tv, final String time);

}
