/*
 * Fans events out to the listeners held in ListenerManager's static maps, one notify method per
 * callback, each method reading exactly one map. Every method locks that map, walks its keys,
 * reads each WeakReference again by key and calls the listener only while its referent is still
 * reachable; null or collected entries are skipped but not removed here. Callbacks run
 * synchronously on the caller's thread, inside the lock, in the map's key order. Several maps feed
 * more than one method, so a listener receives every event of its interface: collectNameListeners,
 * carSafeListeners, loanListeners, landListeners and myBADeleterListeners serve two methods each,
 * carCounterTextListeners and helperChooseListeners three.
 */
package com.elmelor.listener;

import android.view.View;

import com.elmelor.entity.CaculateCounter;
import com.elmelor.entity.CarSureInfo;

import java.lang.ref.WeakReference;

/**
 * 用于生成具体的监听通知函数
 *
 */
public class ListenerAssignment {

    /**
     * Calls onPostOfficeResult with postCode on every live entry of postOfficeListeners; every
     * other method here repeats these steps with its own map and callback.
     */
    public void notifyPostOfficeChanged(int postCode){
        // Locking the map object itself stops other code that synchronizes on the same map from
        // changing it during the loop; every callback below runs while this lock is held.
        synchronized (ListenerManager.postOfficeListeners) {
            // Keys are iterated and each value is fetched again with get, so an empty map calls
            // nothing and the method returns at once.
            for(String key: ListenerManager.postOfficeListeners.keySet()){
                // A stored value that is not a WeakReference throws here. One wrapping a
                // different listener type throws when its referent is read below.
                WeakReference<PostOfficeListenner> receivers = ListenerManager.postOfficeListeners.get(key);
                // A key mapped to null, or a reference whose referent was collected, is skipped
                // and left in the map; with three entries and one referent collected, two
                // listeners are called.
                if(receivers != null && receivers.get() != null){
                    // The referent is read a second time, and the collector may clear it between
                    // the two reads, which is why it is checked again before use.
                    PostOfficeListenner listener = receivers.get();
                    if(listener != null){
                        // An exception from a listener leaves the loop, releases the lock and
                        // skips the listeners not yet reached.
                        listener.onPostOfficeResult(postCode);
                    }
                }
            }
        }
    }
    /**
     * Forwards the clicked position from askListClickListeners to onAskItemClick; the position is
     * not range-checked here.
     */
    public void notifyAskItemClicked(int position){
        synchronized (ListenerManager.askListClickListeners) {
            for(String key: ListenerManager.askListClickListeners.keySet()){
                WeakReference<AskListClickListener> receivers = ListenerManager.askListClickListeners.get(key);
                if(receivers != null && receivers.get() != null){
                    AskListClickListener listener = receivers.get();
                    if(listener != null){
                        listener.onAskItemClick(position);
                    }
                }
            }
        }
    }
    /**
     * Signals onAskSolved, with no payload, to each live entry of askSolveListeners.
     */
    public void notifyAskSolved(){
        synchronized (ListenerManager.askSolveListeners) {
            for(String key: ListenerManager.askSolveListeners.keySet()){
                WeakReference<AskSolveListener> receivers = ListenerManager.askSolveListeners.get(key);
                if(receivers != null && receivers.get() != null){
                    AskSolveListener listener = receivers.get();
                    if(listener != null){
                        listener.onAskSolved();
                    }
                }
            }
        }
    }
    /**
     * Passes url and code to onLoadDetailFound, where code fills that interface's position
     * parameter; a null url is passed through as is.
     */
    public void notifyLoadDetailFound(String url,int code){
        synchronized (ListenerManager.findLoadDetailListeners) {
            for(String key: ListenerManager.findLoadDetailListeners.keySet()){
                WeakReference<FindLoadDetailListener> receivers = ListenerManager.findLoadDetailListeners.get(key);
                if(receivers != null && receivers.get() != null){
                    FindLoadDetailListener listener = receivers.get();
                    if(listener != null){
                        listener.onLoadDetailFound(url,code);
                    }
                }
            }
        }
    }

