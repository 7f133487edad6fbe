/*
 * Polls the auth-result service for report checks. scheduleTask starts only the identity check
 * (rType "1"), first after 2 minutes and then every 30 seconds. On each tick, if the network is
 * up, the task starts a worker thread. The worker builds a JSON body from the process token, the
 * report check id and the rType, encrypts it and calls getAuthResult. Result code 0 stops polling,
 * clears the token, sets the main-refresh flag, sends the "action_refresh_main" broadcast and
 * copies name, id number and job code into the stored UserProfile. Result code 9000 stops polling
 * and clears the token without refreshing. queryJdReportStatus follows the same pattern with rType
 * "2", using the jdTimer and jdTask fields. buildProfileJson encrypts a profile into a request
 * string the same way.
 */
package com.elmelor.request;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.Codes;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.VerifyResultContent;
import com.elmelor.entity.json.AuthResultResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.net.DKHelperRequestFactory;
import com.dranevex.lm.smscrawler.util.AES.AESUtils;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.NetWorkHelper;
import com.dkhelperpro.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询身份证认证结果 & 京东认证结果
 */
public class DKHelperQueryReport {

    /**
     * Created by getInstance on its first call and returned unchanged on every later call.
     */
    private static DKHelperQueryReport instance;

    public static DKHelperQueryReport getInstance(){
        if(instance == null){
            instance = new DKHelperQueryReport();
        }
        return instance;
    }

    /**
     * Synchronized on this instance, the same lock the identity worker takes before it clears the
     * token. So replacing identityTimer and identityTask cannot interleave with that check. Only
     * type 0 is handled; any other value does nothing. The first check always waits 120000 ms.
     */
    public synchronized void scheduleTask(int type){

        switch (type){

            case 0:

                if(identityTimer != null){
                    identityTimer.cancel();
                }
                if(identityTask != null){
                    identityTask.cancel();
                }

                identityTimer = new Timer();
                identityTask = new IdentityTask();

                // Fixed-delay schedule: first run after initialDelayMs, then every periodMs.
                identityTimer.schedule(identityTask,initialDelayMs,periodMs);

                break;
        }
    }

    /**
     * Volatile so the timer and worker threads read the newest pair that scheduleTask stored.
     */
    private volatile Timer identityTimer;
    private Timer jdTimer;

    private volatile IdentityTask identityTask;
    private JdTask jdTask;


    /**
     * Runs on the identity Timer's thread. With no network the tick is skipped and retried 30 s
     * later.
     */
    class IdentityTask extends TimerTask{

