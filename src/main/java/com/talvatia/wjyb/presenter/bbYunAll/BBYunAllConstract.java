/*
 * Contract for a presenter that loads one page of cloud album media by year, month and type,
 * reporting the outcome to its View.
 */
package com.talvatia.wjyb.presenter.bbYunAll;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.yunPhotoAlbum.SubPhotoCloud;

public interface BBYunAllConstract {
  interface View extends BaseView {
    void showErrMsg(String msg);
    void onSuccess(SubPhotoCloud photoAlbumBean);
    void onFailure(String msg);
  }

  void loadData(String year, String month, String page, String pageRange, String type);
}
