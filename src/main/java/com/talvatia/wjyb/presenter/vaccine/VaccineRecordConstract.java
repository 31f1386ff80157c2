/*
 * Contract for the vaccine record screen: requestData answers through getData with fresh server
 * data or through getCacheData with stored data.
 */
package com.talvatia.wjyb.presenter.vaccine;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.vaccine.VaccineBean;

/***
 * 疫苗记录
 */
public interface VaccineRecordConstract {

    interface View extends BaseView {

        public void getCacheData(VaccineBean cache);

        public void getData(VaccineBean data);
    }

    public void requestData();

}
