/*
 * Contract for loading on-device videos and handing the finished list to the view's adapter.
 */
package com.talvatia.wjyb.presenter.localvideo;

import android.content.Context;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.VideoInfo;

import java.util.List;

public interface LocalVideoContract {

    interface View extends BaseView{

        void setAdapterData(List<VideoInfo> videoList);
    }

    void loadLocalVideo(Context context);
}
