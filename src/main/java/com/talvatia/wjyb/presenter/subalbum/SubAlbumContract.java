/*
 * Declares the view SubAlbumPresenter reports to: a loaded section's photos, or an error message.
 */
package com.talvatia.wjyb.presenter.subalbum;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.yunPhotoAlbum.SubPhotoCloud;

public interface SubAlbumContract {

    interface SubAlbumView extends LoadingView {

        /**
         * show the photo list
         */
        void showPhotos(SubPhotoCloud bean);

        /**
         * show error message
         */
        void showError(String errorTextId);

    }

}
