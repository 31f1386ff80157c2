/*
 * Contract for the personal-settings screen: the view reports errors and receives the bind list,
 * and the presenter handles clicks, logout, third-party binding and the bind list.
 */
package com.talvatia.wjyb.presenter.myinfo;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.response.BindListResponse;

public interface PersonSetConstract {
    interface View extends BaseView {
        void errorInfo( String message );
        void bindListSuccess(BindListResponse result);
    }
    void onClick( int id );
    void loginOut();//退出登录
    void bindThree( String openId,String loginMode,String name );//第三方绑定/解绑
    void bindList();//绑定列表
    void bingCanle(String message);
}
