/*
 * Callbacks for moving an item between positions and dismissing one at a position.
 */
package com.talvatia.basic.recyclerview;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition,int toPosition);

    void onItemDismiss(int position);//删除数据源数据
}
