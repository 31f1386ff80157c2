/*
 * Title bar with a drop-down baby picker and a notification button. Tapping the title toggles a
 * fixed-width popup list of babies, and its right-hand arrow is redrawn after each toggle and on
 * dismiss. setBabies fills the list, adds a leading "all babies" entry, marks the selected one and
 * sizes the popup. Choosing an item updates the title and the selection flags, notifies the
 * listener and closes the popup. The notification area shows either an icon or an unread count,
 * and tapping it reports to the listener and clears the count.
 */
package com.talvatia.wjyb.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.basic.util.ScreenUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.MessageBabyListAdapter;
import com.talvatia.wjyb.greendao.bean.BabyListModel;

import java.util.ArrayList;
import java.util.List;

public class SpinnerTitleView extends FrameLayout implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    /**
     * May stay null; every callback site checks it first.
     */
    private OnSpinnerActionListener listener;

    private TextView titleView, notifyNumView;
    private ImageView notifyIconView;

    private Context context;

    private PopupWindow popupWindow;
    private ListView listView;
    private View popupContent;

    private MessageBabyListAdapter adapter;
    /**
     * Holds the same list object passed to setBabies, not a copy, and the adapter and click
     * handling index into it by list position.
     */
    private List<BabyListModel> babyList = new ArrayList<>();

    public SpinnerTitleView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SpinnerTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpinnerTitleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        View layout = LayoutInflater.from(context).inflate(R.layout.spinner_title, null, false);

        titleView = (TextView) layout.findViewById(R.id.tv_title_spinner);
        notifyNumView = (TextView) layout.findViewById(R.id.tv_notify_num_spinner);
        notifyIconView = (ImageView) layout.findViewById(R.id.iv_notify_icon_spinner);

        layout.findViewById(R.id.fl_go_notify_spinner).setOnClickListener(this);
        titleView.setOnClickListener(this);

        // Must run before any click can arrive, because onClick and the item handler use
        // popupWindow, listView and the adapter.
        initPopupWindow(context);//初始化PopupWindow

        addView(layout);
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow(Context context) {
        popupContent = View.inflate(context, R.layout.pop_spinner_msg, null);
        listView = (ListView) popupContent.findViewById(R.id.lv_pop_spinner_msg);

        listView.setOnItemClickListener(this);

        // Focusable with a transparent background drawable, so a touch outside the popup or the
        // back key closes it, which fires onDismiss.
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(popupContent);
        popupWindow.setWidth(ScreenUtils.dp2px(153f));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(this);

        popupContent.setOnTouchListener(this);//点击屏幕其他区域关闭PopupWindow
    }


    /**
     * 设置宝宝列表，在列表首位加入“全部宝宝动态”，并选中babyId与selectedBabyId相同的宝宝
     *
     * @param list
     * @param selectedBabyId 已选宝宝的babyId
     */
    public void setBabies(List<BabyListModel> list, String selectedBabyId) {
        // The caller's list itself gets the extra entry at index 0, so the caller sees it too and
        // positions shift by one.
        babyList = list;
        BabyListModel model = new BabyListModel();
        model.setName("全部宝宝动态");
        // The "all" entry uses its display text as its id, so passing that same string as
        // selectedBabyId selects it.
        model.setBabyId("全部宝宝动态");
        babyList.add(0, model);
        for (BabyListModel item : babyList) {
            // TextUtils.equals treats two nulls as equal. If no id matches, every flag is cleared
            // and the title keeps its old text.
            if (TextUtils.equals(item.getBabyId(), selectedBabyId)) {
                titleView.setText(item.getName() + " ");
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }
        }
        // A new adapter is built on each call rather than refreshing the old one.
        adapter = new MessageBabyListAdapter(context, babyList);
        listView.setAdapter(adapter);

        setPopwindowHeight(babyList);

    }

    /**
     * 设置PopupWindow高度：
     * 当宝宝数量大于6时，高度为定值180dp
     * 否则高度为自适应
     *
     * @param list
     */
    private void setPopwindowHeight(List<BabyListModel> list) {
        // The count includes the added "all" entry, so five babies give six rows and wrap content,
        // while six babies give seven rows and a fixed 180 dp.
        if (list.size() > 6) {
            popupWindow.setHeight(ScreenUtils.dp2px(180f));
        } else {
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * listView item的监听
     *
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i matches the list index because the adapter was built on this same list;
        // position 0 is the "all" entry.
        titleView.setText(babyList.get(i).getName() + " ");
        for (int j = 0; j < babyList.size(); j++) {
            if (j == i) {
                babyList.get(i).setSelect(true);
            } else {
                babyList.get(j).setSelect(false);
            }
        }
        // The listener hears about the choice before the list is redrawn and the popup closes, so
        // it sees the updated selection flags.
        if (listener != null) {
            listener.onBabySelected(babyList.get(i));
        }
        adapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    /**
     * 点击事件（通知按钮、宝宝选择）
     *
     * @param v
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_go_notify_spinner://消息中心
                if (listener != null) {
                    listener.onNotifyClick();
                }
                // The count is cleared in the view whether or not a listener is set.
                setNotifyNum(0);
                break;
            case R.id.tv_title_spinner://控制PopupWindow的显示/关闭
                if (!popupWindow.isShowing()) {
                    // Half the width difference between popup and title; for example a 400 px
                    // popup under a 200 px title gives 100, and the popup is shifted 100 px left
                    // and 10 px up onto the title.
                    int scaleToX = (popupWindow.getWidth() - titleView.getWidth()) / 2;
                    // The overload that takes a gravity argument needs API 19, hence the
                    // annotation on this method.
                    popupWindow.showAsDropDown(titleView, -scaleToX, -10, Gravity.CENTER_HORIZONTAL);
                } else {
                    popupWindow.dismiss();
                }
                // Runs after the popup has been shown or dismissed, so isShowing already reflects
                // the new state.
                updateArrowIcon();
                break;
        }
    }

    /**
     * 设置未读消息条数
     *
     * @param num
     */
    public void setNotifyNum(int num) {
        // Counts above 99 show "99+" (150 gives "99+", 5 gives "5"), and zero or a negative count
        // hides the number and shows the plain icon.
        String text = num + "";
        if (num > 99) {
            text = "99+";
        }
        if (num <= 0) {
            notifyNumView.setVisibility(GONE);
            notifyIconView.setVisibility(VISIBLE);
        } else {
            notifyNumView.setText(text);
            notifyNumView.setVisibility(VISIBLE);
            notifyIconView.setVisibility(GONE);
        }
    }

    /**
     * 更改icon
     */
    private void updateArrowIcon() {
        Drawable drawable;
        if (popupWindow.isShowing()) {
            drawable = getResources().getDrawable(R.mipmap.icon_nav_up);
        } else {
            drawable = getResources().getDrawable(R.mipmap.icon_nav_down);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // natural size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onDismiss() {
        // Also covers closes that happen outside this class, such as a tap outside the popup or
        // the back key, so the arrow points down again.
        updateArrowIcon();
    }

    /**
     * 点击屏幕其他区域的监听事件
     *
     * @param v    被触摸的View
     * @param event 点击事件
     * @return true为捕获点击事件，false传递点击事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.lv_pop_spinner_msg:
                // The list's top edge in its parent's coordinates is the cut-off: a finger lifted
                // above that line closes the popup.
                int height = popupContent.findViewById(R.id.lv_pop_spinner_msg).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                // For the list's id every touch is consumed, not only the closing lift; other
                // views return false and the touch goes on as normal.
                return true;
        }
        return false;
    }

    /**
     * 回调接口
     */
    public interface OnSpinnerActionListener {
        void onNotifyClick();

        void onBabySelected(BabyListModel babyModel);
    }

    public void setOnItemClickListener(OnSpinnerActionListener listener) {
        this.listener = listener;
    }

}
