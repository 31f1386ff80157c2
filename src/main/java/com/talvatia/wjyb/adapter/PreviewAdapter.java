/*
 * Pages through photos in a ViewPager, one full-size image per page, with a check mark that
 * toggles the photo's selected state in the photo database. Each toggle saves the photo, refreshes
 * all pages and sends the re-queried list of all checked photos to the OnImageCheckListener.
 * Because getItemPosition always returns POSITION_NONE, every notifyDataSetChanged rebuilds the
 * pages, so each page's check image is read again from its photo.
 */
package com.talvatia.wjyb.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.greendao.daohelper.PhotoDaoHelper;
import com.talvatia.wjyb.ui.activity.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends PagerAdapter {

    private List<Photo> previewListPhoto = new ArrayList<>();
    private Activity activity;

    public PreviewAdapter(Activity activity) {
        this.activity = activity;
        // With no list passed in, the photos are loaded from the database for the current user.
        previewListPhoto = PhotoDaoHelper.getDaoHelper().getPhotoByIdTime(AppSettings.getUserId(activity), true, false);
    }

    public PreviewAdapter(Activity activity, List<Photo> previewListPhoto) {
        this.activity = activity;
        // The passed list is used as given.
        this.previewListPhoto = previewListPhoto;
    }

    @Override
    public int getCount() {
        return previewListPhoto.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View inflate = View.inflate(activity, R.layout.img_sel_item_pager, null);
        ImageView image = (ImageView) inflate.findViewById(R.id.ivImage);
        final ImageView checkBox = (ImageView) inflate.findViewById(R.id.ivPhotoCheaked);
        container.addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final Photo photo = previewListPhoto.get(position);
        if (activity instanceof PhotoPreviewActivity) {
            // INVISIBLE hides the check mark in PhotoPreviewActivity but keeps its space in the
            // layout; its click listener is still attached.
            checkBox.setVisibility(View.INVISIBLE);
        }


        // Captured when the page is inflated. It still holds at click time because every toggle
        // rebuilds the pages with the fresh state.
        final boolean flag = photo.getIsSelect();
        if (flag) {
            checkBox.setImageResource(R.drawable.ic_checked);
        } else {
            checkBox.setImageResource(R.drawable.ic_uncheck);
        }
        Glide.with(activity).load(photo.getPath()).into(image);

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is 99 checked photos. When an unchecked photo is tapped and 99 are
                // already checked (99 + 1 > 99), the photo is kept unchecked instead. Unchecking a
                // photo is always allowed.
                if (!flag && PhotoDaoHelper.getDaoHelper().getAllCheckedPhoto(AppSettings.getUserId(activity)).size() + 1 > 99) {
                    // The photo is saved as unchecked and the pages are refreshed, but the check
                    // listener is not called in this case.
                    photo.setIsSelect(false);
                    PhotoDaoHelper.getDaoHelper().update(photo);
                    notifyDataSetChanged();
                    ToastUtils.showToast("您选择的图片数已达上限");
                    return;
                }

                if (flag) {
                    photo.setIsSelect(false);
                    checkBox.setImageResource(R.drawable.ic_uncheck);
                } else {
                    photo.setIsSelect(true);
                    checkBox.setImageResource(R.drawable.ic_checked);
                }
                PhotoDaoHelper.getDaoHelper().update(photo);
                notifyDataSetChanged();
                // The listener receives the checked list read back from the database after the
                // update, not just this page's change.
                initCheckedList(PhotoDaoHelper.getDaoHelper().getAllCheckedPhoto(AppSettings.getUserId(activity)));
            }
        });
        return inflate;
    }

    private void initCheckedList(List<Photo> selectedPhotos) {
        if (onImageCheckListener != null) {
            onImageCheckListener.checked(selectedPhotos);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and re-create every page on each change notification.
        return POSITION_NONE;
    }


    /**
     * Replaces the list and rebuilds all pages.
     */
    public void setData(List<Photo> photos) {
        this.previewListPhoto = photos;
        notifyDataSetChanged();
    }

    private OnImageCheckListener onImageCheckListener;

    public void setOnImageCheckListener(OnImageCheckListener onImageCheckListener) {
        this.onImageCheckListener = onImageCheckListener;
    }

    public interface OnImageCheckListener {
        void checked(List<Photo> selectedPhotos);
    }

}
