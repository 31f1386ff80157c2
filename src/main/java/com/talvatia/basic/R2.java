/*
 * Holds static copies of R ids in four nested classes, so callers can reach layouts, view ids,
 * colours and one dimension through R2 under these names. Nothing is computed here. A resource
 * renamed or removed in R stops this file from compiling.
 */
package com.talvatia.basic;

/**
 * The base library's resource ids under the nested names its classes use; each equals the aapt id
 * in R.
 */
public final class R2 {

    /**
     * Layout2 and Color2 carry a 2 in their names, while Id and Dimen match R's own nested class
     * names; callers have to use exactly these names.
     */
    public static final class Layout2 {
        public static final int ccp_activity = R.layout.ccp_activity;
        public static final int common_view_top_bar = R.layout.common_view_top_bar;
        public static final int ec_title_view_base = R.layout.ec_title_view_base;
        public static final int fragment_emotion = R.layout.fragment_emotion;
    }

    /**
     * The spellings, such as common_top_View and vp_complate_emotion_layout, must stay exactly as
     * in R, or the copy no longer compiles.
     */
    public static final class Id {
        public static final int btn_left = R.id.btn_left;
        public static final int btn_middle = R.id.btn_middle;
        public static final int btn_middle_sub = R.id.btn_middle_sub;
        public static final int btn_right = R.id.btn_right;
        public static final int ccp_root_view = R.id.ccp_root_view;
        public static final int common_top_View = R.id.common_top_View;
        public static final int common_top_wrapper = R.id.common_top_wrapper;
        public static final int ll_point_group = R.id.ll_point_group;
        public static final int right_point = R.id.right_point;
        public static final int text_left = R.id.text_left;
        public static final int text_right = R.id.text_right;
        public static final int top_right = R.id.top_right;
        public static final int topbar_update_point = R.id.topbar_update_point;
        public static final int vp_complate_emotion_layout = R.id.vp_complate_emotion_layout;
    }

    public static final class Color2 {
        public static final int back = R.color.back;
        public static final int title_black = R.color.title_black;
    }

    public static final class Dimen {
        public static final int btn_topbar_paddingHorizontal = R.dimen.btn_topbar_paddingHorizontal;
    }
}
