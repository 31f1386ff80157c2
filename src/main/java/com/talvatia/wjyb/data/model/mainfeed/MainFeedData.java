package com.talvatia.wjyb.data.model.mainfeed;

import com.talvatia.wjyb.greendao.bean.MainFeedHistory;

import java.util.List;

/**
 * One page of the baby's feed (index/feedqniu): the posts and the total count of posts.
 */
public class MainFeedData {

    private int total;
    private List<MainFeedHistory> list;

    public int getTotal() {
        return total;
    }

    public List<MainFeedHistory> getList() {
        return list;
    }
}
