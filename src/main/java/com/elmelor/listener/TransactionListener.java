/*
 * Callback passing a phone number, a verify code and a position together.
 */
package com.elmelor.listener;

public interface TransactionListener {

    void onTransaction(String phoneNumber, String verifyCode,int position);
}
