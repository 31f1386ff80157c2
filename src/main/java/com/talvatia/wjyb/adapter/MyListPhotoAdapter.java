/*
 * Shows the current user's checked photos grouped into one row per distinct photo time. Each row
 * has a photo grid, a description line and an optional event label. Which branch runs depends on
 * the simple class name of the hosting context. Only PostPhotosActivity gets rows, and only when
 * the constructor builds them from the photo database. The constructor fills photoTimes and
 * mPublishBlogRequests in the same order, and getView pairs them by position. Grid events from
 * each row's MyGridAdapter come back through this adapter's callback methods and are passed on to
 * the listeners the host has set.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.util.SpannableUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.data.model.imageselect.PhotoTime;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.greendao.daohelper.PhotoDaoHelper;
import com.talvatia.wjyb.ui.activity.PublishBlogActivity;
import com.talvatia.wjyb.ui.widget.MyGridview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyListPhotoAdapter extends BaseAdapter implements MyGridAdapter.CallBack, MyGridAdapter.OnGridViewPhotoClickLister, MyGridAdapter.OnGridViewSelectSizeLister {


    /**
     * Distinct photo times in first-seen order. Its size is the row count, and each index matches
     * the same index in mPublishBlogRequests.
     */
    private List<String> photoTimes = new ArrayList<>();
    private Context context;
    private List<PublishBlogRequest> mPublishBlogRequests;
    private CallBack callBack;
    private String clzzName;
    /**
     * When true, the constructor does not build rows from the database.
     */
    private boolean falg = false;
    private int pos;
    private String ficonTxt;
    private int ficon;
    private String eventId;
    private PublishBlogRequest modle;
    private boolean isClickShanchang;
    private String myId;


    /**
     * A non-null photoRequests is kept as the request list, but photoTimes then stays empty, so
     * the adapter shows no rows.
     */
    public MyListPhotoAdapter(Context context, PublishBlogRequest modle, String ficonTxt, int ficon, String eventId, List<PublishBlogRequest> photoRequests, int pos, boolean falg) {
        this.context = context;
        this.ficonTxt = ficonTxt;
        this.ficon = ficon;
        this.eventId = eventId;
        this.mPublishBlogRequests = photoRequests;
        this.pos = pos;
        this.falg = falg;
        this.modle = modle;

        myId = AppSettings.getUserId(context);
        // The simple class name decides the branch both here and in getView; a host with any other
        // name leaves the adapter empty.
        clzzName = context.getClass().getSimpleName();
        switch (clzzName) {
            case "ListPhotoActivity":
                break;
            case "PostPhotosActivity":
                if (mPublishBlogRequests == null && !falg) {
                    // Example: checked photos with times A, B, A, C give photoTimes A, B, C, and
                    // then three requests, one per time.
                    List<Photo> photos = PhotoDaoHelper.getDaoHelper().getAllCheckedPhoto(myId);
                    photoTimes.clear();
                    for (Photo bean : photos) {
                        // The contains check keeps a time out of the list once it has been added,
                        // which gives one row per time.
                        if (!photoTimes.contains(bean.getTime()))
                            photoTimes.add(bean.getTime());
                    }

                    // Requests are built in photoTimes order, which keeps the two lists aligned by
                    // index.
                    getPublishBlogRequests(photoTimes);
                }
                break;
        }


    }

    @Override
    public int getCount() {
        // Rows come only from photoTimes, so this is 0 unless the constructor's PostPhotosActivity
        // branch ran.
        return photoTimes.size();
    }

    @Override
    public Object getItem(int position) {
        return photoTimes.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;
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
        // Reset to grey on every bind so that a recycled view does not keep the white background
        // set for a filled row.
        hold.gridview.setBackgroundColor(Color.parseColor("#f3f3f3"));
        switch (clzzName) {

            case "PostPhotosActivity":
                if (mPublishBlogRequests == null || mPublishBlogRequests.size() <= 0) {


                } else {
                    final PublishBlogRequest requestInfo = mPublishBlogRequests.get(position);
                    // The row's photos are read again from the database by the row's time on each
                    // bind, not taken from the request object.
                    List<Photo> photos = PhotoDaoHelper.getDaoHelper().getCheckedPhotoFromDate(myId, photoTimes.get(position));
                    hold.time.setText(requestInfo.getTime());
                    hold.addDetail.setVisibility(View.VISIBLE);
                    String remark = requestInfo.getContent();
                    // The event label is shown only when the request's event id is non-null and
                    // non-empty.
                    if (requestInfo.getEventId() != null && !requestInfo.getEventId().equals("")) {
                        hold.bigEvent_text.setVisibility(View.VISIBLE);
                        String name = requestInfo.getEventName();
                        int bg;
                        // The event id is parsed as a number to pick an icon; if parsing or the
                        // lookup throws, a fixed fallback icon is used.
                        try {
                            bg = AppSettings.getBigEventIconNormal(Double.valueOf(requestInfo.getEventId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            bg = R.mipmap.icon_big_events_zdy_little;
                        }
                        hold.bigEvent_text.setText(name);
                        Drawable drawable = context.getResources().getDrawable(bg);
                        // The minimum width is used for both bounds, so the icon is drawn square.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
                        hold.bigEvent_text.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        hold.bigEvent_text.setVisibility(View.GONE);
                    }
                    // A null or empty remark is replaced by a placeholder prompt so the line still
                    // has text to tap.
                    if (remark == null || remark.equals("")) {
                        remark = "添加图片说明";
                    }
                    SpannableString contents = SpannableUtils.getSpannable(1,context,hold.addDetail, remark);
                    hold.addDetail.setText(contents);

                    hold.checkAll.setVisibility(View.GONE);
                    //设置是否显示详情箭头布局
                    isShowArrow(hold.addDetail, hold.vArrows);
                    // A new grid adapter is made on every bind and kept in gridAdapter, which
                    // therefore refers to the last row bound. This adapter is passed as the grid's
                    // callback.
                    gridAdapter = new MyGridAdapter(context, null, photos, this);
                    hold.gridview.setAdapter(gridAdapter);

                    hold.gridview.setNumColumns(3);
                    hold.gridview.setHorizontalSpacing(10);
                    hold.gridview.setBackgroundColor(Color.parseColor("#ffffff"));
                    hold.parent.setBackgroundColor(Color.parseColor("#ffffff"));

                    hold.gridview.setVerticalSpacing(10);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hold.gridview.getLayoutParams();

                    // Margins are in pixels.
                    layoutParams.setMargins(30, 0, 30, 0);
                    hold.gridview.setLayoutParams(layoutParams);

                    hold.addDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the publish screen for this row's position and passes the
                            // whole request list. The icon extras are added only when ficonTxt is
                            // non-null and ficon is non-zero, and a null event id is sent as an
                            // empty string.
                            Map<String, Object> map = new HashMap<>();
                            map.put("hasFile", 1);
                            map.put("fileType", "photo");
                            map.put("selectpho", mPublishBlogRequests);
                            if (ficonTxt == null || ficon == 0) {
                            } else {
                                map.put("ficonTxt", ficonTxt);
                                map.put("ficon", ficon);
                            }

                            String eventId = "";
                            if (MyListPhotoAdapter.this.eventId == null) {
                                eventId = "";
                            } else {
                                eventId = MyListPhotoAdapter.this.eventId;
                            }

                            PublishBlogActivity.startWithType(context, position, map, eventId, true);
                        }
                    });

                    // The holder is copied to a final local so the listener and its posted
                    // Runnable can reach this row's views.
                    final ViewHold capturedHolder = hold;
                    hold.vArrows.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posted so that getLineCount reflects the current layout.
                            capturedHolder.addDetail.post(new Runnable() {
                                @Override
                                public void run() {
                                    int lineCount = capturedHolder.addDetail.getLineCount();
                                    // Only text longer than six lines toggles. Each row keeps its
                                    // own expanded state in the arrow's tag.
                                    if (lineCount > 6) {
                                        boolean expanded = Boolean.TRUE.equals(capturedHolder.vArrows.getTag());
                                        if (!expanded) {
                                            capturedHolder.vArrows.setImageResource(R.drawable.cl_health_doctor_more_up);
                                            capturedHolder.addDetail.setLines(lineCount);
                                        } else {
                                            capturedHolder.vArrows.setImageResource(R.mipmap.health_doctor_more_info_icon);
                                            capturedHolder.addDetail.setLines(6);
                                        }
                                        capturedHolder.vArrows.setTag(!expanded);
                                    }
                                }
                            });
                        }
                    });

                }
                break;
            case "ListPhotoActivity":

                break;
        }

        return convertView;
    }

    /**
     * Views of one row, cached in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHold {
        TextView time;
        TextView checkAll;
        MyGridview gridview;
        TextView addDetail;
        private TextView bigEvent_text;
        private LinearLayout parent;
        private ImageView vArrows;
    }

    private MyGridAdapter gridAdapter;

    /**
     * Builds one request per time, holding all of that time's photos for the user. moudleSource is
     * "4" when an event id is set and "2" otherwise, and content and remark start empty.
     */
    private void getPublishBlogRequests(List<String> photoTimes) {
        mPublishBlogRequests = new ArrayList<>();
        for (String time : photoTimes) {
            List<Photo> photos = PhotoDaoHelper.getDaoHelper().getPhotoByIdTime(myId, time, true);

            PublishBlogRequest requestInfo = new PublishBlogRequest(context);

            requestInfo.setScope("1");
            requestInfo.setFileType("photo");
            requestInfo.setContent("");
            requestInfo.setEventId(eventId);
            if (eventId != null && !eventId.equals("")) {
                requestInfo.setMoudleSource("4");
            } else {
                requestInfo.setMoudleSource("2");
            }

            requestInfo.setHasFile("1");
            requestInfo.setTime(time);
            requestInfo.setRemark("");
            requestInfo.setInfo(null);
            requestInfo.setPhotos(photos);
            mPublishBlogRequests.add(requestInfo);
        }
    }

    /**
     * Passes the grid's selection-size event on; the listener must be set with
     * setGetListViewSelectSizeLister before any grid reports an event.
     */
    @Override
    public void getSize() {
        getListViewSelectSizeLister.getListViewSelectSize();
    }

    /**
     * Passes the tapped photo and its grid position on to the same listener.
     */
    @Override
    public void photoClick(Photo photo, int position) {
        getListViewSelectSizeLister.getListViewPhoto(photo, position);
    }

    private OnListViewGetSelectSizeLister getListViewSelectSizeLister;

    public void setGetListViewSelectSizeLister(OnListViewGetSelectSizeLister getListViewSelectSizeLister) {
        this.getListViewSelectSizeLister = getListViewSelectSizeLister;
    }


    /**
     * Relays to the callback set with setCallBackLister, which has to be set before a grid calls
     * this.
     */
    @Override
    public void backPhoto(Photo photo, PhotoTime photoTime) {
        callBack.backPhoto(photo, photoTime);
    }

    public interface OnListViewGetSelectSizeLister {
        void getListViewSelectSize();

        void getListViewPhoto(Photo photo, int position);
    }

    public void setCallBackLister(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void backPhoto(Photo photo, PhotoTime photoTime);
    }

    /**
     * Returns the adapter's own list reference, so changes made through it show up in the rows.
     */
    public List<PublishBlogRequest> getPublishBlogRequestList() {
        return mPublishBlogRequests;
    }


    //判断是否包含并且是否显示详情箭头布局
    private void isShowArrow(final TextView vAddDetail, final ImageView vArrows) {
        // Posted so the line count is known after layout. Text over six lines is cut to six and
        // the arrow is shown; shorter text hides the arrow and clears any line limit.
        vAddDetail.post(new Runnable() {
            @Override
            public void run() {
                //判断是否包含行数 > 6  ===   6
                if (vAddDetail.getLineCount() > 6) {
                    vArrows.setVisibility(View.VISIBLE);
                    vArrows.setImageResource(R.mipmap.health_doctor_more_info_icon);
                    // The tag is reset to false on each bind, so a recycled row always starts
                    // collapsed.
                    vArrows.setTag(false);
                    vAddDetail.setLines(6);
                } else {
                    vArrows.setVisibility(View.GONE);
                    // Both limits are cleared because a recycled view may still carry the six-line
                    // setting from an earlier row.
                    vAddDetail.setMinLines(0);
                    vAddDetail.setMaxLines(Integer.MAX_VALUE);
                }
            }
        });
    }
}
