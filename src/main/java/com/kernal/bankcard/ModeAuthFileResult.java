package com.kernal.bankcard;

import java.util.HashSet;
import java.util.Set;

/**
 * 项目授权文件的内容：授权的项目、密钥、授权类型和到期日。
 * 授权文件由厂商的密钥签发，本应用没有这把密钥，所以没有项目被授权，验证总是返回未授权（-10601）
 */
public class ModeAuthFileResult {
    public static final int NOT_AUTHORIZED = -10601;

    public String[] keyOne = {""};
    public String[] keyTwo = {""};
    public String[] keyThree = {""};
    public String[] keyFour = {""};
    public String[] keyFive = {""};
    public String licenseType = "";
    public String expireDate = "";
    final Set<String> projects = new HashSet<String>();

    public boolean hasProject(String projectType) {
        return projects.contains(projectType);
    }

    public boolean isAuthorized(String projectType) {
        return hasProject(projectType);
    }

    public int getAuthStatus(String projectType, int authLevel) {
        return hasProject(projectType) ? 0 : NOT_AUTHORIZED;
    }

    /**
     * 验证项目授权码与包名、应用名、公司名是否相符
     */
    public int verifyAuth(String projectType, String authCode, String packageName, String packageLabel,
            String companyName) {
        return NOT_AUTHORIZED;
    }

    /**
     * 1 为已过期
     */
    public int getExpireStatus() {
        return 0;
    }
}
