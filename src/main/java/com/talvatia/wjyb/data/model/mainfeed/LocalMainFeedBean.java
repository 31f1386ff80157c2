/*
 * Serializable feed entry with public fields only: a list of picture URLs, text, time, event and
 * type, plus one video URL and thumbnail.
 */
package com.talvatia.wjyb.data.model.mainfeed;

import java.io.Serializable;
import java.util.List;

public class LocalMainFeedBean implements Serializable {

    public List<String> picUrl;
    public String content;
    public String time;
    public String eventId;
    public String type;
    public String video_url;
    public String video_thumb;

}
