/*
 * Drives the add-baby screen. onClick turns taps into relationship and sex choices, navigation, or
 * requests to the host through CallBack. testingInfo checks the collected fields and, if all are
 * present, calls addBaby, which uploads them as a multipart form. On a "suc" reply it saves the
 * new baby's details through ApiConstants, opens MainActivity and finishes the screen; every
 * failure reaches the view as an addBabyError message. setCallBack must be called before onClick,
 * because several ids dereference callBack.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.app.OnRequestResult;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.AddBabyResponse;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.InputcodeActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.RelationshipMoreActivity;
import com.talvatia.wjyb.ui.activity.SetBabyNameActivity;
import com.talvatia.wjyb.ui.view.DataPopupWindow;
import com.talvatia.wjyb.ui.view.PhoPopupWindow;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddBabyPresenter extends BasePresenter<AddBabyContract.View> implements AddBabyContract {
    private Activity mActivity;
    private CallBack callBack;
    private PhoPopupWindow popupWindow;
    private String bName;
    /**
     * Selection state read by testingInfo. relationship starts empty, which testingInfo rejects
     * until a relationship button or getRelationShip sets it. sex starts at "2", the same value
     * the girl button sets, so without a tap the form is sent with that value.
     */
    private String relationship="",sex="2";
    public AddBabyPresenter(@NonNull AddBabyContract.View loginView, Activity activity) {
        attachView(loginView);
        this.mActivity = activity;
        this.popupWindow=new PhoPopupWindow();
    }

    @Override
    public void getName(String bName) {
        this.bName=bName;
    }

    @Override
    public void addBaby( String babyName,String babyGender,String birthday,String headImg, String userId,String relationId,String filesize) {
        // Every value goes out as a form part, and filesize fills both fileSize and fileRange. The
        // token is read from ApiConstants for this activity at call time.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", babyName)
                .addFormDataPart("gender", babyGender)
                .addFormDataPart("birthday", birthday)
                .addFormDataPart("userId", userId)
                .addFormDataPart("relationId", relationId)
                .addFormDataPart("loginSource", "5")
                .addFormDataPart("fileSize", filesize)
                .addFormDataPart("fileRange", filesize)
                .addFormDataPart("token", ApiConstants.getToken(mActivity));
        // A null or empty headImg sends an empty imageName part instead of a file part.
        if (headImg != null && !headImg.equals("")) {
            File file = new File(headImg);
            RequestBody fileBody = RequestBody.create(MediaType.parse
                    ("multipart/form-data"), file);
            builder.addFormDataPart("imageName", file.getName(), fileBody);
        } else {
            builder.addFormDataPart("imageName", "");
        }
        // Only the built parts are handed on, since the login API's addBaby takes the list of
        // parts.
        List<MultipartBody.Part> parts = builder.build().parts();
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().addBaby(parts),
                new OnRequestResult<AddBabyResponse>() {
                    @Override
                    public void onSuccess(AddBabyResponse response) {
                        // The reply can arrive after the view has detached. Each callback checks
                        // getView() first, so nothing is delivered to a missing view.
                        if (null != getView()) {
                            // "suc" marks success. Any other state is turned into a message by
                            // mapping errCode through ErrCodeConstants.
                            if (response.getState().equals("suc")) {
                                getView().addBaby(response);
                                // The view hears of success first. The auth value and the baby
                                // fields from dataDict are then saved through ApiConstants for
                                // later screens.
                                ApiConstants.setIsShowFeed(true);
                                ApiConstants.setAuthority(mActivity, response.getAuth());
                                ApiConstants.setBabyId(mActivity, response.getData().getDataDict().getBabyId());
                                ApiConstants.setSex(mActivity, response.getData().getDataDict().getGender());
                                ApiConstants.setBabyName(mActivity, response.getData().getDataDict().getName());
                                ApiConstants.setBirthday(mActivity, response.getData().getDataDict().getBirthdayLc());
                                ApiConstants.setRelationId(mActivity,response.getData().getDataDict().getRelationId());
                                ApiConstants.setRelationName(mActivity,response.getData().getDataDict().getRelationName());
                                // Clears the static photo path held on AddBabyActivity, since that
                                // field outlives this screen.
                                AddBabyActivity.photoPath="";
                                // MainActivity receives a bundle under "change_baby" with state
                                // true.
                                Intent intent = new Intent(mActivity, MainActivity.class);
                                Bundle b = new Bundle();
                                b.putBoolean("state", true);
                                intent.putExtra("change_baby", b);
                                mActivity.startActivity(intent);
                                File file = new File(headImg);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                // Finishing after startActivity keeps this screen off the back
                                // stack.
                                mActivity.finish();
                            } else
                                getView().addBabyError(ErrCodeConstants.getErrMsg(response.getErrCode(), mActivity));
                        }
                    }

                    // A failed request and a lost connection give different string resources.
                    @Override
                    public void onFail() {
                        if (null != getView())
                            getView().addBabyError(mActivity.getResources().getString(R.string.data_acquisition_error));
                    }

                    @Override
                    public void netUnlink() {
                        if (null != getView())
                            getView().addBabyError(mActivity.getResources().getString(R.string.network_error));
                    }
                }, mActivity);
    }


    @Override
    public void onClick(int id) {
        switch (id) {
            // The popup is handed to the host before it is shown over the addboby_activity view.
            case R.id.addbaby_photo:
                callBack.getPhoto(popupWindow);
                popupWindow.cameraPopupwindow(mActivity,R.id.addboby_activity);
                break;
            case R.id.title_back:
                mActivity.finish();
                break;
            // Both this text and the "else" button open the relationship list with "2".
            case R.id.addbaby_relationship_text:
                RelationshipMoreActivity.start(mActivity,"2");
                break;
            case R.id.addbaby_father:
                // Father and mother store the relation ids "51" and "52". The boolean tells the
                // host which of the two buttons to mark.
                relationship="51";
                callBack.changeRelationship(true);
                break;
            case R.id.addbaby_mother:
                relationship="52";
                callBack.changeRelationship(false);
                break;
            case R.id.addbaby_else:
                RelationshipMoreActivity.start(mActivity,"2");
                break;
            case R.id.addbaby_re_two:
                callBack.getName();
                // callBack.getName() runs before bName is read. Any value the host pushes back
                // through getName(String) during that call is therefore what gets sent. Request
                // code 10 identifies the result.
                mActivity.startActivityForResult(new Intent(mActivity, SetBabyNameActivity.class).putExtra("state", "1").putExtra("bName",bName), 10);
                break;
            case R.id.addbaby_boy:
                // The boy button stores "1" and the girl button stores "2"; these strings are sent
                // as the gender field.
                sex="1";
                callBack.changeSex(true);
                break;
            case R.id.addbaby_girl:
                sex="2";
                callBack.changeSex(false);
                break;
            case R.id.addbaby_birthday:
                callBack.getBirthdayInfo();
                break;
            case R.id.addbaby_btn:
                callBack.testingInfo();
                break;
            case R.id.addbaby_havecode_re:
                InputcodeActivity.jumpTo(mActivity,"","");
                break;
            default:
                break;
        }
    }

    @Override
    public void testingInfo(String babyName, String birthday,String imgPath) {
        // Checks run in a fixed order and only the first missing item is reported. For example,
        // with no relationship chosen and an empty name, only the relationship message appears.
        if (relationship.equals("")){
            getView().addBabyError("您还未选择与宝宝的关系!");
        }else if (babyName.equals("")){
            getView().addBabyError("您还未填写宝宝的名字!");
        }else if (sex.equals("")){
            getView().addBabyError("您还未选择宝宝的性别!");
        }else if (birthday.equals("")){
            getView().addBabyError("您还未填写宝宝的生日!");
        }else {
            // The image's byte length becomes fileSize. File.length() returns 0 when the path does
            // not exist.
            File f=new File(imgPath);
            getView().showLoading();
            addBaby(babyName,sex,birthday,imgPath,ApiConstants.getUserId(mActivity),relationship,String.valueOf(f.length()));
        }
    }

    @Override
    public void getBirthdayInfo(TextView textView,String TimeStr) {
        // An empty TimeStr falls back to the trimmed text already shown in the TextView, so the
        // picker opens at the displayed value.
        String a="";
        if (TimeStr.equals("")){
            a=textView.getText().toString().trim();
        }else{
            a=TimeStr;
        }
        DataPopupWindow.timePopupWindow(mActivity, textView,null,R.id.addboby_activity,a);
    }

    @Override
    public void getRelationShip(String RelationShip) {
        this.relationship=RelationShip;
    }

    public void setCallBack(CallBack callBack){
        this.callBack=callBack;
    }
    /**
     * Lets onClick hand UI work back to the host: highlighting the chosen relationship or sex,
     * preparing the photo popup, and the name, birthday and submit steps.
     */
    public interface CallBack{
        void getPhoto(PhoPopupWindow popupWindow);
        void changeRelationship(boolean state);
        void getName();
        void changeSex(boolean state);
        void getBirthdayInfo();
        void testingInfo();
    }
}
