package com.lanrator.model;

import com.renlera.lib.volley.BaseModel;

/**
 * An answer that carries nothing beyond status and msg.
 */
public class CommonBean extends BaseModel {
}
