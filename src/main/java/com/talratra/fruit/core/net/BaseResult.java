/*
 * Serializable base that every response subclass extends, so each inherits status and msg and adds
 * only its own data field; callers check getStatus before reading that data.
 */
package com.talratra.fruit.core.net;

import java.io.Serializable;

/**
 * The envelope every answer of the backend has: status 1 means success, any other status comes
 * with a msg to show. Response classes extend it and add their data.
 */
public class BaseResult implements Serializable {
    /**
     * Stays 0 when the key is absent from the response, which differs from the success value 1.
     */
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
