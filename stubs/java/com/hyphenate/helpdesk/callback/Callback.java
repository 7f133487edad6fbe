// Stand-in for the Hyphenate customer-service chat: the result callback of login and logout.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
