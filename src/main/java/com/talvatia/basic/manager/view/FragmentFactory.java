package com.talvatia.basic.manager.view;

import android.support.v4.app.Fragment;

import com.talvatia.basic.fragment.EmotiomComplateFragment;

/**
 * Makes the pages of EmotionFragment1's emoji pager.
 */
public class FragmentFactory {

    private static final FragmentFactory INSTANCE = new FragmentFactory();

    public static FragmentFactory getSingleFactoryInstance() {
        return INSTANCE;
    }

    /**
     * A new page showing emoji set {@code emotionType}. Set 1, the only one, is the whole set
     * that EmotiomComplateFragment shows.
     */
    public Fragment getFragment(int emotionType) {
        return new EmotiomComplateFragment();
    }
}
