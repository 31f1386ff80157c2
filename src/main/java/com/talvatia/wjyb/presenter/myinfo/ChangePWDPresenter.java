/*
 * Drives the change-password screen: onClick flips the two password-visibility flags, forwards the
 * commit button to a ChangeCallBack and closes the activity on the back button. changeTest
 * requires both passwords to be at least six characters before it shows loading and calls
 * changePwd, which sends the token, user id and both passwords to the login API. On a "suc" state
 * the session is ended and the login screen opens. setCallBack must be called before the commit
 * button is used.
 */
package com.talvatia.wjyb.presenter.myinfo;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.app.OnRequestResult;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.SuccessResponse;
import com.talvatia.wjyb.ui.activity.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePWDPresenter extends BasePresenter<ChangePWDConstract.View> implements ChangePWDConstract {
    private Activity mActivity;
    /**
     * Each flag holds the value passed to the view on its next toggle; it starts true and is
     * inverted after every click.
     */
    private boolean oldSee=true;
    private boolean newSee=true;
    private ChangeCallBack callBack;

    public ChangePWDPresenter(@NonNull ChangePWDConstract.View loginView, Activity activity) {
        attachView( loginView );
        this.mActivity=activity;
    }
    @Override
    public void onClick( int id ) {
        switch (id){
            case R.id.change_pwd_old_see:
                // Example: the first click sends true and stores false, and the second sends false
                // and stores true, so the view alternates starting from true.
                if (oldSee){
                    getView().oldPwdSee( oldSee );
                    oldSee=false;
                }else {
                    getView().oldPwdSee( oldSee );
                    oldSee=true;
                }
                break;
            case R.id.change_pwd_new_see:
                if (newSee){
                    getView().newPwdSee( newSee );
                    newSee=false;
                }else {
                    getView().newPwdSee( newSee );
                    newSee=true;
                }
                break;
            case R.id.btn_pwd_commit:
                    // Throws a NullPointerException if setCallBack was never called.
                    callBack.getInfo();
                break;
            case R.id.btn_left:
                mActivity.finish();
                break;
        }
    }

    @Override
    public void changeTest( String password, String newPassword ) {
        // The old password is checked first, so only one message shows: "12345" (five characters)
        // as the old password reports the old-password error even when the new one is also short.
        if (password.length()<6){
            getView().errorInfo( "密码输入有误!" );
        }else if (newPassword.length()<6){
            getView().errorInfo( "新密码输入有误!" );
        }else {
            getView().showLoading();
            changePwd(password,newPassword);
        }
    }


    @Override
    public void changePwd( String password, String newPassword ) {
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().
                updatePasswords(ApiConstants.getToken( mActivity ),
                        ApiConstants.getUserId( mActivity ),
                        password,newPassword ), new OnRequestResult<SuccessResponse>() {
            @Override
            public void onSuccess( SuccessResponse result ) {
                // All UI work is skipped if the view was detached before the response arrived.
                if (getView()!=null){
                    if (result.getState().equals( "suc" )){
                    getView().errorInfo( mActivity.getResources().getString(R.string.updatepwd_success));
                    // Stored user info is removed and other activities are closed before the login
                    // screen opens with empty arguments and this activity finishes.
                    ApiConstants.deleteUserInfo(mActivity);
                    MainApp.getInstance().exitElse(mActivity);
                    LoginActivity.jumpTo(mActivity,"","");
                        mActivity.finish();
                }else {
                    // Any state other than "suc" is mapped from the server error code to a
                    // localized message.
                    getView().errorInfo( ErrCodeConstants.getErrMsg( result.getErrCode(),mActivity ) );
                }
            }

            }

            @Override
            public void onFail() {
                if (getView()!=null){
                getView().errorInfo( mActivity.getResources().getString(R.string.data_acquisition_error));
            }
            }

            @Override
            public void netUnlink() {
                if (getView()!=null){
                getView().errorInfo( mActivity.getResources().getString(R.string.network_error));
            }
            }
        }, mActivity );



        // The enqueue callbacks below are where the loading shown in changeTest is hidden; a
        // transport failure also shows the update-failed toast.
        ApiFactory.createLoginApi().updatePasswords(ApiConstants.getToken( mActivity ),
                ApiConstants.getUserId( mActivity ),
                password,newPassword ).enqueue( new Callback<SuccessResponse>() {
            @Override
            public void onResponse( Call<SuccessResponse> call, Response<SuccessResponse> response ) {
                if (getView()!=null){

                    getView().hideLoading();
                    if (response!=null&&response.body()!=null){
                        SuccessResponse response1=response.body();
                    }
                }
            }

            @Override
            public void onFailure( Call<SuccessResponse> call, Throwable t ) {
                if (getView()!=null){

                    getView().hideLoading();
                    ToastUtils.showToastElse( R.string.updatepwd_error );
                }
            }
        } );


    }

    public void setCallBack( ChangeCallBack callBack ) {
        this.callBack = callBack;
    }

    /**
     * Invoked when the commit button is clicked.
     */
    public interface ChangeCallBack{
        void getInfo();
    }


}
