/*
 * Abstract RecyclerView adapter whose constructor calls registerEventBus, so each subclass
 * registers when it is created. Callers must invoke unregisterEventBus themselves.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * @brief 基于EventBus总线及RecyclerView的基本抽象封装，
 * 自定义Adapter的时候继承这个即可
 *
 */

public abstract class BaseEventAdapter extends RecyclerView.Adapter
{
    /**
     * The context is not stored, and registerEventBus runs before the subclass's field
     * initializers.
     */
    public BaseEventAdapter(Context context) {
        // 注册总线
        registerEventBus();
    }

    /**
     * @brief 在Adapter的构造方法中注册的Event总线，需要重写
     */
    public abstract void registerEventBus();

    /**
     * @brief 取消注册Event总线，需要重写
     */
    public abstract void unregisterEventBus();

}
