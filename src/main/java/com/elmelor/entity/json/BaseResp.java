package com.elmelor.entity.json;

/**
 * Envelope of every server answer: resCode 0 is success; content is declared by each subclass.
 */
public class BaseResp {
    private int resCode;
    private String resMsg;
    private String newAnswer;

    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public String getNewAnswer() {
        return newAnswer;
    }

    public void setNewAnswer(String newAnswer) {
        this.newAnswer = newAnswer;
    }
}
