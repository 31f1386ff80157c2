/*
 * Lists photo groups. Each row is a header above an embedded MyGridAdapter grid, and the mode is
 * chosen by the host's simple class name. Under ListPhotoActivity the rows are the user's
 * PhotoTime groups from the database; each has a select-all toggle that writes every photo and the
 * group back through the DAO helpers. Grid events come back through the three grid interfaces this
 * class implements and are relayed to the host's listeners. Under PostPhotosActivity the rows are
 * PublishBlogRequest drafts, either passed in or built in the constructor, showing a time, an
 * event label, an expandable description and a read-only grid.
 */
package com.talvatia.wjyb.imageselect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.utils.SpanStringUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.data.model.imageselect.PhotoTime;
import com.talvatia.wjyb.greendao.daohelper.PhotoDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.PhotoTimeDaoHelper;
import com.talvatia.wjyb.ui.widget.MyGridview;
import com.talvatia.wjyb.ui.activity.PublishBlogActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : pickerphoto List adapter
 */

@RequiresApi(api = Build.VERSION_CODES.M)
public class MyListPhotoAdapter extends BaseAdapter implements
        MyGridAdapter.OnGridViewSelectSizeLister,
        MyGridAdapter.OnGridViewPhotoClickLister,
        MyGridAdapter.CallBack {

    /**
     * Stays the empty default unless the constructor loads it.
     */
    private List<PhotoTime> photoTimes = new ArrayList<>();
    /**
     * Either supplied by the caller or built in getPublishBlogRequests with one draft per loaded
     * group, so indexes line up with photoTimes.
     */
    private List<PublishBlogRequest> mPublishBlogRequests;//日记返显所选中的照片list

    /**
     * Replaced on every row bind, so it refers only to the grid of the most recently bound row.
     */
    private MyGridAdapter gridAdapter;
    private Context context;

    private String myId;
    /**
     * Read once in the constructor; getView switches on it to choose how a row is filled.
     */
    private String clzzName;
    private PublishBlogRequest modle;
    //为true时按传入的日记列表显示
    private boolean falg = false;

    /**
     * Called without null checks from the select-all handler, getSize and photoClick, so the host
     * must set it before rows can be tapped.
     */
    private OnListViewGetSelectSizeLister getListViewSelectSizeLister;

    //选中数量变化及点击图片的回调
    public interface OnListViewGetSelectSizeLister {
        void getListViewSelectSize();

        void getListViewPhoto(Photo photo, int pos);
    }

    public void setGetListViewSelectSizeLister(OnListViewGetSelectSizeLister getListViewSelectSizeLister) {
        this.getListViewSelectSizeLister = getListViewSelectSizeLister;
    }

    /**
     * Receives the grid check-box changes relayed by backPhoto; it is not null-checked there.
     */
    private CallBack callBack;

    //图片选择或者取消选择后对gridview适配器的操作
    public interface CallBack {
        void backPhoto(Photo photo, PhotoTime photoTime);
    }

    /**
     * Passed to the description editor only when the text is non-null and the icon is non-zero.
     */
    private String ficonTxt;
    private int ficon;
    private int pos;

    /**
     * Stamped onto every built draft and passed to the editor, where null becomes an empty string.
     */
    private String eventId;

    /**
     * The user id is read first because both loading branches query by it. Under
     * PostPhotosActivity, groups are loaded and turned into drafts only when no draft list is
     * given and fg is false; otherwise the given list is kept as it is.
     */
    public MyListPhotoAdapter(Context context, PublishBlogRequest modle, String ficonTxt, int ficon, String eventId, List<PublishBlogRequest> mts, int pos, boolean fg) {
        this.context = context;
        this.ficonTxt = ficonTxt;
        this.ficon = ficon;
        this.eventId = eventId;
        this.mPublishBlogRequests = mts;
        this.pos = pos;
        falg = fg;
        this.modle = modle;
        myId = ApiConstants.getUserId(context);

        Class clzz = context.getClass();
        clzzName = clzz.getSimpleName();
        switch (clzzName) {
            case "ListPhotoActivity":
                photoTimes = PhotoTimeDaoHelper.getDaoHelper().getAllTimeById(myId);
                break;
            case "PostPhotosActivity":
                if (mPublishBlogRequests == null && !falg) {
                    // Loads this user's groups with the DAO's boolean filters and turns each one
                    // into a draft, keeping drafts and groups index-aligned.
                    photoTimes = PhotoTimeDaoHelper.getDaoHelper().getAllTimeById(myId, true, false);
                    getPublishBlogRequests(photoTimes);
                }
                break;
        }
    }

    private class ViewHold {
        TextView time; //拍摄日期 /来源日记所见
        TextView addDetail; //添加描述
        TextView checkAll; //ListView全选
        TextView bigEvent_text;
        MyGridview gridview; //GridView
        LinearLayout parent;
        ImageView vArrows;//是否展开详情
    }


    @Override
    public int getCount() {
        // Drafts are counted only when supplied and fg is true. When the constructor built them,
        // falg is false and photoTimes is counted instead, which gives the same number because one
        // draft is built per group.
        if (mPublishBlogRequests != null && falg){
            return mPublishBlogRequests.size();
        }else{
            return photoTimes.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (mPublishBlogRequests != null && falg){
            return mPublishBlogRequests.get(position);
        }else{
            return photoTimes.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHold hold;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list, null);
            hold.time = (TextView) convertView.findViewById(R.id.textView_time);
            hold.bigEvent_text = (TextView) convertView.findViewById(R.id.bigEvent_text);
            hold.checkAll = (TextView) convertView.findViewById(R.id.textView_check_all);
            hold.addDetail = (TextView) convertView.findViewById(R.id.tv_listphoto_detail);
            hold.gridview = (MyGridview) convertView.findViewById(R.id.gridview);
            hold.parent = (LinearLayout) convertView.findViewById(R.id.layout_list_photo_item_parent);
            hold.vArrows = (ImageView) convertView.findViewById(R.id.shanchangArrowImg);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        // Default grey grid; the PostPhotosActivity branch repaints it white.
        hold.gridview.setBackgroundColor(Color.parseColor("#f3f3f3"));
        switch (clzzName) {
            case "ListPhotoActivity":
                hold.bigEvent_text.setVisibility(View.GONE);
                //当前这一组的时间
                final PhotoTime photoTime = photoTimes.get(position);
                final String t = photoTime.getTime();
                hold.time.setText(t);
                // Both the header label and the action of the select-all toggle follow the
                // all-selected flag captured at bind time.
                final boolean flag = photoTime.getAllSelect();
                // Read fresh on each bind and shared by the grid and the select-all handler, so
                // both act on the same Photo objects.
                final List<Photo> list = PhotoDaoHelper.getDaoHelper().getPhotoByIdTime(myId, t);
                if (flag) {
                    hold.checkAll.setText("取消全选");
                } else {
                    hold.checkAll.setText("全选");
                }
                hold.addDetail.setVisibility(View.GONE);
                hold.checkAll.setVisibility(View.VISIBLE);
                //图片数组
                gridAdapter = new MyGridAdapter(context, photoTime, list, this);
                gridAdapter.setCallBackLister(this);
                hold.gridview.setAdapter(gridAdapter);

                //在照片时光ListView，全选按钮的点击事件只会影响当前这一组GridView
                hold.checkAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (flag) {
                            // The group is written once per photo inside the loop, so for an empty
                            // group no update runs, yet the in-memory all-selected flag is still
                            // flipped below.
                            for (Photo photo : list) {
                                photo.setIsSelect(false);
                                photoTime.setOneSelect(false);
                                PhotoDaoHelper.getDaoHelper().update(photo);
                                PhotoTimeDaoHelper.getDaoHelper().update(photoTime);
                            }
                            photoTime.setAllSelect(false);
                        } else {
                            for (Photo photo : list) {
                                photo.setIsSelect(true);
                                photoTime.setOneSelect(true);
                                PhotoDaoHelper.getDaoHelper().update(photo);
                                PhotoTimeDaoHelper.getDaoHelper().update(photoTime);
                            }
                            photoTime.setAllSelect(true);
                        }
                        //回调点击全选了的
                        getListViewSelectSizeLister.getListViewSelectSize();
                        //刷新数据
                        notifyDataSetChanged();

                    }
                });

                gridAdapter.setGridViewSelectSizeLister(this);
                gridAdapter.setGridViewPhotoClickLister(this);
                break;
            case "PostPhotosActivity":

                // With no drafts, the inflated row is returned without any content filled in.
                if (mPublishBlogRequests != null&&mPublishBlogRequests.size() > 0) {

                    final PublishBlogRequest prt = mPublishBlogRequests.get(position);
                    final List<Photo> selectList = prt.getPhotos();

                    //设置时间
                    hold.time.setText(prt.getTime());
                    hold.addDetail.setVisibility(View.VISIBLE);
                    final String title = prt.getContent();
                    //显示大事件
                    if (prt.getEventId() == null || prt.getEventId().equals("")) {
                        hold.bigEvent_text.setVisibility(View.GONE);
                    } else {
                        hold.bigEvent_text.setVisibility(View.VISIBLE);
                        String bigEventsTxt = prt.getEventName();
                        int bigEventsIcon = 0;
                        // The event id is parsed as a number to look up its icon; any failure,
                        // such as a non-numeric id, falls back to the custom-event icon.
                        try {
                            bigEventsIcon = ApiConstants.getBigEventsIcon(Double.valueOf(prt.getEventId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            bigEventsIcon = R.mipmap.icon_big_events_zdy_little;
                        }
                        hold.bigEvent_text.setText(bigEventsTxt);
                        final Drawable weather = context.getResources().getDrawable(bigEventsIcon);
                        // Both bounds use the minimum width, giving a square icon;
                        // setCompoundDrawables draws only drawables whose bounds are set.
                        weather.setBounds(0, 0, weather.getMinimumWidth(), weather.getMinimumWidth());
                        hold.bigEvent_text.setCompoundDrawables(weather, null, null, null);
                    }
                    //设置描述
                    if (title == null || title.equals("")) {
                        SpannableString emotionContent = SpanStringUtils.getEmotionContent(1, context, hold.addDetail, "添加图片说明");
                        hold.addDetail.setText(emotionContent);
                    } else {
                        SpannableString emotionContent = SpanStringUtils.getEmotionContent(1, context, hold.addDetail, title);
                        hold.addDetail.setText(emotionContent);
                    }

                    hold.checkAll.setVisibility(View.GONE);
                    // After layout, a description over six lines is clamped to six and the arrow
                    // is shown.
                    isShowArrow(hold.addDetail, hold.vArrows);
                    //图片数组
                    /**
                     * 第二个参数传为null，这里只显示每一组的详情
                     */
                    gridAdapter = new MyGridAdapter(context, null, selectList, this);
                    hold.gridview.setAdapter(gridAdapter);
                    // Three columns with 10 px spacing and 30 px side margins; the cast assumes
                    // the grid sits in a LinearLayout.
                    hold.gridview.setNumColumns(3);
                    hold.gridview.setHorizontalSpacing(10);
                    hold.gridview.setBackgroundColor(Color.parseColor("#ffffff"));
                    hold.parent.setBackgroundColor(Color.parseColor("#ffffff"));
                    hold.gridview.setVerticalSpacing(10);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hold.gridview.getLayoutParams();
                    params.setMargins(30, 0, 30, 0);//4个参数按顺序分别是左上右下
                    hold.gridview.setLayoutParams(params);

                    // Opens the editor for this row and passes the whole draft list under
                    // selectpho, so the editor receives every group, not just this one.
                    hold.addDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //设置图片
                            Map<String, Object> map = new HashMap<>();
                            map.put("hasFile", 1);
                            map.put("fileType", "photo");
                            map.put("selectpho", mPublishBlogRequests);
                            if (ficonTxt != null && ficon != 0) {
                                map.put("ficonTxt", ficonTxt);
                                map.put("ficon", ficon);
                            }
                            PublishBlogActivity.startWithType(context, position, map, eventId == null ? "" : eventId, true);
                        }
                    });

                    final ViewHold hold1 = hold;
                    hold.vArrows.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The line count is read in a posted runnable so it reflects the
                            // laid-out text.
                            hold1.addDetail.post(new Runnable() {
                                @Override
                                public void run() {
                                    int count = hold1.addDetail.getLineCount();
                                    // Only descriptions over six lines toggle, between all their
                                    // lines and six; one adapter-wide flag tracks which state
                                    // comes next.
                                    if (count > 6) {
                                        if (!isClickShanchang) {
                                            hold1.vArrows.setImageResource(R.drawable.cl_health_doctor_more_up);
                                            hold1.addDetail.setLines(count);
                                        } else {
                                            hold1.vArrows.setImageResource(R.mipmap.health_doctor_more_info_icon);
                                            hold1.addDetail.setLines(6);
                                        }
                                        isClickShanchang = !isClickShanchang;
                                    }
                                }
                            });
                        }
                    });
                }
                break;
        }

        return convertView;
    }

    /**
     * A single field for the whole adapter, not one per row.
     */
    private boolean isClickShanchang;

    /**
     * Builds one draft per group, in group order. Each holds the group's selected photos, its
     * time, scope 1, file type photo, hasFile 1, and empty content and remark.
     */
    private void getPublishBlogRequests(List<PhotoTime> photoTimes) {
        mPublishBlogRequests = new ArrayList<>();
        for (PhotoTime t : photoTimes) {
            List<Photo> selectList = PhotoDaoHelper.getDaoHelper().getPhotoByIdTime(myId, t.getTime(), true);
            PublishBlogRequest PublishBlogRequest = new PublishBlogRequest(context);
            PublishBlogRequest.setScope("1");
            PublishBlogRequest.setFileType("photo");
            PublishBlogRequest.setContent("");
            PublishBlogRequest.setEventId(eventId);
            // Module source is 2 without an event and 4 with one; for example, an eventId of ""
            // gives 2.
            if (eventId == null || eventId.equals("")) {
                PublishBlogRequest.setMoudleSource("2");
            } else {
                PublishBlogRequest.setMoudleSource("4");
            }
            PublishBlogRequest.setHasFile("1");
            PublishBlogRequest.setTime(t.getTime());
            PublishBlogRequest.setRemark("");
            PublishBlogRequest.setInfo(null);
            PublishBlogRequest.setPhotos(selectList);
            mPublishBlogRequests.add(PublishBlogRequest);
        }
    }

    //接收GridView中的回调的选择的数量
    @Override
    public void getSize() {
        //获取到选中的图片数量
        getListViewSelectSizeLister.getListViewSelectSize();
    }


    /**
     * pos is the photo's position in its grid, not the list row.
     */
    @Override
    public void photoClick(Photo photo, int pos) {
        getListViewSelectSizeLister.getListViewPhoto(photo, pos);
    }


    @Override
    public void backPhoto(Photo photo, PhotoTime photoTime) {
        // Relays a grid check-box change unchanged to the host's callback.
        callBack.backPhoto(photo, photoTime);
    }

    public void setCallBackLister(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 获取当前的日记请求列表
     */
    public List<PublishBlogRequest> getPublishBlogRequestList() {
        // Returns the adapter's own list, not a copy, so the caller and the adapter see the same
        // drafts.
        return mPublishBlogRequests;
    }

    /**
     * 判断是否显示查看全部按钮
     */
    private void isShowArrow(final TextView str, final ImageView vArrows) {
        str.post(new Runnable() {
            @Override
            public void run() {
                int count = str.getLineCount();
                // Text of six lines or fewer is left as is, and the arrow keeps its current
                // visibility.
                if (count > 6) {
                    vArrows.setVisibility(View.VISIBLE);
                    str.setLines(6);
                }
            }
        });
    }
}
