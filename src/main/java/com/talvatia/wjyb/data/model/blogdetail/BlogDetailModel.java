/*
 * Holds one MainFeedHistory record in dataDict, read and written through a getter and setter;
 * dataDict is null until set.
 */
package com.talvatia.wjyb.data.model.blogdetail;

import com.talvatia.wjyb.greendao.bean.MainFeedHistory;

/****************************************
 * 功能说明: 博客详情数据模型.
 *
 * Extends:Object
 *
 ******************************************/

public class BlogDetailModel {

    private MainFeedHistory dataDict;

    public MainFeedHistory getDataDict() {
        return dataDict;
    }

    public void setDataDict(MainFeedHistory dataDict) {
        this.dataDict = dataDict;
    }
}
