/*
 * Declares the view callbacks the add-baby presenter drives: opening a photo picker, reporting the
 * created baby, and showing error messages.
 */
package com.talvatia.wjyb.presenter.login;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.response.AddBabyResponse;

public interface AddBabyContract {

    interface AddBabyView extends LoadingView {
        void showPhotoPicker();

        void showAddBabySuccess(AddBabyResponse data);
        void showError(String message);
    }
}
