package com.kernal.bankcard;

/**
 * 解析项目授权文件（authmode.lsc）。文件用厂商的密钥加密，本应用没有这把密钥，
 * 所以任何内容都解析不出授权的项目
 */
public class ModeAuthFileOperate {

    public ModeAuthFileResult parseAuthFile(String content) {
        return new ModeAuthFileResult();
    }
}