    /**
     * Sends delete with item and position to myBADeleterListeners, the same map notifyBAChanged
     * reads, so each of those listeners gets both events.
     */
    public void notifyBADelete(String item,int position){
        synchronized (ListenerManager.myBADeleterListeners) {
            for(String key: ListenerManager.myBADeleterListeners.keySet()){
                WeakReference<MyBADeleterListener> receivers = ListenerManager.myBADeleterListeners.get(key);
                if(receivers != null && receivers.get() != null){
                    MyBADeleterListener listener = receivers.get();
                    if(listener != null){
                        listener.delete(item,position);
                    }
                }
            }
        }
    }

    /**
     * Also reads myBADeleterListeners, calling onBadItemChanged with loanApplicationId and state
     * in that order.
     */
    public void notifyBAChanged(int loanApplicationId,int state){
        synchronized (ListenerManager.myBADeleterListeners) {
            for(String key: ListenerManager.myBADeleterListeners.keySet()){
                WeakReference<MyBADeleterListener> receivers = ListenerManager.myBADeleterListeners.get(key);
                if(receivers != null && receivers.get() != null){
                    MyBADeleterListener listener = receivers.get();
                    if(listener != null){
                        listener.onBadItemChanged(loanApplicationId,state);
                    }
                }
            }
        }
    }
    /**
     * Forwards popId and position, in that order, to onLoanApplicationChanged on each live entry
     * of loanApplicationListeners.
     */
    public void notifyLoanApplication(int popId,int position){
        synchronized (ListenerManager.loanApplicationListeners) {
            for(String key: ListenerManager.loanApplicationListeners.keySet()){
                WeakReference<LoanApplicationListener> receivers = ListenerManager.loanApplicationListeners.get(key);
                if(receivers != null && receivers.get() != null){
                    LoanApplicationListener listener = receivers.get();
                    if(listener != null){
                        listener.onLoanApplicationChanged(popId,position);
                    }
                }
            }
        }
    }


    /**
     * Hands result unchanged to onQuestionVerified for every live entry of
     * questionVerifyListeners.
     */
    public void notifyQuestionVerified(int result){
        synchronized (ListenerManager.questionVerifyListeners) {
            for(String key: ListenerManager.questionVerifyListeners.keySet()){
                WeakReference<QuestionVerifyListener> receivers = ListenerManager.questionVerifyListeners.get(key);
                if(receivers != null && receivers.get() != null){
                    QuestionVerifyListener listener = receivers.get();
                    if(listener != null){
                        listener.onQuestionVerified(result);
                    }
                }
            }
        }
    }

    /**
     * Calls onCollectNameCleared on collectNameListeners, the map notifyNameCollected also reads.
     */
    public void notifyCollectNameCleared(){
        synchronized (ListenerManager.collectNameListeners) {
            for(String key: ListenerManager.collectNameListeners.keySet()){
                WeakReference<CollectNameListener> receivers = ListenerManager.collectNameListeners.get(key);
                if(receivers != null && receivers.get() != null){
                    CollectNameListener listener = receivers.get();
                    if(listener != null){
                        listener.onCollectNameCleared();
                    }
                }
            }
        }
    }

    /**
     * Delivers name to onNameCollected; a null name reaches listeners unchanged.
     */
    public void notifyNameCollected(String name){
        synchronized (ListenerManager.collectNameListeners) {
            for(String key: ListenerManager.collectNameListeners.keySet()){
                WeakReference<CollectNameListener> receivers = ListenerManager.collectNameListeners.get(key);
                if(receivers != null && receivers.get() != null){
                    CollectNameListener listener = receivers.get();
                    if(listener != null){
                        listener.onNameCollected(name);
                    }
                }
            }
        }
    }

    /**
     * Reports a position and its new checked state to onCheckBoxChanged on each live entry of
     * changeCheckBoxListeners.
     */
    public void notifyCheckBoxChanged(int position, boolean checked) {
        synchronized (ListenerManager.changeCheckBoxListeners){
            for (String key : ListenerManager.changeCheckBoxListeners.keySet()) {
                WeakReference<ChangeCheckBoxListener> receivers = ListenerManager.changeCheckBoxListeners.get(key);
                if (receivers != null && receivers.get() != null) {
                    ChangeCheckBoxListener listener = receivers.get();
                    if (listener != null) {
                        listener.onCheckBoxChanged(position,checked);
                    }
                }
            }
        }
    }

