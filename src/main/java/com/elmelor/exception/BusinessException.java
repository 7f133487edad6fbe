/*
 * Checked exception that carries its own integer code and message. The constants are code values:
 * negative ones for network unavailability, timeout and a null failure, and positive ones for the
 * login, token and other named cases.
 */
package com.elmelor.exception;

public class BusinessException extends CommonException {

    private static final long serialVersionUID = -8190213457556819L;
    public static final int NETWORT_NOT_AVAILABLE = -100000;
    public static final int NETWORT_TIMEOUT = -200000;
    public static final int FAIL_NULL = -999999;

    public static final int NEED_LOGIN = 5003;
    public static final int TOKEN_OVERDUE = 5010;

    public static final int APP_OTHER_LAND = 1026;
    public static final int APP_OVERTIME = 1016;
    public static final int CREDIT_OTHER_LAND=2007;
    public static final int CREDIT_OTHER_LAND_MAIN=2008;

    /**
     * getCode and getMessage read these fields. The constructor leaves the inherited ErrorMessage
     * unset.
     */
    private int code;
    private String message;

    public BusinessException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Overridden so that callers get the stored message, because no message is passed to the
     * superclass.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
