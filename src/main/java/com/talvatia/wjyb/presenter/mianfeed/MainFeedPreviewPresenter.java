/*
 * Backs the feed preview page: deleteBlog sends a delete request on the io scheduler and handles
 * the reply on the main thread. On a "suc" state it shows a toast, posts a DeleteBlogEvent
 * carrying the blog id on the default EventBus for any subscriber, and closes the page through the
 * view. The click handler does nothing.
 */
package com.talvatia.wjyb.presenter.mianfeed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.event.DeleteBlogEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainFeedPreviewPresenter extends BasePresenter<MainFeedPreviewConstract.View> implements MainFeedPreviewConstract{
    private Activity mActivity;

    public MainFeedPreviewPresenter(MainFeedPreviewConstract.View view,Activity activity) {
        attachView(view);
        mActivity =activity;
    }


    @Override
    public void onClick(int clickCode, FrameLayout frameLayout) {
    }

    @Override
    public void deleteBlog(String token, String userId, final String blogId,final  int currentPosition) {
        ApiFactory.createMainFeedApi()
                .deleteOneBlog(token,userId,blogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        // hideLoading runs only here and in onError; the success path relies on
                        // onCompleted following onNext.
                        if (getView()!=null){
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView()!=null){
                            // The throwable's own message is shown as the toast text.
                            ToastUtils.showToast(e.getMessage());
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (getView()!=null){
                            if (baseModel.state.equals("suc")){
                                ToastUtils.showToast("删除成功");

                                //发动态的id
                                DeleteBlogEvent event =new DeleteBlogEvent();
                                event.setBlogId(blogId);
                                // Posted before the page closes; a state other than "suc" leaves
                                // the page open with a failure toast.
                                EventBus.getDefault().post(event);

                                getView().finishActiviy();//关闭当前页面
                            }else {
                                ToastUtils.showToast("删除失败");
                            }
                        }
                    }
                });
    }

}
