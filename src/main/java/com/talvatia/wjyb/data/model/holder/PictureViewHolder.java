/*
 * Extends the base feed row with a nine-image grid. The constructor registers the bound grid with
 * ViewRefresher once per holder. onBind runs the shared base binding, installs a new
 * CommonNineGridAdapter for this item and position, then converts the item's attachments into
 * ImageInfo entries for the grid. The grid is filled with those entries and capped at nine cells.
 */
package com.talvatia.wjyb.data.model.holder;

import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;

import butterknife.Bind;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.CommonNineGridAdapter;
import com.talvatia.wjyb.adapter.MainFeedAdapter;
import com.talvatia.wjyb.greendao.bean.Attachment;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.mananger.ViewRefresher;
import com.talvatia.wjyb.presenter.blogimage.MainFeedPresenter;
import com.talvatia.wjyb.ui.widget.ninegridimageview.ImageInfo;
import com.talvatia.wjyb.ui.widget.ninegridimageview.NineGridImageView;

import java.util.ArrayList;
import java.util.List;

/****************************************
 * 功能说明:图文类.
 *
 * Extends:BaseFeedViewHolder
 *
 ******************************************/

public class PictureViewHolder extends BaseFeedViewHolder {

    private static final String TAG = PictureViewHolder.class.getSimpleName();
    @Bind(R.id.main_feed_test_ninegridview)
    NineGridImageView<ImageInfo> nineGridImageView;


    public PictureViewHolder(View view) {
        super(view);

        // Runs after super, so the @Bind field is already set. Registration happens once per
        // holder, not on each bind.
        ViewRefresher.addView(nineGridImageView);
    }

    public void onBind(int position, MainFeedHistory item, MainFeedPresenter presenter, SparseBooleanArray collapsedStatus, MainFeedAdapter mainFeedAdapter) {

        onbind(position, item, presenter, collapsedStatus);

        // A new adapter is created on every bind so it refers to the current item and position; it
        // is installed before the image data is set.
        nineGridImageView.setAdapter(new CommonNineGridAdapter(itemView.getContext(), nineGridImageView, item, position));
        setupNineGridViewData(item);

        Log.e(TAG, "nineGridImageView = " + nineGridImageView.toString());

    }

    private void setupNineGridViewData(MainFeedHistory item) {

        // getFileUrls must return a list, because size() is called on it directly. An empty list
        // yields an empty grid.
        List<Attachment> attachmentList = item.getFileUrls();

        // 只有一张图时显示大图地址
        boolean isOne = attachmentList.size() == 1 ? true : false;

        ArrayList<ImageInfo> mList = new ArrayList<>();

        for (Attachment attachment : attachmentList) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setThumbnailUrl(isOne ? attachment.getSeeUrl() : attachment.getThumbUrl());
            imageInfo.setBigImageUrl(attachment.getSeeUrl());
            imageInfo.setFileUrl(attachment.getFileUrl());
            imageInfo.setFileSize(attachment.getFileSize());
            mList.add(imageInfo);
        }
        nineGridImageView.setImagesData(mList);
        nineGridImageView.setMaxSize(9);
    }


}