        @Override
        public void run() {

            if(NetWorkHelper.isNetworkAvailable(DkHelperAppaction.getInstance().getApplicationContext())){
                queryIdentityReportStatus();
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

    private void queryIdentityReportStatus(){

        // Captured before the worker thread starts. The worker then cancels the pair that fired
        // it, and it can tell whether scheduleTask has replaced that pair since.
        final Timer ownTimer = identityTimer;
        final IdentityTask ownTask = identityTask;

        // The request runs off the timer thread, so a slow call does not hold the timer.
        // Overlapping workers are possible if a call outlasts the 30 s period.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final Context applicationContext = DkHelperAppaction.getInstance().getApplicationContext();
                boolean hasSavedUserCode = DkHelperAppaction.getInstance().hasSavedUserCode();

                String identity_token = LastingSharedPref.getInstance(applicationContext).getProcessTokenIdt();
                String report_id = LastingSharedPref.getInstance(applicationContext).getReportCheckId();

                // If the user code, the identity token or the report check id is null or "",
                // polling stops through the else branch.
                if(hasSavedUserCode && ! TextUtils.isEmpty(identity_token) && !TextUtils.isEmpty(report_id)){

                    try {

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("process_token",identity_token);
                        jsonObject.put("reportCheckId",report_id);
                        // rType "1" selects the identity result; queryJdReportStatus sends "2" to
                        // the same getAuthResult call.
                        jsonObject.put("rType","1");

                        String identityDatas = AESUtils.encrypt(jsonObject.toString());
                        identityDatas = identityDatas.replace("+", "*");

                        AuthResultResp authResultResp = DKHelperRequestFactory.getService().getAuthResult(applicationContext,identityDatas);

                        if(authResultResp != null){

                            // Code 0 is the finished case handled below, 9000 stops polling
                            // without a refresh, and any other code or a null response keeps
                            // polling.
                            if(authResultResp.getResCode() == 0){

                                VerifyResultContent content = authResultResp.getContent();

                                //清除保存的processToken
                                synchronized (DKHelperQueryReport.this){
                                    // identityTask == ownTask holds only while no scheduleTask
                                    // call has replaced the pair since this worker started. The
                                    // token is cleared only then, so a token that belongs to a
                                    // newer poll is not cleared. Holding the lock keeps the check
                                    // and the clear together.
                                    if(identityTask == ownTask){
                                        LastingSharedPref.getInstance(applicationContext).setProcessTokenIdt("");
                                    }
                                }

                                // The captured pair is cancelled even when a newer pair exists, so
                                // the newer polling keeps running.
                                ownTimer.cancel();
                                ownTask.cancel();

                                //设置main refresh标志位为true
                                LastingSharedPref.getInstance(applicationContext).setNeedRefreshMain("1");

                                //发广播刷新刷新主界面
                                Intent refreshIntent = new Intent();
                                // Receivers registered for this action string are the ones that
                                // refresh; sendBroadcast works from this background thread.
                                refreshIntent.setAction("action_refresh_main");
                                applicationContext.sendBroadcast(refreshIntent);

                                // With null content the refresh still happens, but the stored
                                // profile is left unchanged.
                                if(content != null){

                                    // Reads and writes the "save" store in private mode; the
                                    // profile and the job dictionary both come from it.
                                    ComplexPreferences cp = ComplexPreferences.getInstance(applicationContext,
                                            "save", Context.MODE_PRIVATE);

                                    UserProfile userProfile = cp.get("userProfile", UserProfile.class);

                                    Codes codes = cp.get("dict_table_for_user_profile", Codes.class);

                                    // Both objects are required because the dictionary is used for
                                    // the job mapping. If either is missing, the name, id number
                                    // and auth flags are not written either.
                                    if(userProfile != null && codes != null){
                                        userProfile.setName(content.getName());
                                        userProfile.setIdNo(content.getIdCardNo());

                                        //设置信息状态
                                        userProfile.setNameAuth("1");
                                        userProfile.setIdNoAuth("1");

                                        // Fallback mapping before the dictionary lookup: "1" gives
                                        // career_1 and "1", "2" gives career_2 and "9", "3" gives
                                        // career_3 and "6". Any other non-empty value, for example
                                        // "5", keeps career_1 and "1". An empty career leaves the
                                        // job field untouched.
                                        if (!TextUtils.isEmpty(content.getCarrer())) {
                                            String job_name = applicationContext.getString(R.string.job_name_career_1);
                                            String job_type = "1";
                                            if (content.getCarrer().equals("1")) {
                                                job_name = applicationContext.getString(R.string.job_name_career_1);
                                                job_type = "1";
                                            } else if (content.getCarrer().equals("2")) {
                                                job_name = applicationContext.getString(R.string.job_name_career_2);
                                                job_type = "9";
                                            } else if (content.getCarrer().equals("3")) {
                                                job_name = applicationContext.getString(R.string.job_name_career_3);
                                                job_type = "6";
                                            }

                                            //按职业名称匹配字典中的编码
                                            List<UserProfileEntity> jobs = codes.getProductTags();
                                            // The first entry whose name equals job_name wins;
                                            // null entries and entries with null names are
                                            // skipped. For example, with career "3" and no
                                            // dictionary entry named career_3, the job stays "6".
                                            if (jobs != null && !jobs.isEmpty()) {
                                                for (UserProfileEntity job : jobs) {
                                                    if (job == null) continue;
                                                    if (job.getName() == null) continue;
                                                    if (job.getName().equals(job_name)) {
                                                        job_type = job.getCode();
                                                        break;
                                                    }
                                                }
                                            }
                                            userProfile.setJob(job_type);
                                        }

                                        //更新userProfile
                                        cp.put("userProfile", userProfile);
                                        // Nothing is persisted until commit, so the put above
                                        // alone does not save the profile.
                                        cp.commit();
                                    }
                                }

                            }else if(authResultResp.getResCode() == 9000){

                                synchronized (DKHelperQueryReport.this){
                                    if(identityTask == ownTask){
                                        LastingSharedPref.getInstance(applicationContext).setProcessTokenIdt("");
                                    }
                                }
                                ownTimer.cancel();
                                ownTask.cancel();
                            }
                        }


                    } catch (JSONException e) {
                        //nothing to do
                    } catch (BusinessException e) {
                        //nothing to do
                    }
                }else{
                    ownTimer.cancel();
                    ownTask.cancel();
                }
            }
        }).start();
    }