    /**
     * type and position are passed on to the listener unchanged.
     */
    public void notifyCarTextChanged(int type,int position) {
        // The lock on carTexListeners is reentrant, so a listener that calls this method again on
        // the same thread enters it instead of blocking.
        synchronized (ListenerManager.carTexListeners){
            for (String key : ListenerManager.carTexListeners.keySet()) {
                WeakReference<CarTexListener> receivers = ListenerManager.carTexListeners.get(key);
                if (receivers != null && receivers.get() != null) {
                    CarTexListener listener = receivers.get();
                    if (listener != null) {
                        listener.onCarTextChanged(type,position);
                    }
                }
            }
        }
    }

    /**
     * Calls onCarSafeReset on carSafeListeners, the map notifyCarSureInfoChanged shares.
     */
    public void notifyCarSafeReset() {
        synchronized (ListenerManager.carSafeListeners){
            for (String key : ListenerManager.carSafeListeners.keySet()) {
                WeakReference<CarSafeListener> receivers = ListenerManager.carSafeListeners.get(key);
                if (receivers != null && receivers.get() != null) {
                    CarSafeListener listener = receivers.get();
                    if (listener != null) {
                        listener.onCarSafeReset();
                    }
                }
            }
        }
    }
    /**
     * Passes the same CarSureInfo reference to every live listener, so a change one listener makes
     * to it is seen by the listeners called after it.
     */
    public void notifyCarSureInfoChanged(CarSureInfo carSureInfo) {
        synchronized (ListenerManager.carSafeListeners){
            for (String key : ListenerManager.carSafeListeners.keySet()) {
                WeakReference<CarSafeListener> receivers = ListenerManager.carSafeListeners.get(key);
                if (receivers != null && receivers.get() != null) {
                    CarSafeListener listener = receivers.get();
                    if (listener != null) {
                        listener.onCarSureInfoChanged(carSureInfo);
                    }
                }
            }
        }
    }
    /**
     * Sends onCarCounterReset through carCounterTextListeners, which also backs
     * notifyCarCounterChanged and notifyCarCounterRangeChanged.
     */
    public void notifyCarCounterReset() {
        synchronized (ListenerManager.carCounterTextListeners){
            for (String key : ListenerManager.carCounterTextListeners.keySet()) {
                WeakReference<CarCounterTextListener> receivers = ListenerManager.carCounterTextListeners.get(key);
                if (receivers != null && receivers.get() != null) {
                    CarCounterTextListener listener = receivers.get();
                    if (listener != null) {
                        listener.onCarCounterReset();
                    }
                }
            }
        }
    }
    /**
     * Forwards position to onCarCounterChanged on each live entry of carCounterTextListeners.
     */
    public void notifyCarCounterChanged(int position) {
        synchronized (ListenerManager.carCounterTextListeners){
            for (String key : ListenerManager.carCounterTextListeners.keySet()) {
                WeakReference<CarCounterTextListener> receivers = ListenerManager.carCounterTextListeners.get(key);
                if (receivers != null && receivers.get() != null) {
                    CarCounterTextListener listener = receivers.get();
                    if (listener != null) {
                        listener.onCarCounterChanged(position);
                    }
                }
            }
        }
    }
    /**
     * Passes year and month, unchecked and in that order, to onCarCounterRangeChanged.
     */
    public void notifyCarCounterRangeChanged(int year,int month) {
        synchronized (ListenerManager.carCounterTextListeners){
            for (String key : ListenerManager.carCounterTextListeners.keySet()) {
                WeakReference<CarCounterTextListener> receivers = ListenerManager.carCounterTextListeners.get(key);
                if (receivers != null && receivers.get() != null) {
                    CarCounterTextListener listener = receivers.get();
                    if (listener != null) {
                        listener.onCarCounterRangeChanged(year,month);
                    }
                }
            }
        }
    }

