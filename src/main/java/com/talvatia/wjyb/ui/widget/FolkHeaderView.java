/*
 * Header for the friends-and-family circle: each constructor inflates one fixed layout into this
 * frame, keeps a reference to its grid, and makes the invitation button show a toast when tapped.
 * The grid's contents come from outside through setAdapter, which passes the adapter straight to
 * the inflated grid.
 */
package com.talvatia.wjyb.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.FolkGridAdapter;

/**
 * 亲友圈Header
 */

public class FolkHeaderView extends FrameLayout implements View.OnClickListener {

    /**
     * Found in the inflated layout during initView, which every constructor calls, so it is set
     * before any caller can reach setAdapter.
     */
    private MyGridview gridView;
    private Context context;

    public FolkHeaderView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FolkHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FolkHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view =LayoutInflater.from(context).inflate(R.layout.header_folk_group, null,false);
        // Inflated with no parent, so the root element's layout_width/height from the XML are not
        // applied; addView gives it this frame's default, which fills it.
        addView(view);
        gridView = (MyGridview) view.findViewById(R.id.header_folk_gridView);
        view.findViewById(R.id.header_folk_invitation).setOnClickListener(this);
    }

    public void setAdapter(FolkGridAdapter adapter){
        // Guards against the layout lacking the grid id; with a null grid the adapter is dropped
        // silently and nothing is shown.
        if (null != gridView){
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the invitation button is registered with this listener, so it is the only id that
        // gets an action; any other id falls through and does nothing.
        switch (v.getId()){
            case R.id.header_folk_invitation:
                ToastUtils.show("邀请亲友");
                break;

            default:
                break;
        }
    }
}
