/*
 * Wraps one spinning, cancellable progress HUD labelled as loading, built once per context in the
 * constructor, so callers only toggle it with showLoading and hideLoading.
 */
package com.talvatia.basic.manager;

import android.content.Context;

import com.talvatia.basic.manager.view.KProgressHUD;

/**
 * KProgressHUD
 */

public class LoadingManager {

    private final KProgressHUD hud;

    public LoadingManager(Context context) {

        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中...")
                .setCancellable(true);

    }


    public void showLoading() {

        if (hud != null) {
            hud.show();
        }

    }


    public void hideLoading() {

        if (hud != null) {
            hud.dismiss();
        }

    }
}
