package com.talvatia.wjyb.app;

import java.util.ArrayList;

/**
 * Events posted on the app's Otto bus. Compare with ==. Each constant is shared, so the data
 * attached to it is seen by every later receiver.
 */
public enum BusEvent {
    GROWTH_RECORD_PUBLISH_SUCCESS,
    GROWTH_RECORD_CHANGE_SUCCESS,
    PHOTO_SELECT;

    public ArrayList<String> data;
}
