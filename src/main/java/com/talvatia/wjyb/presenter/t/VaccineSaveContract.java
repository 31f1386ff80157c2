/*
 * Callbacks a vaccine-record screen receives when a save succeeds or its request fails.
 */
package com.talvatia.wjyb.presenter.t;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.vaccine.VaccineSaveBean;

public interface VaccineSaveContract {
    interface View2 extends LoadingView {
        void onVaccineSaved(VaccineSaveBean vaccineSaveBean);
        void onSaveError(String errorMsg);
    }
}
