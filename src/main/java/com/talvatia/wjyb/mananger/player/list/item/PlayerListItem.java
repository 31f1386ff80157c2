package com.talvatia.wjyb.mananger.player.list.item;

import android.view.View;

/**
 * A list row that can play: VideoPlayHelper activates the row that shows most on screen and
 * deactivates the one it replaces.
 */
public interface PlayerListItem {

    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
