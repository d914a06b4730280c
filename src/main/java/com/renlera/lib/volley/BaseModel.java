package com.renlera.lib.volley;

import java.io.Serializable;

/**
 * The envelope every backend answer carries: status "1" is success.
 */
public class BaseModel implements Serializable {
    /**
     * Filled by Gson from the answer's JSON; there is no setter.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
