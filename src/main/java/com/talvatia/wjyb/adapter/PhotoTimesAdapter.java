/*
 * Shows photo posts as rows, newest first, one per PublishBlogRequest, inside PostPhotosActivity.
 * setData sorts and stores the list; onBindViewHolder then fills each row's time label, caption,
 * optional event label and photo grid through the three set helpers. Tapping a caption opens
 * PublishDynamicActivity for that entry, and the result goes back to the owning activity. The bind
 * code and the click handlers both read mDatas.
 */
package com.talvatia.wjyb.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.util.EmojiUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.ui.activity.PostPhotosActivity;
import com.talvatia.wjyb.ui.activity.PublishDynamicActivity;
import com.talvatia.wjyb.ui.widget.ninegridimageview.NineGridImageView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoTimesAdapter extends RecyclerView.Adapter<PhotoTimesAdapter.ViewHolder> {

    /**
     * Owning screen, used as the Context for inflation and resources and to start the edit screen
     * for a result.
     */
    private PostPhotosActivity mActivity;
    /**
     * Entries in display order; null until setData is first called.
     */
    private List<PublishBlogRequest> mDatas;

    public PhotoTimesAdapter(PostPhotosActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Sorts the passed list in place, newest first, keeps that same list and redraws every row.
     * Example: entries whose times convert to 2000 and 5000 ms end up with the 5000 one first.
     * Equal times compare as 0, and Collections.sort is stable, so such entries keep their given
     * order.
     */
    public void setData(List<PublishBlogRequest> datas) {
        Collections.sort(datas, new Comparator<PublishBlogRequest>() {
            @Override
            public int compare(PublishBlogRequest o1, PublishBlogRequest o2) {
                if (DateUtils.toMillis(o1.getTime()) > DateUtils.toMillis(o2.getTime())) {
                    return -1;
                }
                if (DateUtils.toMillis(o1.getTime()) < DateUtils.toMillis(o2.getTime())) {
                    return 1;
                }
                return 0;
            }
        });
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(mActivity, R.layout.item_photodays, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Full width and content height for the row's parent layout, since the row was inflated
        // without a parent.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.mRootItem.setLayoutParams(params);
        PublishBlogRequest publishBlogRequest = mDatas.get(position);
        holder.mTime.setText(publishBlogRequest.getTime());
        setDetail(holder, position, publishBlogRequest);
        setBigEvent(holder, publishBlogRequest);
        setImage(holder, publishBlogRequest);
    }

    private void setDetail(ViewHolder holder, final int position, PublishBlogRequest publishBlogRequest) {
        // Null or empty content shows a prompt instead; otherwise the content is turned into a
        // SpannableString by EmojiUtils.toSpannable before display.
        if (TextUtils.isEmpty(publishBlogRequest.getContent())) {
            //没有内容
            holder.mAddDetail.setText("添加照片说明");
        } else {
            SpannableString spannableDynamic = EmojiUtils.toSpannable(1, mActivity, holder.mAddDetail, publishBlogRequest.getContent());
            holder.mAddDetail.setText(spannableDynamic);
        }
        // Each bind replaces the listener left by the row's previous entry. At click time it takes
        // the entry from mDatas by the position captured at bind, stores that position with
        // setIndex and sends the request under the "publish" extra. The result comes back to
        // mActivity's onActivityResult with request code 51.
        holder.mAddDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mActivity, PublishDynamicActivity.class);
                PublishBlogRequest publishBlogRequest1 = mDatas.get(position);
                publishBlogRequest1.setIndex(position);
                intent.putExtra("publish", publishBlogRequest1);
                mActivity.startActivityForResult(intent, 51);
            }
        });
    }

    private void setBigEvent(ViewHolder holder, PublishBlogRequest publishBlogRequest) {
        // The label shows only when both event name and id are set. Rows are recycled, so the GONE
        // branch also clears a label left over from an earlier entry.
        if (publishBlogRequest.getEventName() != null && publishBlogRequest.getEventId() != null) {
            holder.mBigEvent_text.setVisibility(View.VISIBLE);
            holder.mBigEvent_text.setText(publishBlogRequest.getEventName());
            String eventName = publishBlogRequest.getEventName();
            holder.mBigEvent_text.setText(" " + eventName);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set by hand.
            Drawable dra = mActivity.getResources().getDrawable(R.mipmap.icon_dynamic_label);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumWidth());
            holder.mBigEvent_text.setCompoundDrawables(dra, null, null, null); // 只放左边
        } else {
            holder.mBigEvent_text.setVisibility(View.GONE);
        }
    }

    private void setImage(ViewHolder holder, PublishBlogRequest publishBlogRequest) {
        // A fresh grid adapter is attached on each bind before the photo list reaches the grid.
        PhotoTimesNineGridAdapter photoTimesNineGridAdapter = new PhotoTimesNineGridAdapter();
        holder.mNineGridImageView.setAdapter(photoTimesNineGridAdapter);
        List<Photo> photos = publishBlogRequest.getPhotos();
        holder.mNineGridImageView.setImagesData(photos);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    /**
     * Looks up the row's views once from item_photodays, so binding needs no repeated
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTime;
        private final TextView mBigEvent_text;
        private final TextView mCheckAll;
        private final TextView mAddDetail;
        private final NineGridImageView mNineGridImageView;
        private final LinearLayout mRootItem;
        private final ImageView mVArrows;

        public ViewHolder(View view) {
            super(view);
            mTime = ((TextView) view.findViewById(R.id.textView_time));
            mBigEvent_text = ((TextView) view.findViewById(R.id.bigEvent_text));
            mCheckAll = ((TextView) view.findViewById(R.id.textView_check_all));
            mAddDetail = ((TextView) view.findViewById(R.id.tv_listphoto_detail));
            mNineGridImageView = ((NineGridImageView) view.findViewById(R.id.photoDays_item_nineGridImageView));
            mRootItem = ((LinearLayout) view.findViewById(R.id.layout_list_photo_item_parent));
            mVArrows = ((ImageView) view.findViewById(R.id.shanchangArrowImg));
        }
    }
}
