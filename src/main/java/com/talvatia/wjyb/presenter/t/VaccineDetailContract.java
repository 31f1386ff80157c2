/*
 * Callbacks for the vaccine-detail screen: a fresh server result, a cached copy that may be null,
 * or an error message.
 */
package com.talvatia.wjyb.presenter.t;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.vaccine.VaccineBean;

public interface VaccineDetailContract {
    interface View2 extends LoadingView {
        void onError(String errorMsg);
        void onVaccineLoaded(VaccineBean vaccineBean);
        void onLocalVaccineLoaded(VaccineBean vaccineBean);
    }
}
