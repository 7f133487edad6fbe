/*
 * Serializable pair of an error code and a message, used by CommonException.
 */
package com.elmelor.exception;

import java.io.Serializable;

public class ErrorMessage implements Serializable {

    private static final long serialVersionUID = -3618389943317288773L;
    public ErrorMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The code stays 0 when only a message is given.
     */
    public ErrorMessage(String message) {
        this.message = message;
    }

    /**
     * The message stays null when only a code is given.
     */
    public ErrorMessage(int code) {
        this.code = code;
    }

    /**
     * Both fields can be changed later through the setters.
     */
    private int code;//错误码
    private String message;//错误信息

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
