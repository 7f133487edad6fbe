/*
 * Callback passing a loan application id; stored weakly in
 * ListenerManager.questionVerifyListeners.
 */
package com.elmelor.listener;

public interface QuestionVerifyListener {

    void onQuestionVerified(int loanApplicationId);

}
