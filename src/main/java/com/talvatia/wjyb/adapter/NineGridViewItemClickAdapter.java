package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.view.View;

import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.ui.activity.MainFeedPicPreViewActivity;
import com.talvatia.wjyb.ui.widget.ninegrid.NineGridView;
import com.talvatia.wjyb.ui.widget.ninegridimageview.ImageInfo;

import java.util.List;

/**
 * Images of one feed entry for a NineGridView. A tapped cell opens the preview of the entry's
 * images at that index, each image carrying its cell's bounds on screen.
 */
public class NineGridViewItemClickAdapter {
    private Context context;
    private List<ImageInfo> imageInfo;
    private MainFeedHistory history;
    private int blogPosition;

    public NineGridViewItemClickAdapter(Context context, List<ImageInfo> imageInfo, MainFeedHistory history, int position) {
        this.context = context;
        this.imageInfo = imageInfo;
        this.history = history;
        this.blogPosition = position;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /**
     * Called by the grid when cell index is tapped. Images past the ninth take the last cell's
     * bounds, as the grid shows at most nine cells.
     */
    public void onImageItemClick(NineGridView nineGridView, int index) {
        for (int i = 0; i < imageInfo.size(); i++) {
            View v = nineGridView.getChildAt(Math.min(i, 8));
            if (v == null) {
                continue;
            }
            ImageInfo info = imageInfo.get(i);
            info.width = v.getWidth();
            info.height = v.getHeight();
            int[] location = new int[2];
            v.getLocationInWindow(location);
            info.locationX = location[0];
            info.locationY = location[1];
        }
        MainFeedPicPreViewActivity.startWithHistory(context, imageInfo, index, history, blogPosition, false);
    }
}