    /**
     * Unlike the identity worker, this takes no snapshot and no lock. It reads and cancels
     * whatever jdTimer and jdTask hold when each line runs.
     */
    private void queryJdReportStatus(){

        new Thread(new Runnable() {
            @Override
            public void run() {

                final Context applicationContext = DkHelperAppaction.getInstance().getApplicationContext();
                boolean hasSavedUserCode = DkHelperAppaction.getInstance().hasSavedUserCode();

                String jd_token = LastingSharedPref.getInstance(applicationContext).getProcessTokenJd();
                String report_id = LastingSharedPref.getInstance(applicationContext).getReportCheckId();

                // Same precondition as the identity check, using the jd token. If it fails,
                // polling stops.
                if(hasSavedUserCode && ! TextUtils.isEmpty(jd_token) && !TextUtils.isEmpty(report_id)){

                    try {

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("process_token",jd_token);
                        jsonObject.put("reportCheckId",report_id);
                        jsonObject.put("rType","2");

                        String jdDatas = AESUtils.encrypt(jsonObject.toString());

                        jdDatas = jdDatas.replace("+","*");

                        AuthResultResp authResultResp = DKHelperRequestFactory.getService().getAuthResult(applicationContext,jdDatas);

                        if(authResultResp != null){

                            // Same result codes as the identity check. Code 0 clears the jd token
                            // without checking whether it has been replaced, then refreshes.
                            if(authResultResp.getResCode() == 0){

                                VerifyResultContent jdContent = authResultResp.getContent();

                                LastingSharedPref.getInstance(applicationContext).setProcessTokenJd("");

                                jdTimer.cancel();
                                jdTask.cancel();

                                //设置main refresh标志位为true
                                LastingSharedPref.getInstance(applicationContext).setNeedRefreshMain("1");

                                //发广播刷新刷新主界面
                                Intent refreshIntent = new Intent();
                                refreshIntent.setAction("action_refresh_main");
                                applicationContext.sendBroadcast(refreshIntent);

                                // On success the worker ends here whether or not content came
                                // back. No profile fields are copied for this report.
                                if(jdContent == null){
                                    return;
                                }

                            }else if(authResultResp.getResCode() == 9000){
                                // Code 9000 clears the jd token and stops polling without setting
                                // the refresh flag.
                                LastingSharedPref.getInstance(applicationContext).setProcessTokenJd("");

                                jdTimer.cancel();
                                jdTask.cancel();
                            }
                        }


                    } catch (JSONException e) {
                        //nothing to do
                    } catch (BusinessException e) {
                        //nothing to do
                    }
                }else{
                    jdTimer.cancel();
                    jdTask.cancel();
                }
            }
        }).start();
    }

    /**
     * Adds only fields that are neither null nor "". For example, a profile with just name and job
     * gives {"name":…,"job":…}, which is then encrypted and has '+' replaced by '*'. Returns null
     * if building the JSON throws JSONException.
     */
    private String buildProfileJson(UserProfile userProfile){

        String result = null;

        try {
            JSONObject jsonObject = new JSONObject();

            if(!TextUtils.isEmpty(userProfile.getName())){
                jsonObject.put("name",userProfile.getName());
            }
            if(!TextUtils.isEmpty(userProfile.getAge())){
                jsonObject.put("age",userProfile.getAge());
            }
            if(!TextUtils.isEmpty(userProfile.getSex())){
                jsonObject.put("sex",userProfile.getSex());
            }
            if(!TextUtils.isEmpty(userProfile.getIdNo())){
                jsonObject.put("idNo",userProfile.getIdNo());
            }
            if(!TextUtils.isEmpty(userProfile.getJob())){
                jsonObject.put("job",userProfile.getJob());
            }
            if(!TextUtils.isEmpty(userProfile.getSalary())){
                jsonObject.put("salary",userProfile.getSalary());
            }
            if(!TextUtils.isEmpty(userProfile.getAddress())){
                jsonObject.put("address",userProfile.getAddress());
            }
            if(!TextUtils.isEmpty(userProfile.getEstate())){
                jsonObject.put("estate",userProfile.getEstate());
            }
            if(!TextUtils.isEmpty(userProfile.getCarState())){
                jsonObject.put("carState",userProfile.getCarState());
            }
            if(!TextUtils.isEmpty(userProfile.getDebtState())){
                jsonObject.put("debtState",userProfile.getDebtState());
            }
            if(!TextUtils.isEmpty(userProfile.getEmail())){
                jsonObject.put("email",userProfile.getEmail());
            }

            result = jsonObject.toString();
            result = AESUtils.encrypt(result);
            result = result.replace("+","*");
        } catch (JSONException e) {
            //nothing to do
        }

        return result;
    }

    /**
     * 30 * 1000 = 30000 ms between checks.
     */
    private static final long periodMs = 30 * 1000;
    /**
     * 2 * 60 * 1000 = 120000 ms before the first identity check.
     */
    private static final long initialDelayMs = 2 * 60 * 1000;

}
