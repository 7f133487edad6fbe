package com.elmelor.entity;

/**
 * 香蕉申请接口结果码
 */
public interface XYApplyStatusCode {

    String SUCCESS = "0"; // 申请成功
    String FAILED = "1"; // 申请失败

    /**
     * These codes are strings, so match them with equals on the exact text.
     */
    String ERROR_LACK_BASIC_INFO = "1009"; // 个人基本信息不完整
    String ERROR_LACK_PHONE_DETAIL = "1010"; // 手机详情未上传
    String ERROR_LACK_CREDIT_CARD = "1011"; // 信用卡未绑定
    String ERROR_NOT_MATCH = "1012"; // 异机申请
    String ERROR_SERVER_EXCEPTION = "1013"; // 服务器异常
}
