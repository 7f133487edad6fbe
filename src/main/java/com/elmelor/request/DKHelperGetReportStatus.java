/*
 * Polls the server every 30 seconds for the state of two reports, "tel" (type 0) and "jd" (type
 * 1). Each type has its own Timer and TimerTask pair, held in this singleton and replaced whenever
 * scheduleTask is called. On each tick, if the network is up, the task starts a worker thread. The
 * worker reads a process token and the loan id from LastingSharedPref, encrypts them into one
 * request string and calls the service. Any result code other than 4211 stops that type's polling,
 * clears the token if no newer token replaced it, sets the main-refresh flag and posts
 * "init_reportstatus" on the event bus.
 */
package com.elmelor.request;

import android.content.Context;
import android.text.TextUtils;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.http.EventBusProvider;
import com.elmelor.net.DKHelperRequestFactory;
import com.dranevex.lm.smscrawler.util.AES.AESUtils;
import com.elmelor.utils.NetWorkHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 轮询获取报告状态
 */
public class DKHelperGetReportStatus {

    /**
     * Created by getInstance on its first call and returned unchanged on every later call.
     */
    private static DKHelperGetReportStatus instance;

    public static DKHelperGetReportStatus getInstance(){
        if(instance == null){
            instance = new DKHelperGetReportStatus();
        }
        return instance;
    }

    /**
     * Type 0 restarts tel polling and type 1 restarts jd polling; any other value does nothing.
     * When delay is true the first check waits initialDelayMs (120000 ms), otherwise it runs at
     * once; after that checks repeat every periodMs (30000 ms).
     */
    public void scheduleTask(int type,boolean delay){

        switch (type){
            case 0:
                // The old pair is cancelled before it is replaced, so at most one timer per type
                // keeps firing. A cancelled TimerTask cannot be scheduled again, so a new Timer
                // and a new task are created each time.
                if(telTimer != null){
                    telTimer.cancel();
                }
                if(telTask != null){
                    telTask.cancel();
                }
                telTimer = new Timer();
                telTask = new TelTask();

                long telDelayMs = 0;
                if(delay){
                    telDelayMs = initialDelayMs;
                }
                // With a period argument, Timer.schedule runs with a fixed delay, so each run is
                // timed from the start of the previous run. Each run only starts a worker thread
                // and returns.
                telTimer.schedule(telTask,telDelayMs,periodMs);

                break;
            case 1:
                if(jdTimer != null){
                    jdTimer.cancel();
                }
                if(jdTask != null){
                    jdTask.cancel();
                }
                jdTimer = new Timer();
                jdTask = new JdTask();

                long jdDelayMs = 0;
                if(delay){
                    jdDelayMs = initialDelayMs;
                }
                jdTimer.schedule(jdTask,jdDelayMs,periodMs);

                break;
        }
    }

    /**
     * These fields are overwritten by each scheduleTask call. Workers copy them when they start,
     * so a later replacement does not change which pair a worker cancels.
     */
    private Timer telTimer;
    private Timer jdTimer;

    private TelTask telTask;
    private JdTask jdTask;

    /**
     * Runs on the tel Timer's thread. When there is no network the tick is skipped and the timer
     * keeps firing, so the check is tried again 30 s later.
     */
    class TelTask extends TimerTask {

        @Override
        public void run() {

            if(NetWorkHelper.isNetworkAvailable(DkHelperAppaction.getInstance().getApplicationContext())){
                queryTelReportStatus();
            }
        }
    }

    class JdTask extends TimerTask{

        @Override
        public void run() {

            if(NetWorkHelper.isNetworkAvailable(DkHelperAppaction.getInstance().getApplicationContext())){
                queryJdReportStatus();
            }
        }
    }

