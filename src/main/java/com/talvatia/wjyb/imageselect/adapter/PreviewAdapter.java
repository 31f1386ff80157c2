/*
 * Pages through photos full size in a ViewPager. Each page is loaded by Glide and has a check box
 * that toggles the photo's select flag and saves it through PhotoDaoHelper. The photos come from
 * the database with the one-argument constructor or from the caller with the other, and setData
 * swaps the list. Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged
 * rebuilds the pages, which redraws the check boxes from the current flags.
 */
package com.talvatia.wjyb.imageselect.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.greendao.daohelper.PhotoDaoHelper;
import com.talvatia.wjyb.ui.activity.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

//图片预览
public class PreviewAdapter extends PagerAdapter {
    private Activity activity;
    private List<Photo> previewListPhoto = new ArrayList<>();

    public PreviewAdapter(Activity activity){
        this.activity = activity;
        // Loads this user's photos through the DAO's boolean filters.
        previewListPhoto = PhotoDaoHelper.getDaoHelper().getPhotoByIdTime(ApiConstants.getUserId(activity),true,false);
    }

    public PreviewAdapter(Activity activity,List<Photo> images){
        this.activity = activity;
        previewListPhoto = images;
    }

    @Override
    public int getCount() {
        return previewListPhoto.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        //创建布局root
        View root = View.inflate(activity, R.layout.img_sel_item_pager, null);
        ImageView photoView = (ImageView) root.findViewById(R.id.ivImage);
        final ImageView box = (ImageView) root.findViewById(R.id.ivPhotoCheaked);
        // -1 is MATCH_PARENT, so the page fills the pager in both directions.
        container.addView(root, -1, -1);

        final Photo photo = previewListPhoto.get(position);

        //设置一些状态
        if (activity instanceof PhotoPreviewActivity){
            // The preview host hides the check box but keeps its space.
            box.setVisibility(View.INVISIBLE);
        }

        final boolean flag = photo.getIsSelect();
        if (flag){
            box.setImageResource(R.drawable.ic_checked);
        }else{
            box.setImageResource(R.drawable.ic_uncheck);
        }
        Glide.with(activity)
                .load(photo.getPath())
                .into(photoView);

        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles against the flag captured when the page was built; the refresh below
                // rebuilds the page so the next tap starts from the saved value.
                if (flag) {
                    photo.setIsSelect(false);
                    box.setImageResource(R.drawable.ic_uncheck);
                }else{
                    photo.setIsSelect(true);
                    box.setImageResource(R.drawable.ic_checked);
                }

                PhotoDaoHelper.getDaoHelper().update(photo);
                notifyDataSetChanged();
            }
        });

        return root;
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the root view, so each page is its own key.
        return view==object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be recreated on each refresh.
        return POSITION_NONE;
    }

    public void setData(List<Photo> photos){
        // Replaces the list reference and rebuilds all pages.
        previewListPhoto = photos;
        notifyDataSetChanged();
    }
}
