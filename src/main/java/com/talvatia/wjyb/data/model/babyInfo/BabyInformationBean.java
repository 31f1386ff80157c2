package com.talvatia.wjyb.data.model.babyInfo;

/**
 * Baby information handed to BabyInformationContract's view; the view reads no member of it.
 */
public class BabyInformationBean {
}
