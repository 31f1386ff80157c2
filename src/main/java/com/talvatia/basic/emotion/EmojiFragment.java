/*
 * Shows emoji group 1 as pages in a ViewPager, with a dot indicator. Each page is a seven-column
 * GridView holding up to 20 emojis, and its sizes are derived from the screen width. Taps on a
 * grid go to a click listener from the per-activity EditSuggestHelper. That helper also holds the
 * EditText passed to bindEditText, so the text field and the grids share one helper instance.
 */
package com.talvatia.basic.emotion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talvatia.basic.R2;
import com.talvatia.basic.adapter.EmojiGridAdapter;
import com.talvatia.basic.adapter.EmojiPagerAdapter;
import com.talvatia.basic.manager.view.EmojiIndicatorView;
import com.talvatia.basic.util.EditSuggestHelper;
import com.talvatia.basic.util.EmojiMap;
import com.talvatia.basic.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情显示界面的Fragment
 */
public class EmojiFragment extends Fragment {

    private EmojiIndicatorView indicator;

    private ViewPager viewPager;
    private EmojiPagerAdapter adapter;
    private int group;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R2.Layout2.fragment_emotion, container, false);
        initViews(view);
        return view;
    }

    public void bindEditText(EditText editText) {
        // Stores the field on the helper that supplies the grids' click listeners, so taps are
        // applied to this EditText.
        EditSuggestHelper.getInstance(getActivity()).setEditText(editText);
    }

    protected void initViews(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R2.Id.vp_complate_emotion_layout);
        indicator = (EmojiIndicatorView) rootView.findViewById(R2.Id.ll_point_group);
        // Links the indicator to the pager before setupPages sets the pager's adapter and page
        // count.
        indicator.setViewpager(viewPager);


        // Must be set before setupPages, which reads the group for the map lookup, the grid
        // adapter and the click listener.
        group = 1;
        setupPages();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
    }

    private void initListeners() {

    }

    private void setupPages() {
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        int topPadding = ScreenUtils.dp2px(getActivity(), 12.0F);
        // Despite the name, this is the width of one cell: seven columns need two side paddings
        // plus six spacings, eight gaps in all. For example, a 1080px screen with 36px padding
        // gives (1080 - 288) / 7 = 113 with integer division.
        int rowHeight = (screenWidth - (topPadding * 8)) / 7;

        // Despite the name, this is the page height: three rows plus two vertical gaps of twice
        // the padding and the top and bottom padding, six paddings in all. With the numbers above:
        // 3 * 113 + 6 * 36 = 555.
        int columnWidths = rowHeight * 3 + topPadding * 6;

        List<GridView> pages = new ArrayList<GridView>();

        List<String> names = new ArrayList<String>();
        // Pages follow the iteration order of the map's keys.
        for (String itemName : EmojiMap.getEmojis(group).keySet()) {
            names.add(itemName);
            // For example, 45 emojis give two full pages here and 5 left for the last page.
            if (names.size() == 20) {// 20 表情一页
                pages.add(createPageGrid(names, screenWidth, topPadding, rowHeight, columnWidths));
                names = new ArrayList<String>();
            }
        }
        // Adds the leftover names as a last page; an empty map gives zero pages.
        if (names.size() > 0) {
            pages.add(createPageGrid(names, screenWidth, topPadding, rowHeight, columnWidths));
        }

        indicator.setPageCount(pages.size());

        adapter = new EmojiPagerAdapter(pages);
        viewPager.setAdapter(adapter);

        // The pager gets full width and exactly one page's height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, columnWidths);
        viewPager.setLayoutParams(layoutParams);
    }


    private GridView createPageGrid(List<String> names, int screenWidth, int topPadding, int rowHeight, int columnWidths) {
        // 创建GridView
        GridView grid = new GridView(getActivity());
        // A transparent selector hides the pressed highlight on grid items.
        grid.setSelector(android.R.color.transparent);
        grid.setNumColumns(7);
        grid.setPadding(topPadding, topPadding, topPadding, topPadding);
        grid.setHorizontalSpacing(topPadding);
        // Twice the padding between rows; the page height above accounts for it.
        grid.setVerticalSpacing(topPadding * 2);
        grid.setLayoutParams(new android.view.ViewGroup.LayoutParams(screenWidth, columnWidths));
        // 给GridView设置表情图像
        EmojiGridAdapter gridAdapter = new EmojiGridAdapter(getActivity(), names, rowHeight, group);
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(EditSuggestHelper.getInstance(getActivity()).createItemClickListener(group));
        return grid;
    }

}
