/*
 * Declares what YunAlbumListPresenter calls on its view: the loaded album list, plus separate
 * callbacks for transport failures and for server-reported errors.
 */
package com.talvatia.wjyb.presenter.yunalbum;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.yunPhotoAlbum.YunPhotoAlbumItemBean;

public interface YunAlbumListContract {

    interface YunAlbumListView extends LoadingView {
        void showList(YunPhotoAlbumItemBean list);

        void showNetworkError(String error);

        void showServerError(String error);
    }
}
