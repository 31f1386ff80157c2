/*
 * Feeds a list of MainFeedHistory records into a RecyclerView wrapped by an XRecyclerView, and
 * picks a no-baby, picture, video or text row from each record's file type. Whenever records are
 * added or removed, the list is sorted newest first. It is then rescanned so each record carries a
 * show-day flag, a per-year header id and a show-year flag for its row to use. Like, comment and
 * state changes find a record by blog id, edit it in place and notify only that row. The presenter
 * must be set before rows are bound, because every holder and the no-baby button use it.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.callback.Marker;
import com.talvatia.wjyb.data.model.holder.MainFeedTextHolder;
import com.talvatia.wjyb.data.model.holder.PictureViewHolder;
import com.talvatia.wjyb.data.model.holder.VideoViewHolder;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.LikeUser;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.mananger.player.list.item.PlayerListItem;
import com.talvatia.wjyb.mananger.player.list.provider.PlayerListProvider;
import com.talvatia.wjyb.presenter.blogimage.MainFeedContract;
import com.talvatia.wjyb.presenter.blogimage.MainFeedPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFeedAdapter extends RecyclerView.Adapter implements PlayerListProvider{
    private final static String TAG = MainFeedAdapter.class.getSimpleName();

    //无孩子
    private final static int NOBABY_TYPE = 4;

    private final static int PIC_TYPE = 1;
    private final static int VIDEO_TYPE = 2;
    private final static int TEXT_TYPE = 3;

    private Context mContext;
    private XRecyclerView recyclerView;
    private LayoutInflater mLayoutInflater;
    private List<MainFeedHistory> mDatas = new ArrayList<>();

    /**
     * One shared collapse state is handed to each text, picture and video holder on bind, so the
     * adapter keeps it rather than any single holder.
     */
    private SparseBooleanArray mCollapsedStatus;

    private MainFeedPresenter presenter;

    private Marker onMainFeedVideoJumpListener;

    public MainFeedAdapter(Context context, XRecyclerView recyclerView) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
        mCollapsedStatus = new SparseBooleanArray();
    }


    public void setMainFeedPresenter(MainFeedPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Appends rather than replaces, so call clearData first for a fresh list. After sorting, the
     * day and year flags are recomputed over the whole list before the single full refresh.
     */
    public void setData(List<MainFeedHistory> data) {
        mDatas.addAll(data);
        sort();
        resetDaysort();
        notifyDataSetChanged();
    }

    /**
     * Empties the records and the grouping state but does not notify, so the view keeps showing
     * old rows until a later setData or notify.
     */
    public void clearData(){
        mDatas.clear();
        daylist.clear();
        headMap.clear();
        mHeadId = 1;
    }

    /**
     * Maps a year string to its header id; ids count up from 1 in the order years first appear in
     * the sorted list.
     */
    private Map<String,Integer> headMap = new HashMap<>();
    private int mHeadId = 1;

    /**
     * Days already met in the current scan; only the first record of each day gets its date shown.
     */
    private List<String> daylist = new ArrayList<>();
    /**
     * Expects the list already sorted newest first and the grouping state cleared, as resetDaysort
     * does. For each record with a time, the day is the text before the first space. The first
     * record met on a day shows the date and later ones on that day do not. If the list holds this
     * year's records and then older ones, this year gets header id 1 with the year hidden. The
     * next year gets id 2, and only its first record shows the year. Records with a null time keep
     * their old flags.
     */
    private void wrapTimeData() {
        if (!mDatas.isEmpty()) {

            int currentYear = Calendar.getInstance().get(Calendar.YEAR);

            for (MainFeedHistory item : mDatas) {
                if (item.getTime() != null) {
                    String[] split = item.getTime().split(" ");
                    String day = split[0];
                    if (!daylist.contains(day)) {
                        daylist.add(day);
                        item.setShowTime(true);
                    } else {
                        item.setShowTime(false);
                    }
                    String year = DateUtils.getYear(item.getTime());
                    if (!headMap.containsKey(year)) {
                        headMap.put(year,mHeadId);
                        item.setHeadId(mHeadId);
                        mHeadId++;

                        if (Integer.parseInt(year) == currentYear) {
                            item.setShowYear(false);
                        } else {
                            item.setShowYear(true);
                        }

                    } else {
                        int headId = headMap.get(year);
                        item.setHeadId(headId);
                        item.setShowYear(false);
                    }

                    item.setTimeMs(DateUtils.getTimeMs(item.getTime()));
                }
            }
        }
    }

    /**
     * Clears the day list, year map and id counter first; otherwise days and years from the
     * previous scan would hide dates and reuse old header ids.
     */
    private void resetDaysort(){
        daylist.clear();
        headMap.clear();
        mHeadId = 1;
        wrapTimeData();
    }

    public List<MainFeedHistory> getDatas() {
        return mDatas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview;

        // Any view type other than the no-baby, picture or text ones, VIDEO_TYPE included, falls
        // through to the video row.
        if (viewType == NOBABY_TYPE) {
            itemview = mLayoutInflater.inflate(R.layout.fragment_item_main_feed_no_baby_layout, parent, false);
            return new MainFeedNoBabyViewHolder(itemview);
        } else if (viewType == PIC_TYPE) {
            itemview = mLayoutInflater.inflate(R.layout.fragment_item_main_feed_test_picture_view_layout, parent, false);
            return new PictureViewHolder(itemview);
        } else if (viewType == TEXT_TYPE) {
            itemview = mLayoutInflater.inflate(R.layout.fragment_item_main_feed_text_layout, parent, false);
            return new MainFeedTextHolder(itemview);
        } else{
            return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_list_item, parent, false));
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type; only the picture holder is
     * also given this adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MainFeedNoBabyViewHolder) {
            MainFeedNoBabyViewHolder finalHolder = (MainFeedNoBabyViewHolder) holder;
            handleNoBabyHolder(finalHolder, position);
        }else if(holder instanceof MainFeedTextHolder){
            MainFeedTextHolder finalHolder = (MainFeedTextHolder)holder;
            finalHolder.onBind(position, mDatas.get(position), presenter, mCollapsedStatus);
        }else if(holder instanceof PictureViewHolder){
            PictureViewHolder finalHolder = (PictureViewHolder)holder;
            finalHolder.onBind(position, mDatas.get(position), presenter, mCollapsedStatus,this);
        }else{
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            videoViewHolder.onBind(position, mDatas.get(position), presenter, mCollapsedStatus);
        }
    }

    /**
     * The button's popup comes from the presenter's view, so setMainFeedPresenter must have run.
     * Any exception while reading the age, such as missing baby info, is swallowed and the text is
     * left as it was.
     */
    private void handleNoBabyHolder(MainFeedNoBabyViewHolder holder, int position) {
        holder.record_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加按钮弹窗显示
                presenter.getView().showPopupMenu(v);
            }
        });

        try {
            holder.tv_main_feed_no_baby_age.setText(AppSettings.getBabyInfo().getDataDict().getAge());//这里设置一下年龄段
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Both a null file type and "addbaby" map to the no-baby row; any other unknown non-null
        // type becomes a text row.
        String fileType = mDatas.get(position).getFileType();
        if(fileType == null){
            return NOBABY_TYPE;
        } else if(fileType.equals("photo")){
            return PIC_TYPE;
        } else if(fileType.equals("video")) {
            return VIDEO_TYPE;
        } else if(fileType.equals("addbaby")){
            return NOBABY_TYPE;
        }
        else {
            return TEXT_TYPE;
        }
    }


    /**
     * Records of one year share the id set in wrapTimeData, so they fall under one year header.
     */
    public long getHeaderId(int position) {
        return mDatas.get(position).getHeadId();
    }

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.year_layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * The cast requires the root of year_layout to be a TextView.
     */
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Returns null when the row at that position has no holder, for example when it is off screen
     * or not yet laid out. It also returns null when the holder is not a PlayerListItem, so
     * callers must check for null.
     */
    @Override
    public PlayerListItem getListItem(int position) {
        //根据position获取当前view
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof PlayerListItem) {  //若holder为PlayerListItem的子类
            return ((PlayerListItem) holder);
        } else {
            return null;
        }
    }

    @Override
    public int listItemSize() {
        return getItemCount();
    }


    public class MainFeedNoBabyViewHolder extends RecyclerView.ViewHolder {
        Button record_button;
        TextView tv_main_feed_no_baby_age;
        public MainFeedNoBabyViewHolder(View itemView) {
            super(itemView);
            record_button = (Button) itemView.findViewById(R.id.btn_main_feed_record_today);
            tv_main_feed_no_baby_age = (TextView) itemView.findViewById(R.id.tv_main_feed_no_baby_age);
        }
    }


    /**
     * Status "1" adds a like by the current user with their relation name. Any other status
     * removes every like whose user id equals the current user's, and the i-- after each removal
     * keeps the next entry from being skipped. updateBlog then refreshes the row.
     */
    public void updatePraisedView(int position, String status) {
        MainFeedHistory mainFeedHistory = mDatas.get(position);
        List<LikeUser> likeUsersList = mainFeedHistory.getLikeUsers();
        if (status.equals("1")) { //赞
            LikeUser likueUser = new LikeUser();
            likueUser.setUserId(AppSettings.getUserId(mContext));
            likueUser.setRelationName(AppSettings.getRelationName(mContext));

            if (likeUsersList == null) {
                likeUsersList = new ArrayList<>();
            }
            likeUsersList.add(likueUser);
        } else {
            for (int i = 0; i < likeUsersList.size(); i++) {
                if (likeUsersList.get(i).getUserId().equals(AppSettings.getUserId(mContext))) {
                    likeUsersList.remove(i);
                    i--;
                }
            }
        }

        updateBlog(mainFeedHistory);
    }

    /**
     * 评论和赞的更新。根据ID刷新，更新评论、赞的视图。。。。
     *
     * @param blogId modedlBlogId
     */
    public void updatePraisedView(String blogId, String status) {
        int position = getBlogIdPosition(blogId);
        if (position >= 0) {
            updatePraisedView(position, status);
        }
    }

    /**
     * Linear scan that returns the first index whose blog id matches, or -1; the id-based
     * overloads do nothing for -1.
     */
    private int getBlogIdPosition(String blogId) {
        int position = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getBlogId().equals(blogId)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Appends the comment to the record's list and refreshes its row through updateBlog.
     */
    public void updateAddComment(int position, Comments comments) {
        MainFeedHistory mainFeedHistory = mDatas.get(position);
        List<Comments> commentsList = mainFeedHistory.getComments();
        if (commentsList == null) {
            commentsList = new ArrayList<>();
        }
        commentsList.add(comments);
        updateBlog(mainFeedHistory);
    }

    public void updateAddComment(String blogId, Comments comments) {
        int position = getBlogIdPosition(blogId);
        if (position >= 0) {
            updateAddComment(position, comments);
        }
    }

    /**
     * 删除评论
     */
    public void updateDeleteComment(int position, String commentId) {
        MainFeedHistory mainFeedHistory = mDatas.get(position);
        List<Comments> commentsList = mainFeedHistory.getComments();
        for (int i = 0; i < commentsList.size(); i++) {
            if (commentId.equals(commentsList.get(i).getCommentId())) {
                commentsList.remove(i);
            }
        }
        updateBlog(mainFeedHistory);
    }

    public void updateDeleteComment(String blogId, String commentId) {
        int position = getBlogIdPosition(blogId);
        if (position >= 0) {
            updateDeleteComment(position, commentId);
        }
    }

    /**
     * The comparator compares the second record's time with the first's, so the list ends up
     * newest first: a record at 10:00 sorts ahead of one at 09:00 on the same day. Times are
     * parsed with the pattern yyyy-MM-dd HH:mm:ss, and the logs print the order before and after
     * the sort.
     */
    public void sort() {
        for(MainFeedHistory e_data:mDatas){
            Log.i(TAG,"排序前时间 : " + e_data.getTime());
        }
        Log.i(TAG,"排序 ================================================>>");

        Collections.sort(mDatas, new Comparator<MainFeedHistory>() {
            @Override
            public int compare(MainFeedHistory t1, MainFeedHistory t2) {
                Date date1 = DateUtils.parseDate(t1.getTime(), "yyyy-MM-dd HH:mm:ss");
                Date date2 = DateUtils.parseDate(t2.getTime(), "yyyy-MM-dd HH:mm:ss");
                Long time1 = date2.getTime();
                Long time2 = date1.getTime();
                return time1.compareTo(time2);
            }
        });

        for(MainFeedHistory e_data:mDatas){
            Log.i(TAG,"排序后时间 : " + e_data.getTime());
        }

        //重新排序后需要更新时间数据
    }

    /**
     * Removes only the first record with that blog id, then rebuilds the day and year grouping so
     * the next record of that day can take over the shown date, and refreshes every row.
     */
    public void removeBlogbyId(String blogId) {
        for(int i = 0;i< mDatas.size();i++){
            if(mDatas.get(i).getBlogId().equals(blogId)){
                mDatas.remove(i);
                //重置日期列表
                resetDaysort();
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Removes only the first "addbaby" record; it neither regroups nor notifies, so the caller
     * must refresh.
     */
    public void removeNobabyData() {
        for(int i = 0;i< mDatas.size();i++) {
            if ("addbaby".equals(mDatas.get(i).getFileType())){
                mDatas.remove(i);
                break;
            }
        }
    }


    /**
     * The notified position is the mDatas index plus the XRecyclerView header count plus one; with
     * two headers, record 0 is notified at position 3. Only the first record with the blog id is
     * replaced, and exceptions during the scan are printed and ignored.
     */
    public void updateBlog(MainFeedHistory mainFeedHistory) {
        String blogId = mainFeedHistory.getBlogId();
        int headerCount = recyclerView.getHeaderCount() + 1;
        try {
            for (int i = 0; i < mDatas.size(); i++) {
                MainFeedHistory data = mDatas.get(i);
                if(data.getBlogId().equals(blogId)){
                    mDatas.set(i,mainFeedHistory);
                    notifyItemChanged(i + headerCount);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds, sorts and regroups but does not notify, so the caller must refresh the list.
     */
    public void addOneLocalBlog(MainFeedHistory addmainFeedHistory){
        mDatas.add(addmainFeedHistory);

        //时间排序
        sort();
        resetDaysort();
    }

    /**
     * Marks every record with this blog id with state "1" without notifying, so rows show it on
     * their next bind.
     */
    public void updateBlogState(String blogId){
        for(MainFeedHistory mainFeeddatas:mDatas){
            if(mainFeeddatas.getBlogId().equals(blogId)){
                mainFeeddatas.setState("1");
            }
        }
    }

    public void setOnMainVideoClickListener(Marker listener){
        this.onMainFeedVideoJumpListener = listener;
    }
}
