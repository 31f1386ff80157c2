/*
 * Declares the relation screen's view, which shows the relation list response or a text message
 * besides loading.
 */
package com.talvatia.wjyb.presenter.login;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.response.RelationShipResponse;

public interface RelationContract {

    interface RelationView extends LoadingView {
        void showRelations(RelationShipResponse response);

        void showMessage(String toastMessage);
    }
}
