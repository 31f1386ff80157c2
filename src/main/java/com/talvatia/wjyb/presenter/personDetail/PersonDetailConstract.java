package com.talvatia.wjyb.presenter.personDetail;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.response.UpdateMyHeadImage;

/**
 * Contract between the personal detail screen and its presenter. The presenter handles row clicks,
 * avatar upload and saving of name, gender, birthday, wedding anniversary and blood type; the view
 * shows the date popups and upload results.
 */
public interface PersonDetailConstract {
    /**
     * BaseView
     */
    interface View extends BaseView {
        /**
         * 设置生日
         */
        void showBirthdayPopupWindow();

        /**
         * 设置结婚纪念日
         */
        void showMarryPopupWindow();

        /**
         * 请求成功
         *
         * @param bean
         */
        void showSuccess(UpdateMyHeadImage bean);

    }

    /**
     * 点击事件接口
     *
     * @param id
     */
    void onClick(int id);

    /**
     * 获取图片路径
     *
     * @param path
     */
    void getImageUrl(String path);

    /**
     * 上传图片
     *
     * @param imageSize
     * @param path
     */
    void setMyHeadImg(String imageSize, String path);

    /**
     * 获取Baby姓名
     *
     * @param name
     */
    void getName(String name);

    /**
     * 上传个人信息
     *
     * @param name
     * @param gender
     * @param birthday
     * @param marryday
     * @param Blood
     */
    void setInfo(String name, String gender, String birthday, String marryday, String Blood);
}
