/*
 * Shows a list of years, each row holding one card per month of photos in that year.
 * onBindViewHolder clears the row's month container and, for each entry in the year's list, calls
 * initItemView to inflate a fresh card into shared fields, fills it, and adds it to the row.
 * Tapping a month card opens BBYunAllPhotoActivity for that year and month. setData swaps in a new
 * list and redraws every row.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.yunPhotoAlbum.YunPhotoAlbumItemBean;
import com.talvatia.wjyb.ui.activity.BBYunAllPhotoActivity;

import java.util.List;

public class BBYunListAdapter extends RecyclerView.Adapter<BBYunListAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflater;
    private List<YunPhotoAlbumItemBean.DataBean.ListBean> mDatas;
    private OnItemClickListener mOnItemClickListener;
    /**
     * These are scratch fields shared by all rows: initItemView overwrites them for each month
     * card and onBindViewHolder reads them straight after, so at any moment they hold only the
     * card being built.
     */
    private LinearLayout linearLayout;
    private TextView vFiles, vAge, tv_month;
    private RoundedImageView vHeadImg;
    private View view, itemView;



    public BBYunListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.new_item_bb_yun_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // the month rows belong to the holder being bound, not to the last one created
        linearLayout = (LinearLayout) holder.itemView.findViewById(R.id.bb_yun_list_details);
        if (linearLayout != null) {
            // A recycled holder still holds the month cards of the year it showed before; without
            // this clear, cards from both years would pile up in one row.
            linearLayout.removeAllViews();
        }
        holder.yearTxt.setText(mDatas.get(position).getYear() + "年");

        // A year with an empty list gives a row with only its year heading.
        final List<YunPhotoAlbumItemBean.DataBean.ListBean.YearListBean> yearList = mDatas.get(position).getYearList();

        for (int i = 0; i < yearList.size(); i++) {
            // This must run at the start of every pass so each month gets its own card; reusing
            // the previous card would try to add the same view twice.
            initItemView();
            vFiles.setText(yearList.get(i).getFiles());
            vAge.setText(yearList.get(i).getAge());
            Glide.with(mContext).load(yearList.get(i).getFileUrl()).error(R.color.image_default_background).into(vHeadImg);
            tv_month.setText(yearList.get(i).getMonth());
            linearLayout.addView(itemView);
            // The listener needs an effectively final index; with three months the second card
            // captures finalI = 1 and opens month yearList.get(1).
            final int finalI = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The year comes from this row and the month from the tapped card.
                    BBYunAllPhotoActivity.start(mContext, mDatas.get(position).getYear(), yearList.get(finalI).getMonth(), "");

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Until setData supplies a list there are no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
    }

    public interface OnItemClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<YunPhotoAlbumItemBean.DataBean.ListBean> list) {
        // The list is kept by reference, and the full refresh rebuilds every row's month cards.
        mDatas = list;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView yearTxt;

        public MyViewHolder(View itemView) {
            super(itemView);
            yearTxt = (TextView) itemView.findViewById(R.id.item_bb_yun_list_year);
            // This also points the adapter-wide linearLayout field at this row's container;
            // onBindViewHolder replaces that value at the start of every bind.
            linearLayout = (LinearLayout) itemView.findViewById(R.id.bb_yun_list_details);
        }
    }


    private void initItemView() {
        // The container is passed only so the card gets its layout params; with attachToRoot
        // false, the addView in onBindViewHolder is what attaches it.
        itemView = inflater.inflate(R.layout.inflate_bb_photo_item, linearLayout, false);
        tv_month = (TextView) itemView.findViewById(R.id.tv_month);
        vFiles = (TextView) itemView.findViewById(R.id.bb_yun_photo_head_title);
        vHeadImg = (RoundedImageView) itemView.findViewById(R.id.bb_yun_photo_head_img);
        vAge = (TextView) itemView.findViewById(R.id.bb_age);

    }

}
