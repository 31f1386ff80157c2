package com.talvatia.wjyb.data.model.vaccine;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of vaccine/saveContent: only the envelope.
 */
public class VaccineSaveBean extends BaseModel<Object> {
}
