/*
 * Declares the view callbacks the baby-info presenter drives: loading state, error text and the
 * computed age.
 */
package com.talvatia.wjyb.presenter.babyinfo;

import com.talvatia.basic.base.LoadingView;

public interface BabyInfoContract {

    interface BabyInfoView extends LoadingView{
        void showError(String error);
        void showAge(String age);
    }
}
