/*
 * Two callbacks, a string-and-position delete and an id-and-state change notice.
 */
package com.elmelor.listener;

public interface MyBADeleterListener {

    void delete(String value,int position);
    void onBadItemChanged(int loanApplicationId, int state);

}
