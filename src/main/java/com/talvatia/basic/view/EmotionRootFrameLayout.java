/*
 * Builds an emoji picker panel inside this frame. On construction it inflates its layout and finds
 * a ViewPager and a page indicator. It then splits the keys of emotion type 1 into pages of 20,
 * each shown by a seven-column GridView sized from the screen width. Every grid sends taps to
 * onItemClick, which reports either a delete press (the adapter's last position) or the tapped key
 * to one optional listener. The listener is checked for null on each tap, so it may be set at any
 * time after construction.
 */
package com.talvatia.basic.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talvatia.basic.R;
import com.talvatia.basic.adapter.EmotionGridAdapter;
import com.talvatia.basic.adapter.EmotionPagerAdapter;
import com.talvatia.basic.util.ScreenUtils;
import com.talvatia.basic.util.EmotionSource;
import com.talvatia.basic.manager.view.EmojiIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 表情放置根布局组建
 *
 */

public class EmotionRootFrameLayout extends FrameLayout implements AdapterView.OnItemClickListener
{
    private ViewPager viewPager;
    private EmotionPagerAdapter pagerAdapter;
    /**
     * Set to 1 in bindViews before setupPages runs; it selects the key map in EmotionSource and is
     * passed to every page's EmotionGridAdapter.
     */
    private int emotionType;
    private EmojiIndicatorView indicatorView;
    private OnEmotionSelectListener emotionCallback;

    public EmotionRootFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public EmotionRootFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionRootFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the whole panel, pages included, is built during
        // construction.
        inflateLayout(context);
    }

    private void inflateLayout(Context context){
        // Passing this as root attaches the inflated layout to the frame, so viewRoot is this
        // frame itself.
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.fragment_emotion, this);
        bindViews(viewRoot);
    }

    private void bindViews(View view){
        viewPager = (ViewPager) view.findViewById(R.id.vp_complate_emotion_layout);
        indicatorView = (EmojiIndicatorView) view.findViewById(R.id.ll_point_group);
        // The indicator is bound to the pager and emotionType is set before setupPages, because
        // setupPages reads emotionType and calls initIndicator.
        indicatorView.setViewpager(viewPager);
        emotionType = 1;
        setupPages();
    }


    private void setupPages(){
        // 动态计算gridView高度
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int itemPadding = ScreenUtils.dp2px(getContext(), 12.0f);
        // 表情图片的宽度
        int expressionImgWith = (screenWidth - itemPadding *8) / 7;
        // gridview 显示3行，因此要显示三个表情图片的高度
        int gvHeight = expressionImgWith*3 + itemPadding *6;

        // 生成表情页-- 3排七列
        List<GridView> gvList = new ArrayList<GridView>();
        List<String> emojiList = new ArrayList<>();
        // Page order follows the map's key iteration order; with 45 keys this yields pages of 20,
        // 20 and 5.
        for(String key : EmotionSource.getEmotionMap(emotionType).keySet()){
            emojiList.add(key);
            // 每21个表情（包含删除键）构成一组即表情一页
            if(emojiList.size() == 20){
                GridView gvTmp = createGridPage(emojiList, screenWidth, itemPadding, expressionImgWith, gvHeight);
                gvList.add(gvTmp);
                // 新建一个数组, 不要清空原先的list数据， 因为后面adather会需要该数据的引用
                emojiList = new ArrayList<>();
            }
        }

        // 加上最后不足21个的表情页
        if(emojiList.size() > 0){
            GridView gvTmp = createGridPage(emojiList, screenWidth, itemPadding, expressionImgWith, gvHeight);
            gvList.add(gvTmp);
        }

        // One indicator dot per page; an empty key map gives zero pages and zero dots.
        indicatorView.initIndicator(gvList.size());
        // 初始化ViewPager
        pagerAdapter = new EmotionPagerAdapter(gvList);
        viewPager.setAdapter(pagerAdapter);
        // 设置表情ViewPagere并获取动态高度
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(screenWidth, gvHeight);
        // Fixes the pager to one grid page's height, so the pages never need to measure their own
        // height.
        viewPager.setLayoutParams(linearLayoutParams);

    }

    /**
     *
     * @brief    创建显示表情的GridView
     * @param  emotionNames 每个数据条目实体
     * @param  gvWidth 动态计算的gridView宽
     * @param  itemPadding 表情间的padding
     * @param  itemWidth 每个表情实体内容的宽度
     * @param  gvHeight 动态计算的gridview的高度
     */
    private GridView createGridPage(List<String> emotionNames, int gvWidth, int itemPadding, int itemWidth, int gvHeight){
        GridView gvTmp = new GridView(getContext());
        gvTmp.setSelector(android.R.color.transparent);
        gvTmp.setNumColumns(7);
        gvTmp.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        gvTmp.setHorizontalSpacing(itemPadding);
        gvTmp.setVerticalSpacing(itemPadding * 2);
        gvTmp.setLayoutParams(new ViewGroup.LayoutParams(gvWidth, gvHeight));
        gvTmp.setAdapter(new EmotionGridAdapter(getContext(), emotionNames, itemWidth, emotionType));
        // All pages share this frame as their click listener, so one onItemClick serves every
        // page.
        gvTmp.setOnItemClickListener(this);
        return gvTmp;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // Only taps from an EmotionGridAdapter are handled; the adapter is read from the clicked
        // grid, so positions are page-local.
        if(adapter instanceof EmotionGridAdapter){
            EmotionGridAdapter tmp_adptap = (EmotionGridAdapter) adapter;
            if(position == tmp_adptap.getCount()-1){
                // 删除按键
                if(emotionCallback != null){
                    emotionCallback.onDeleteClick();
                }
            }else {
                // 表情选中
                if(emotionCallback != null){
                    emotionCallback.onEmotionSelected(tmp_adptap.getEmotionKey(position));
                }
            }
        }


    }


    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setOnEmotionSelelctCallback(OnEmotionSelectListener callbl){
        this.emotionCallback = callbl;
    }

    public interface OnEmotionSelectListener{
        void onEmotionSelected(String key);

        void onDeleteClick();
    }
}
