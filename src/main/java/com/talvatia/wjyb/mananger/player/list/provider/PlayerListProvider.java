package com.talvatia.wjyb.mananger.player.list.provider;

import com.talvatia.wjyb.mananger.player.list.item.PlayerListItem;

/**
 * The list's rows as VideoPlayHelper sees them.
 */
public interface PlayerListProvider {

    /**
     * The row at this list position, or null when it is not laid out or cannot play.
     */
    PlayerListItem getListItem(int position);

    int listItemSize();
}
