package com.talvatia.wjyb.data.model;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of system/saveAntiCheating: only the envelope.
 */
public class CheatProofModel extends BaseModel<Object> {
}
