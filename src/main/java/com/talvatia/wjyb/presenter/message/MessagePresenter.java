/*
 * Loads push messages page by page as multipart form requests and keeps the pages in one list that
 * is handed whole to the view. refresh resets to page 1 and stores the message type that
 * loadNextPage reuses. loadNextPage advances pageIndex before the request, and the failure paths
 * roll it back through rollBackPage. Each successful response also decides from the server total
 * whether the view shows more pages, and every answered request ends the refresh indicator.
 */
package com.talvatia.wjyb.presenter.message;

import android.support.v4.app.FragmentActivity;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.data.model.msgpush.DelMsgModel;
import com.talvatia.wjyb.data.model.msgpush.QueryMsgModel;
import com.talvatia.wjyb.greendao.bean.MessageList;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagePresenter extends BasePresenter<MessageContract.MessageView> implements MessageContract {
    private final FragmentActivity activity;
    /**
     * The accumulated pages; page 1 replaces this list with the response list, and later pages
     * append to it.
     */
    private List<MessageList> messages;

    /**
     * pageIndex is the last page requested and stays 0 until refresh sets it to 1.
     */
    private int pageIndex, pageSize = 20;
    private String messageType = "2";

    public MessagePresenter(MessageView view, FragmentActivity activity) {
        attachView(view);
        this.activity = activity;
    }

    public void loadMessages(String token, String userId, String num, final String page, String messageType) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("userId", userId)
                .addFormDataPart("num", num)
                .addFormDataPart("page", page)
                .addFormDataPart("messageType", messageType);
        ApiServices.getMsgPushService().getPushMsg(builder.build().parts()).enqueue(new Callback<QueryMsgModel>() {
            @Override
            public void onResponse(Call<QueryMsgModel> call, Response<QueryMsgModel> response) {
                // Responses arriving after the view detaches are dropped; a null body goes to the
                // rollback branch below.
                if (getView() != null && response.body() != null) {
                    QueryMsgModel msg = response.body();
                    if (msg.getState().equals("suc")) {
                        // The total arrives as text and is trimmed before parsing; updateLoadState
                        // compares it with the current pageIndex, not with the page of this
                        // response.
                        updateLoadState(Integer.valueOf(msg.getData().getTotal().trim()));
                        AppSettings.setAuthType(activity,msg.getAuth());//刷新权限验证token
                        if (msg.getData().getList().size() > 0) {
                            // Page "1" replaces the list so a refresh does not duplicate entries;
                            // any other page appends, which needs messages already set by an
                            // earlier page 1.
                            if (page.equals(String.valueOf(1))) {
                                messages = msg.getData().getList();
                            } else {
                                messages.addAll(msg.getData().getList());
                            }

                            getView().hideLoading();
                            getView().showMessages(messages);
                        } else {
                            // An empty later page shows nothing new; only an empty first page
                            // switches the view to its empty state.
                            if (page.equals(String.valueOf(1))) {
                                getView().showEmpty();
                            }
                        }

                    } else {
                        rollBackPage(page);
                        getView().showError(ErrorCodeMapper.getErrorMessage(msg.getErrCode(), activity));
                    }
                    // Runs whether or not the state was suc, to stop the refresh indicator.
                    getView().finishRefresh();

                } else if (response.body() == null) {
                    rollBackPage(page);
                    if (getView() != null) {
                        getView().finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(Call<QueryMsgModel> call, Throwable t) {
                // A network failure always shows a toast; the error text reaches the view only
                // when the network is available, and the refresh indicator stops either way.
                ToastUtils.error("查询动态失败");
                rollBackPage(page);
                if (getView() != null) {
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        getView().showError(t.getMessage());
                        getView().finishRefresh();
                    } else {
                        getView().finishRefresh();
                    }
                }
            }
        });
    }

    /**
     * Clears the old list before requesting page 1 and remembers messageType for loadNextPage.
     */
    public void refresh(String messageType) {
        pageIndex = 1;
        this.messageType = messageType;
        if(messages!=null){
            messages.clear();
        }
        loadMessages(AppSettings.getToken(activity), AppSettings.getUserId(activity), "20", String.valueOf(pageIndex),messageType);
    }

    public void loadNextPage() {
        // Requests the message type that the last refresh used.
        pageIndex++;
        loadMessages(AppSettings.getToken(activity), AppSettings.getUserId(activity), "20", String.valueOf(pageIndex), messageType);
    }
    private void rollBackPage(String page) {
        // Decrements only when the failed request is for the current page, so a late failure of an
        // older page leaves the index alone. With pageIndex 3, a failed page "3" gives 2, while a
        // failed page "2" keeps 3.
        if (pageIndex > 1 && page.equals(String.valueOf(pageIndex))) {
            pageIndex--;
        }
    }

    private void updateLoadState(int totalSize) {
        // With pageSize 20 on page 2, a total of 45 reports more and a total of 40 reports no
        // more.
        if (totalSize > pageSize * pageIndex) {
            getView().showHasMore();
        } else {
            getView().showNoMore();
        }
    }

    /**
     * Only toasts the result and leaves the loaded list as it is; a network failure toasts
     * 删除消息失败.
     */
    public void deleteMessages(String token,String userId,String messType){
        MultipartBody.Builder builder=new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("userId", userId)
                .addFormDataPart("messageType", messType);
        ApiServices.getMsgPushService().delPushMes(builder.build().parts()).enqueue(new Callback<DelMsgModel>() {
            @Override
            public void onResponse(Call<DelMsgModel> call, Response<DelMsgModel> response) {
                if (getView() != null&&response.body()!=null) {
                    if(response.body().getState().equals("suc")){
                        ToastUtils.error("删除消息成功");
                    }else{
                        ToastUtils.error("服务器错误");
                    }
                }
            }

            @Override
            public void onFailure(Call<DelMsgModel> call, Throwable t) {
                ToastUtils.error("删除消息失败");
            }
        });

    }
}
