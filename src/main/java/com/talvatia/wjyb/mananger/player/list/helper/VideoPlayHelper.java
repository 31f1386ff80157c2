package com.talvatia.wjyb.mananger.player.list.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvatia.wjyb.mananger.player.list.item.PlayerListItem;
import com.talvatia.wjyb.mananger.player.list.provider.PlayerListProvider;
import com.talvatia.wjyb.mananger.player.list.scroll.RecyclerPlayerProvider;

/**
 * Keeps one row of the list active: the player row that shows most on screen once scrolling
 * stops. A row that scrolls mostly out of sight is deactivated at once.
 */
public class VideoPlayHelper {

    /**
     * A row must show more than this percent of its height to be, or stay, the active one.
     */
    private static final int MIN_VISIBLE_PERCENT = 50;

    private final PlayerListProvider listProvider;
    private final RecyclerPlayerProvider playerProvider;
    private PlayerListItem activeItem;
    private int activePosition = RecyclerView.NO_POSITION;

    public VideoPlayHelper(PlayerListProvider listProvider, RecyclerPlayerProvider playerProvider) {
        this.listProvider = listProvider;
        this.playerProvider = playerProvider;
    }

    /**
     * While the list moves, the active row is dropped once it shows too little. Moves with the
     * list at rest (a new layout, for example) choose the active row anew.
     */
    public void onScrolled(int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollStateIdle();
            return;
        }
        if (activeItem != null) {
            View view = playerProvider.getView(activePosition);
            if (view == null || playerProvider.getVisiblePercent(view) <= MIN_VISIBLE_PERCENT) {
                deactivateCurrent(view);
            }
        }
    }

    /**
     * Activates the visible player row that shows most, the first of equals, and deactivates the
     * one before it. Nothing changes when that row is already active.
     */
    public void onScrollStateIdle() {
        if (listProvider.listItemSize() == 0) {
            return;
        }
        int bestPosition = RecyclerView.NO_POSITION;
        int bestPercent = MIN_VISIBLE_PERCENT;
        PlayerListItem bestItem = null;
        View bestView = null;
        int last = playerProvider.getLastVisiblePosition();
        for (int position = playerProvider.getFirstVisiblePosition(); position >= 0 && position <= last; position++) {
            PlayerListItem item = listProvider.getListItem(position);
            View view = playerProvider.getView(position);
            if (item == null || view == null) {
                continue;
            }
            int percent = playerProvider.getVisiblePercent(view);
            if (percent > bestPercent) {
                bestPercent = percent;
                bestPosition = position;
                bestItem = item;
                bestView = view;
            }
        }
        if (bestItem == activeItem && bestPosition == activePosition) {
            return;
        }
        if (activeItem != null) {
            deactivateCurrent(playerProvider.getView(activePosition));
        }
        if (bestItem != null) {
            activeItem = bestItem;
            activePosition = bestPosition;
            bestItem.setActive(bestView, bestPosition);
        }
    }

    private void deactivateCurrent(View view) {
        activeItem.deactivate(view, activePosition);
        activeItem = null;
        activePosition = RecyclerView.NO_POSITION;
    }
}
