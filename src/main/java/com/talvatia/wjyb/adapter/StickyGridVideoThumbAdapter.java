/*
 * Feeds a sticky-header grid of video thumbnails from a list of VideoInfo, where each item's own
 * header id decides which header it falls under and the header text is the formatted time of the
 * item at the requested position. The constructor reads every AlreadyUpload record once through
 * the DAO helper and keeps their photo paths. getView matches each video's path against that
 * snapshot to show or hide the uploaded badge, and records the result on the VideoInfo with
 * setCached. Taps on a cell go to the listener registered with setOnItemClickListener, if one is
 * set when the tap happens.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.view.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.VideoInfo;
import com.talvatia.wjyb.greendao.bean.AlreadyUpload;
import com.talvatia.wjyb.greendao.daohelper.AlreadyUploadDaoHelper;

import java.util.ArrayList;
import java.util.List;

public class StickyGridVideoThumbAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter{

    private Context mContext;
    private List<VideoInfo> mDatas;
    private LayoutInflater mInflater;
    /**
     * Photo paths of the already-uploaded records, filled only in the constructor, so uploads
     * recorded later are not reflected until a new adapter is built.
     */
    private List<String> uploadList;

    public StickyGridVideoThumbAdapter(Context context,List<VideoInfo> datas){
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
        getAlreadyVideoList();
    }

    /**
     * Replaces uploadList with a fresh list holding getPhotoPath of each AlreadyUpload returned by
     * getAllVideo; hasCached compares video paths against these stored strings.
     */
    private void getAlreadyVideoList(){
        uploadList = new ArrayList<>();
        List<AlreadyUpload> alreadyUploadList = AlreadyUploadDaoHelper.getAlreadyDaoHelper().getAllVideo();
        for(AlreadyUpload alreadyUpload:alreadyUploadList){
            uploadList.add(alreadyUpload.getPhotoPath());
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The grid groups cells by this value, so the header id supplied by VideoInfo alone
        // decides which header a video falls under.
        return mDatas.get(position).getHeaderId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder = null;
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.item_sticky_grid_video_thumb_head_layout,parent,false);
            holder = new HeaderViewHolder();
            holder.tv_header = (TextView) convertView.findViewById(R.id.tv_sticky_grid_head);
            convertView.setTag(holder);
        }else{
            holder = (HeaderViewHolder) convertView.getTag();
        }
        VideoInfo head = (VideoInfo) getItem(position);
        // The header text is built from the time of the item at the position it is requested for,
        // not from the header id itself.
        holder.tv_header.setText(DateUtils.formatDate(head.getTime()));
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so no other method is asked for a position.
        return mDatas==null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever the list contents change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContentViewHolder tvh = null;
        // A recycled view carries its holder in the tag, so findViewById runs only when a new cell
        // is inflated.
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.item_sticky_video_layout,parent,false);
            tvh = new ContentViewHolder();
            tvh.iv_video_thumb = (ImageView) convertView.findViewById(R.id.iv_sticky_grid_pic);
            tvh.tv_video_duration = (TextView) convertView.findViewById(R.id.tv_sticky_grid_video_duration);
            tvh.iv_sticky_already_upload = (ImageView) convertView.findViewById(R.id.iv_sticky_already_upload);
            convertView.setTag(tvh);
        }else{
            tvh = (ContentViewHolder) convertView.getTag();
        }
        final VideoInfo videoInfo = mDatas.get(position);

        //缩略图在.thumbnail目录下时直接从视频加载
        if(!videoInfo.getThumbNaiPath().contains("/.thumbnail")){
            Glide.with(mContext).load(videoInfo.getThumbNaiPath()).into(tvh.iv_video_thumb);
        }else{
            Glide.with(mContext).load(videoInfo.getVideoPath()).into(tvh.iv_video_thumb);
        }

        try {
            // Duration is stored as a string and parsed as an int; a non-numeric value throws, is
            // caught here, and leaves whatever text the recycled view already showed.
            tvh.tv_video_duration.setText(DateUtils.formatDuration(Integer.parseInt(videoInfo.getDuration())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Visibility is set in both branches because cells are recycled, and setCached copies the
        // result onto the model so the click listener receives it with the VideoInfo.
        boolean isCached = hasCached(videoInfo.getVideoPath());
        if(isCached){
            tvh.iv_sticky_already_upload.setVisibility(View.VISIBLE);
        }else{
            tvh.iv_sticky_already_upload.setVisibility(View.GONE);
        }
        videoInfo.setCached(isCached);

        // A new listener is attached on each bind and captures this position's VideoInfo;
        // itemClickListener is read at click time, so a listener set after binding still receives
        // taps.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StickyGridVideoThumbAdapter.this.itemClickListener != null){
                    StickyGridVideoThumbAdapter.this.itemClickListener.itemClicked(videoInfo);
                }
            }
        });

        return convertView;
    }

    /**
     * Matching uses List.contains, an exact string comparison over the whole snapshot.
     */
    private boolean hasCached(String videoPath){
        if(uploadList != null && uploadList.contains(videoPath)){
            return true;
        }else{
            return false;
        }
    }
    private class ContentViewHolder{
        public TextView tv_video_duration;
        public ImageView iv_video_thumb,iv_sticky_already_upload;
    }
    private class HeaderViewHolder{
        public TextView tv_header;
    }

    //回调
    private OnItemClickListener itemClickListener;
    /**
     * Passing null stops taps from being forwarded.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.itemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        void itemClicked(VideoInfo model);
    }
}
