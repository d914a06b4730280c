package com.renlera.lib.volley;

import java.io.Serializable;

/**
 * The envelope every backend answer carries: status "1" is success, msg the server's text.
 */
public class BaseModel implements Serializable {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
