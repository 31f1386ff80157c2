/*
 * Declares the view for the bind-list screen: a loading-capable view that receives the bind list
 * response and text messages.
 */
package com.talvatia.wjyb.presenter.account;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.response.BindListResponse;

public interface BindListContract {

 interface BindListView extends LoadingView {

    public void showBindList(BindListResponse response);

    public void showMessage(String text);

  }

}