    private void queryTelReportStatus(){

        // Taken on the timer thread before the worker starts. If scheduleTask later installs a new
        // pair, this worker still cancels only the pair that fired it.
        final Timer ownTimer = telTimer;
        final TelTask ownTask = telTask;
        // The request runs on its own thread, so the timer thread returns at once. If a request
        // takes longer than the 30 s period, the next tick can start another worker while the
        // first is still running.
        new Thread(new Runnable() {
            @Override
            public void run() {

                final Context applicationContext = DkHelperAppaction.getInstance().getApplicationContext();
                boolean hasSavedUserCode = DkHelperAppaction.getInstance().hasSavedUserCode();

                String tel_token = LastingSharedPref.getInstance(applicationContext).getProcessTokenIdt();
                String loan_id = LastingSharedPref.getInstance(applicationContext).getLoanAssessId();

                // TextUtils.isEmpty is true for both null and "". If the user code, the token or
                // the loan id is missing, the else branch stops this type's polling instead of
                // retrying.
                if(hasSavedUserCode && ! TextUtils.isEmpty(tel_token) && !TextUtils.isEmpty(loan_id)){

                    try {

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("processToken",tel_token);
                        // The id is sent as a JSON number. A non-numeric loan id throws
                        // NumberFormatException. The catch below swallows it, so the timer keeps
                        // running and fails the same way on each tick.
                        jsonObject.put("id",Integer.valueOf(loan_id));

                        String jkDatas = AESUtils.encrypt(jsonObject.toString());

                        // Every '+' in the encrypted text is replaced by '*'. Each request string
                        // built in these files uses the same substitution.
                        jkDatas = jkDatas.replace("+","*");

                        BaseResp authResultResp = DKHelperRequestFactory.getService().getTelReportStatus(applicationContext,jkDatas);

                        // A null response leaves the timer running, so the query is repeated on
                        // the next tick.
                        if(authResultResp != null){

                            // Only code 4211 keeps polling. Every other code, whether success or
                            // error, ends polling for this type and triggers the refresh steps
                            // below.
                            if(authResultResp.getResCode() != 4211){

                                //取消当前定时器
                                cancelTelTask(ownTimer, ownTask);

                                //清除保存的processToken，新的轮询已换了token时不清
                                if(tel_token.equals(LastingSharedPref.getInstance(applicationContext).getProcessTokenIdt())){
                                    LastingSharedPref.getInstance(applicationContext).setProcessTokenIdt("");
                                }

                                //设置main refresh标志位为true
                                LastingSharedPref.getInstance(applicationContext).setNeedRefreshMain("1");

                                // Subscribers on the shared bus receive this plain string event
                                // after either report type finishes.
                                EventBusProvider.getBus().post("init_reportstatus");
                            }
                        }

                    } catch (Exception e) {
                        //nothing to do
                    }

                }else{
                    cancelTelTask(ownTimer, ownTask);
                }
            }

        }).start();

    }

    /**
     * Same flow as queryTelReportStatus, but it reads the jd token, uses the jd timer pair and
     * calls getBizReportStatus.
     */
    private void queryJdReportStatus(){

        final Timer ownTimer = jdTimer;
        final JdTask ownTask = jdTask;
        new Thread(new Runnable() {
            @Override
            public void run() {

                final Context applicationContext = DkHelperAppaction.getInstance().getApplicationContext();
                boolean hasSavedUserCode = DkHelperAppaction.getInstance().hasSavedUserCode();

                String jd_token = LastingSharedPref.getInstance(applicationContext).getProcessTokenJd();
                String loan_id = LastingSharedPref.getInstance(applicationContext).getLoanAssessId();

                if(hasSavedUserCode && ! TextUtils.isEmpty(jd_token) && !TextUtils.isEmpty(loan_id)){

                    try {

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("processToken",jd_token);
                        jsonObject.put("id",Integer.valueOf(loan_id));

                        String jkDatas = AESUtils.encrypt(jsonObject.toString());

                        jkDatas = jkDatas.replace("+","*");

                        BaseResp authResultResp = DKHelperRequestFactory.getService().getBizReportStatus(applicationContext,jkDatas);

                        if(authResultResp != null){

                            if(authResultResp.getResCode() != 4211){

                                //取消当前定时器
                                cancelJdTask(ownTimer, ownTask);

                                //清除保存的processToken，新的轮询已换了token时不清
                                if(jd_token.equals(LastingSharedPref.getInstance(applicationContext).getProcessTokenJd())){
                                    LastingSharedPref.getInstance(applicationContext).setProcessTokenJd("");
                                }

                                //设置main refresh标志位为true
                                LastingSharedPref.getInstance(applicationContext).setNeedRefreshMain("1");

                                EventBusProvider.getBus().post("init_reportstatus");
                            }
                        }

                    } catch (Exception e) {
                        //nothing to do
                    }
                }else{
                    cancelJdTask(ownTimer, ownTask);
                }
            }
        }).start();
    }

    /**
     * Cancels the timer and task that started the worker, not a newer pair that scheduleTask may
     * have made since. It is called from the worker thread, not the timer thread.
     */
    private void cancelTelTask(Timer timer, TimerTask task){
        // Cancelling a Timer discards its scheduled tasks and ends its thread once the current run
        // finishes. Cancelling a timer that is already cancelled has no further effect.
        timer.cancel();
        task.cancel();
    }

    /**
     * Same as cancelTelTask, for the pair captured by a jd worker.
     */
    private void cancelJdTask(Timer timer, TimerTask task){
        timer.cancel();
        task.cancel();
    }

    /**
     * 30 * 1000 = 30000 ms between checks for both types.
     */
    private static final long periodMs = 30 * 1000;
    /**
     * 2 * 60 * 1000 = 120000 ms before the first check, used only when scheduleTask gets delay =
     * true.
     */
    private static final long initialDelayMs = 2 * 60 * 1000;
}
