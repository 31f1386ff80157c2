/*
 * A ViewGroup showing up to mMaxSize items of a list in square cells. setImagesData picks the
 * column count from how many are shown, rebuilds the children from a per-index cache of image
 * views and has the adapter display each item. onMeasure sizes the cells from the width, and
 * onLayout places them row by row with a density-scaled gap. The adapter must be set before
 * non-empty data arrives, since cells are made and filled through it; the image loader is one
 * static shared by every grid.
 */
package com.talvatia.wjyb.ui.widget.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out up to nine images of a post: one image large, four in two rows of two, others in rows
 * of three. The adapter makes the cells, shows the images and handles taps.
 */
public class NineGridImageView<T> extends ViewGroup {

    /** Loads one image into a cell; the application sets it once at start. */
    public interface ImageLoader {
        void displayImage(Context context, ImageView imageView, String url);
    }

    private static ImageLoader sImageLoader;

    private static final int GAP_DP = 4;

    private NineGridImageViewAdapter<T> mAdapter;
    private List<T> mImgDataList = new ArrayList<>();
    /**
     * Cells by index, reused across setImagesData calls so each slot keeps one view and its click
     * listener; the list only grows.
     */
    private final List<ImageView> mImageViewList = new ArrayList<>();
    private int mMaxSize = 9;
    private int mGap;
    private int mColumnCount;
    private int mRowCount;
    private int mGridSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (GAP_DP * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return sImageLoader;
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
        // Rebuilds only when the number of cells shown would change.
        if (Math.min(mImgDataList.size(), maxSize) != getChildCount()) {
            setImagesData(mImgDataList);
        }
    }

    public void setImagesData(List<T> lists) {
        // Null or empty hides the grid but leaves the old children and data in place.
        if (lists == null || lists.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mImgDataList = lists;
        int count = Math.min(lists.size(), mMaxSize);
        // Example: 5 items give 3 columns and (5 + 2) / 3 = 2 rows; 4 items give 2 by 2; 10 items
        // with the default maximum give 3 by 3.
        mColumnCount = count == 1 ? 1 : (count == 4 ? 2 : 3);
        mRowCount = (count + mColumnCount - 1) / mColumnCount;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = getImageView(i);
            addView(imageView, generateDefaultLayoutParams());
            mAdapter.onDisplayImage(getContext(), imageView, lists.get(i));
        }
        requestLayout();
    }

    /**
     * The listener captures the slot index, not the item, so a reused cell reports its slot with
     * the list current at tap time.
     */
    private ImageView getImageView(final int position) {
        if (position < mImageViewList.size()) {
            return mImageViewList.get(position);
        }
        ImageView imageView = mAdapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.onItemImageClick(getContext(), (ImageView) v, position, mImgDataList);
            }
        });
        mImageViewList.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (mColumnCount > 0 && getChildCount() > 0) {
            // One image takes two thirds of the width; otherwise a cell is a third of it.
            mGridSize = mColumnCount == 1 ? totalWidth * 2 / 3 : (totalWidth - mGap * 2) / 3;
            // Cells stay a third of the width even in the two-column layout. Example: inner width
            // 300, gap 8 gives (300 - 16) / 3 = 94; two rows give 94 * 2 + 8 = 196 plus vertical
            // padding.
            height = mGridSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
            int spec = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        // With no children the measured height is 0.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Row-major placement: with three columns, index 4 lands in row 1, column 1.
            int row = i / mColumnCount;
            int column = i % mColumnCount;
            int left = (mGridSize + mGap) * column + getPaddingLeft();
            int top = (mGridSize + mGap) * row + getPaddingTop();
            getChildAt(i).layout(left, top, left + mGridSize, top + mGridSize);
        }
    }
}
