/*
 * Contract for a presenter that loads a cloud album list page by page and reports success or an
 * error message.
 */
package com.talvatia.wjyb.presenter.bbYunList;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.yunPhotoAlbum.YunPhotoAlbumItemBean;

public interface BBYunListConstract {
  interface View extends BaseView {
    void showErrMsg(String msg);
    void onSuccess(YunPhotoAlbumItemBean photoAlbumBean);
    void onFailure(String msg);
  }

  void loadData(String page, String num);
}
