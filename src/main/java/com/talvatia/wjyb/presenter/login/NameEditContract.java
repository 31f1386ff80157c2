/*
 * Declares the name editing screen's view, which adds nothing to LoadingView.
 */
package com.talvatia.wjyb.presenter.login;

import com.talvatia.basic.base.LoadingView;

public interface NameEditContract {

    interface NameEditView extends LoadingView {
    }
}
