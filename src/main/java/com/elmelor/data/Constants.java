package com.elmelor.data;

import com.elmelor.activity.HaodaiResultInfo;
import com.elmelor.entity.FindLoadDetailTime;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.entity.json.LoanApplyResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量与会话状态：征信登录的sid、时间戳、渠道、申请流程中共享的数据
 */
public class Constants {

    /** 借款期限（显示名，期数） */
    public static final List<FindLoadDetailTime> LOAN_PERIODS = new ArrayList<FindLoadDetailTime>();

    static {
        LOAN_PERIODS.add(new FindLoadDetailTime("3个月", "3"));
        LOAN_PERIODS.add(new FindLoadDetailTime("6个月", "6"));
        LOAN_PERIODS.add(new FindLoadDetailTime("12个月", "12"));
        LOAN_PERIODS.add(new FindLoadDetailTime("24个月", "24"));
        LOAN_PERIODS.add(new FindLoadDetailTime("36个月", "36"));
    }

    public static final String[] LOAN_PURPOSES = {"旅游", "教育", "装修", "购车", "消费"};
    public static int QUERY_SOURCE;
    public static int REPORT_JUMP_FLAG;
    public static String accountNo;
    public static final String appSecret = "";
    public static boolean bankLoggedIn;
    public static boolean bankLoginRequired;
    public static long bankLoginTime;
    public static boolean bankSessionExpired;
    public static String bankSid;
    public static String channelCode;
    public static int creditEntrance;
    public static int creditEntrySource;
    public static boolean creditLoginExpired;
    public static boolean creditLoginFlag;
    public static boolean creditLoginPending;
    public static long creditLoginTime;
    public static boolean creditLoginValid;
    public static boolean creditNeedLogin;
    public static String creditPassword;
    public static int creditQueryFrom;
    public static int creditReportChannel;
    public static int creditReportCount;
    public static int creditReportEntry;
    public static int creditReportEntryType;
    public static int creditReportFlag;
    public static int creditReportFrom;
    public static int creditReportMode;
    public static String creditReportSession;
    public static int creditReportSource;
    public static String creditReportUser;
    public static boolean creditSessionTimeout;
    public static String creditSid;
    public static int creditSourceType;
    public static boolean defaultEnabled;
    public static String deviceId;
    public static boolean enabled;
    public static int entrySource;
    public static HaodaiResultInfo haodaiResultInfo = new HaodaiResultInfo();
    public static int historyReportCount;
    public static boolean isFromCreditReport;
    public static long lastUpdateTime;
    public static LoanApplyInfo loanApplyInfo;
    public static LoanApplyResp loanApplyResp;
    public static String loanInfoId;
    public static boolean loggedIn;
    public static boolean mainActivityClosed;
    public static int mainActivityState;
    public static int pendingCount;
    public static String pendingSid;
    public static String registerSid;
    public static final String reservedText = "******";
    public static int retryCount;
    public static int returnFlag;
    public static final String rsaPrivateKey = "";
    public static final String rsaPublicKeyB = "";
    public static boolean sessionExpired;
    public static long sidRefreshTime;
    public static int startPageFlag;
    public static int submitJumpState;
    public static boolean syncing;
    public static String tempSid;
    public static boolean uploading;
}
