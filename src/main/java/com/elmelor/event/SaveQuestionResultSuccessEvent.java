/*
 * Event that carries an integer result code, which is read and written through a plain getter and
 * setter.
 */
package com.elmelor.event;

/*
* 保存问卷结果成功通知
* */

public class SaveQuestionResultSuccessEvent {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
