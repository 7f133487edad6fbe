package com.elmelor.http;

/**
 * Posted on the bus when a request ends. type is never null: both constructors substitute a new
 * NetEventType.
 */
public class NetEvent {
    public NetEventType type = null;
    /**
     * Neither constructor sets success. It stays false unless assigned directly, so getResult()
     * carries the outcome.
     */
    public boolean success = false;
    public NetEvent() {
        type = new NetEventType();
    }
    public NetEvent(NetEventType type, Result result, int code, String message) {
        this.type = type == null ? new NetEventType() : type;
        this.result = result;
        this.code = code;
        this.message = message;
    }
    //默认错误类型
    private ErrorKindUtils.ErrKind errKind = ErrorKindUtils.ErrKind.NONE;

    public ErrorKindUtils.ErrKind getErrKind() {
        return errKind;
    }

    @Override
    public String toString() {
        return "{ type: " + type
                + ", success: " + success
                + ", baseResp: " + errKind
                + ", errKind " + errKind
                + " }";
    }

    private Result result;
    public enum Result {
        SUCCESS, FAILED, ERROR
    }
    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }
}
