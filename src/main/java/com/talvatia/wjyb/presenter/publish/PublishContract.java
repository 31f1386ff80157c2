/*
 * Declares the view the publish presenter drives: loading state plus an error message.
 */
package com.talvatia.wjyb.presenter.publish;

import com.talvatia.basic.base.LoadingView;

public interface PublishContract {

    interface PublishView extends LoadingView{
        void showError(String errorMessage);
    }
}
