/*
 * Declares the view PersonInfoPresenter drives: BaseView plus requests to show the birthday and
 * marry pickers.
 */
package com.talvatia.wjyb.presenter.person;

import com.talvatia.basic.base.BaseView;

public interface PersonInfoContract {
    interface PersonInfoView extends BaseView {
        void showBirthdayPicker();

        void showMarryPicker();
    }
}
