/*
 * Loads the paged message-push list for a view, keeps the merged list and current page number, and
 * deletes messages. refreshData resets to page 1 and loadMoreData advances the page, and both go
 * through queryMsg. On a "suc" reply, queryMsg posts a multipart form, replaces the list on page 1
 * or appends later pages, and hands the whole list to the view. A failed or empty-bodied request
 * steps the page back through rollBackPage, and with no network the list is read from the local
 * message table instead.
 */
package com.talvatia.wjyb.presenter.messagepush;

import android.support.v4.app.FragmentActivity;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.NetWorkUtils;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.data.model.msgpush.DelMsgModel;
import com.talvatia.wjyb.data.model.msgpush.QueryMsgModel;
import com.talvatia.wjyb.greendao.bean.MessageList;
import com.talvatia.wjyb.greendao.daohelper.MessageListDaoHelper;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagePresent extends BasePresenter<MessageContract.View> implements MessageContract {
    private final FragmentActivity mActivity;
    /**
     * Messages accumulated across pages; on page 1 it is replaced by the reply's list, and later
     * pages append to that same instance.
     */
    private List<MessageList> mList;
    /**
     * Current 1-based page number, set by refreshData and moved by loadMoreData and rollBackPage;
     * showLoadMoreView reads this field, not the page string passed to queryMsg.
     */
    private int page;
    /**
     * Page size used only for the load-more check; the requests themselves send the literal "20".
     */
    private int LOAD_COUNT = 20;
    /**
     * Message type reused by loadMoreData; refreshData replaces it.
     */
    private String mMessageType = "2";

    public MessagePresent(MessageContract.View mView, FragmentActivity activity) {
        attachView(mView);
        this.mActivity = activity;

    }


    @Override
    public void queryMsg(String token, String userId, String num, final String page, String messageType) {
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token) // token
                .addFormDataPart("userId", userId) // 操作人，注册用户userId
                .addFormDataPart("num", num)// 当前页大小
                .addFormDataPart("page", page)//当前页号
                .addFormDataPart("messageType", messageType);
        List<MultipartBody.Part> parts = requestBodyBuilder.build().parts();

        ApiFactory.createMsgPushApi().getPushMsg(parts).enqueue(new Callback<QueryMsgModel>() {
            @Override
            public void onResponse(Call<QueryMsgModel> call, Response<QueryMsgModel> response) {
                if (getView() != null && response.body() != null) {
                    QueryMsgModel queryMsgModel = response.body();
                    if (queryMsgModel.getState().equals("suc")) {
                        showLoadMoreView(Integer.valueOf(queryMsgModel.getData().getTotal().trim()));

                        ApiConstants.setAuthority(mActivity, queryMsgModel.getAuth());
                        if (queryMsgModel.getData().getList().size() > 0) {
                            // The page is compared as text, so only the exact string "1" counts as
                            // the first page.
                            if (page.equals(String.valueOf(1))) {
                                mList = queryMsgModel.getData().getList();
                                //第一页展示的时候王数据库中再加一次
                                MessageListDaoHelper.getDaoHelper().insertList(mList);
                            } else {
                                mList.addAll(queryMsgModel.getData().getList());
                            }
                            getView().querySuc(mList);
                        } else {
                            // An empty later page leaves the list and view untouched; only an
                            // empty first page shows the no-data state.
                            if (page.equals(String.valueOf(1))) {
                                getView().showNoData();
                            }

                        }
                    } else {
                        getView().queryErr(ErrCodeConstants.getErrMsg(queryMsgModel.getErrCode(), mActivity));
                    }

                    // refreshComplete follows every branch where the view is attached, errors
                    // included, so the refresh indicator stops.
                    getView().refreshComplete();
                } else if (getView() != null) {
                    rollBackPage(page);
                    getView().queryErr("服务器错误");
                    getView().refreshComplete();
                }

            }

            @Override
            public void onFailure(Call<QueryMsgModel> call, Throwable t) {
                // Rollback happens before the view check, so the page counter is corrected even
                // after the view is detached.
                rollBackPage(page);
                ToastUtils.showToast("查询动态失败");
                if (getView() != null) {
                    if (NetWorkUtils.isNetworkConnected(mActivity)) {
                        getView().queryErr(t.getMessage());
                        getView().refreshComplete();
                    } else {//数据库查询
                        // The offline fallback replaces mList with every cached row, so a later
                        // loadMoreData appends server pages to that cached list.
                        mList = MessageListDaoHelper.getDaoHelper().getAllList();
                        getView().querySuc(mList);
                        getView().refreshComplete();
                    }

                }
            }
        });
    }

    @Override
    public void refreshData(String sourceType) {
        // The previous items are dropped from mList before the new first page arrives.
        page = 1;
        mMessageType = sourceType;
        if (mList != null) {
            mList.clear();
        }
        queryMsg(ApiConstants.getToken(mActivity), ApiConstants.getUserId(mActivity), "20", String.valueOf(page), sourceType);
    }

    @Override
    public void loadMoreData() {
        // The page is advanced before the request and is rolled back if the request fails.
        page++;
        queryMsg(ApiConstants.getToken(mActivity), ApiConstants.getUserId(mActivity), "20", String.valueOf(page), mMessageType);

    }

    private void rollBackPage(String failedPage) {
        // Steps back only when the failed request was for the current page and above page 1: page
        // 3 failing with "3" gives page 2, while a late "2" failure after page moved to 3 leaves
        // it at 3.
        if (page > 1 && String.valueOf(page).equals(failedPage)) {
            page--;
        }
    }


    private void showLoadMoreView(int total) {
        // Example: total 45, page 2 and LOAD_COUNT 20 give 45 > 40, so the load-more view stays
        // visible.
        if (total > LOAD_COUNT * page) {
            getView().showLoadMoreView();
        } else {
            getView().hideLoadMoreView();
        }
    }

    @Override
    public void delMsg(String token, String userId, String messageType) {
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token) // token
                .addFormDataPart("userId", userId) // 操作人，注册用户userId
                .addFormDataPart("messageType", messageType);
        List<MultipartBody.Part> parts = requestBodyBuilder.build().parts();
        // The callback only shows toasts; neither the list nor the view is updated here.
        ApiFactory.createMsgPushApi().delPushMes(parts).enqueue(new Callback<DelMsgModel>() {
            @Override
            public void onResponse(Call<DelMsgModel> call, Response<DelMsgModel> response) {
                if (getView() != null && response.body() != null) {
                    DelMsgModel delMsgModel = response.body();
                    if (delMsgModel.getState().equals("suc")) {
                        ToastUtils.showToast("删除消息成功");
                    } else {
                        ToastUtils.showToast("服务器错误");
                    }
                }
            }

            @Override
            public void onFailure(Call<DelMsgModel> call, Throwable t) {
                ToastUtils.showToast("删除消息失败");
            }
        });
    }

}