    /**
     * Keeps ChangeTextVListener's value-then-type order, the reverse of notifyCarTextChanged's
     * type-then-position order.
     */
    public void notifyTextValueChanged(int value,int type) {
        synchronized (ListenerManager.changeTextVListeners){
            for (String key : ListenerManager.changeTextVListeners.keySet()) {
                WeakReference<ChangeTextVListener> receivers = ListenerManager.changeTextVListeners.get(key);
                if (receivers != null && receivers.get() != null) {
                    ChangeTextVListener listener = receivers.get();
                    if (listener != null) {
                        listener.onTextValueChanged(value,type);
                    }
                }
            }
        }
    }
    /**
     * Hands one CaculateCounter reference to each live listener's onCounterUpdated, so all
     * listeners share the same object.
     */
    public void notifyLoanCounter(CaculateCounter counter) {
        synchronized (ListenerManager.loanListeners){
            for (String key : ListenerManager.loanListeners.keySet()) {
                WeakReference<LoanListener> receivers = ListenerManager.loanListeners.get(key);
                if (receivers != null && receivers.get() != null) {
                    LoanListener listener = receivers.get();
                    if (listener != null) {
                        listener.onCounterUpdated(counter);
                    }
                }
            }
        }
    }
    /**
     * Uses loanListeners, the map notifyLoanCounter reads, and calls onLoanFinished with no
     * payload.
     */
    public void notifyLoanChanged() {
        synchronized (ListenerManager.loanListeners){
            for (String key : ListenerManager.loanListeners.keySet()) {
                WeakReference<LoanListener> receivers = ListenerManager.loanListeners.get(key);
                if (receivers != null && receivers.get() != null) {
                    LoanListener listener = receivers.get();
                    if (listener != null) {
                        listener.onLoanFinished();
                    }
                }
            }
        }
    }
    /**
     * Forwards the clickable flag to onLandEnabledChanged on landListeners, the map
     * notifyLandStatus shares.
     */
    public void notifyLandEnabled(boolean clickable) {
        synchronized (ListenerManager.landListeners) {
            for(String key: ListenerManager.landListeners.keySet()){
                WeakReference<LandListener> receivers = ListenerManager.landListeners.get(key);
                if(receivers != null && receivers.get() != null){
                    LandListener listener = receivers.get();
                    if(listener != null){
                        listener.onLandEnabledChanged(clickable);
                    }
                }
            }
        }
    }
    /**
     * Sends exist and status together to onLandStatusChanged; status is passed even when exist is
     * false.
     */
    public void notifyLandStatus(boolean exist,int status) {
        synchronized (ListenerManager.landListeners) {
            for(String key: ListenerManager.landListeners.keySet()){
                WeakReference<LandListener> receivers = ListenerManager.landListeners.get(key);
                if(receivers != null && receivers.get() != null){
                    LandListener listener = receivers.get();
                    if(listener != null){
                        listener.onLandStatusChanged(exist,status);
                    }
                }
            }
        }
    }

    /**
     * Calls onHelperChosen with province and city on helperChooseListeners, the map
     * notifyHelperToggled and notifyHelperViewChecked also use.
     */
    public void notifyHelperChosen(String province, String city) {
        synchronized (ListenerManager.helperChooseListeners) {
            for(String key: ListenerManager.helperChooseListeners.keySet()){
                WeakReference<HelperChooseListener> receivers = ListenerManager.helperChooseListeners.get(key);
                if(receivers != null && receivers.get() != null){
                    HelperChooseListener listener = receivers.get();
                    if(listener != null){
                        listener.onHelperChosen(province, city);
                    }
                }
            }
        }
    }

    /**
     * Forwards islandhelper to onHelperToggled on each live entry of helperChooseListeners.
     */
    public void notifyHelperToggled(boolean islandhelper) {
        synchronized (ListenerManager.helperChooseListeners) {
            for(String key: ListenerManager.helperChooseListeners.keySet()){
                WeakReference<HelperChooseListener> receivers = ListenerManager.helperChooseListeners.get(key);
                if(receivers != null && receivers.get() != null){
                    HelperChooseListener listener = receivers.get();
                    if(listener != null){
                        listener.onHelperToggled(islandhelper);
                    }
                }
            }
        }
    }

    /**
     * Passes the View and the checked flag to onHelperViewChecked; this class keeps no reference
     * to the View once the loop ends.
     */
    public void notifyHelperViewChecked(View view, boolean checked) {
        synchronized (ListenerManager.helperChooseListeners) {
            for(String key: ListenerManager.helperChooseListeners.keySet()){
                WeakReference<HelperChooseListener> receivers = ListenerManager.helperChooseListeners.get(key);
                if(receivers != null && receivers.get() != null){
                    HelperChooseListener listener = receivers.get();
                    if(listener != null){
                        listener.onHelperViewChecked(view, checked);
                    }
                }
            }
        }
    }
}
