package com.kernal.bankcard.lisence;

/**
 * 激活码校验：激活码是厂商用自己的密钥对机器码和序列号的签名，本应用没有厂商的密钥，
 * 所以没有激活码能通过
 */
public class CDKey {

    public boolean checkjhm(String activationCode, String machineCode, String serialNumber) {
        return false;
    }
}
