/*
 * Backs the blog image viewer. It deletes a blog through an RxJava call and broadcasts the removed
 * id over EventBus. It sets view state from the stored auth type. It loads the full image into a
 * PhotoView with Universal Image Loader and reports progress and completion to the view. View
 * updates go through the CommentContract.CommentView given to the constructor; they are skipped
 * once it is detached, except in updateEditVisibility.
 */
package com.talvatia.wjyb.presenter.blogimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import rx.Subscriber;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.holder.KeyHolder;
import com.talvatia.wjyb.ui.widget.ninegridimageview.ImageInfo;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;

public class BlogImagePresenter extends BasePresenter<CommentContract.CommentView> implements CommentContract {
    private static final String TAG = BlogImagePresenter.class.getSimpleName();

    /**
     * Images are cached on disk but not in memory and decoded with an integer sample size. RGB_565
     * uses 2 bytes per pixel instead of the 4 of ARGB_8888, which keeps large viewer bitmaps
     * smaller.
     */
    private DisplayImageOptions displayOptions;

    public BlogImagePresenter(CommentContract.CommentView view, Activity activity) {
        super();
        attachView(view);

        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    /**
     * The request runs on the IO scheduler and its callbacks on the main thread. onNext handles
     * the response, and onCompleted or onError hides the loading indicator.
     */
    public void deleteBlog(String userid, String token, final String blogId, int blogTime) {
        ApiServices.getMainFeedListService()
                .deleteOneBlog(userid, token, blogId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object result) {
                        // The raw Subscriber delivers Object, so the result is cast to BaseModel;
                        // any other response type would throw ClassCastException here.
                        handleDeleteResult((BaseModel) result);
                    }

                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            ToastUtils.show(e.getMessage());
                            getView().hideLoading();
                        }
                    }

                    public void handleDeleteResult(BaseModel resp) {
                        if (getView() != null) {
                            if (resp.state.equals("suc")) {
                                ToastUtils.show("删除成功");
                                // A KeyHolder carrying the deleted blog id is posted on the
                                // default EventBus, so any subscriber for KeyHolder learns which
                                // blog was removed.
                                KeyHolder removeBlogId=new KeyHolder(blogId);
                                EventBus.getDefault().post(removeBlogId);
                                getView().clearCommentInput();
                            } else {
                                ToastUtils.show("删除失败");
                            }
                        }
                    }
                });
    }

    /**
     * Reads the auth type that BindPhonePresenter stores after a successful code request or
     * binding. Types "1" and "2" pass 0 to both view calls, and any other value passes 8.
     * getView() is not null-checked here, so call this only while the view is attached.
     */
    public void updateEditVisibility(Context context) {
        String authType = AppSettings.getAuthType(context);

        if (authType.equals("1") || authType.equals("2")) {
            getView().scrollToComment(0);
            getView().removeCommentAt(0);
        } else {
            getView().scrollToComment(8);
            getView().removeCommentAt(8);
        }
    }

    /**
     * Only completion and progress reach the view; start, failure and cancellation do nothing, so
     * after a failed load the view keeps whatever the last progress update set.
     */
    public void loadImage(ImageInfo imageInfo, PhotoView photoView) {
        final String url = imageInfo.getUrl();

        ImageLoader.getInstance().displayImage(url, photoView, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (getView() != null) {
                    getView().setCommentText(8, "");
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if (getView() != null) {
                    getView().setCommentText(0, current / total + "");
                }
            }
        });
    }
}
