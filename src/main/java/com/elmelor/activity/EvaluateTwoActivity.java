/*
 * Shows the user's own rating of one answered topic as three read-only star ratings plus the
 * written comment. The topic arrives as the "topicId" intent extra. initData draws the evaluation
 * already cached in Util.myEvaluationInfo when its topic id matches, and requests it otherwise.
 * fetchEvaluation guards against duplicate requests, loadEvaluation sends the request under code
 * 0, and handleEvaluationResult stores the reply in the shared cache before showEvaluation reads
 * from it. onResume refetches once whenever Util.evaluationRefreshFlag has been set to 1.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elmelor.entity.MyEvaluationInfo;
import com.elmelor.entity.json.MyEvaluationResp;
import com.elmelor.entity.requestobject.HotQuestionDetailObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

public class EvaluateTwoActivity extends BaseActivity implements View.OnClickListener{

    private Button backBtn;

    private RatingBar attitudeRating;

    private RatingBar speedRating;

    private RatingBar qualityRating;

    private TextView contentText;

    /**
     * Topic whose evaluation is shown; it is also the key compared with the cached evaluation's
     * topic id.
     */
    private String topicId;

    /**
     * Last evaluation received here; the display itself reads Util.myEvaluationInfo, which is
     * given the same value on success.
     */
    private MyEvaluationInfo evaluationInfo;

    private final Object lock = new Object();

    /**
     * True from sending the request until its result is handled, so a second fetchEvaluation call
     * (for example from onResume) sends no duplicate request.
     */
    private boolean requesting = false;


    @Override
    protected void initViews() {
        backBtn = (Button) findViewById(R.id.uQ);
        attitudeRating = (RatingBar) findViewById(R.id.uR);
        speedRating = (RatingBar) findViewById(R.id.uS);
        qualityRating = (RatingBar) findViewById(R.id.uT);
        contentText = (TextView) findViewById(R.id.vb);
    }

    @Override
    protected void initData() {
        evaluationInfo = new MyEvaluationInfo();
        topicId = getIntent().getStringExtra("topicId");
        backBtn.setOnClickListener(this);
        // The cache is reused only when the topic id is non-empty and equal to the cached one; a
        // null cache, an empty id or another topic's evaluation all lead to a network fetch.
        if(Util.myEvaluationInfo != null){
            if(!TextUtils.isEmpty(topicId) && topicId.equals(Util.myEvaluationInfo.getTopicId())){
                showEvaluation();
            }else{
                fetchEvaluation();
            }
        }else{
            fetchEvaluation();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.em;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before fetching, so the refresh happens once per raised flag rather
        // than on every resume.
        if(Util.evaluationRefreshFlag == 1){
            Util.evaluationRefreshFlag = 0;
            fetchEvaluation();
        }
    }

    @Override
    protected String getPageName() {
        return getString(R.string.xD);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.uQ:
                trackClick(0);
                finish();
                break;
            default:
                break;
        }
    }

    private void loadEvaluation(){
        HotQuestionDetailObj detailObj = new HotQuestionDetailObj();
        detailObj.setTopicId(topicId);
        // Request code 0 is what handleNetEvent matches to route the reply to
        // handleEvaluationResult.
        DKHelperService.getInstance().MyEvaluationByTopicId(detailObj, new NetEventType<MyEvaluationResp>(getEventClass(),0, MyEvaluationResp.class,false));
    }

    @Override
    protected void handleNetEvent(NetEvent netEvent) {
        super.handleNetEvent(netEvent);
        switch (netEvent.type.requestCode){
            case 0:
                handleEvaluationResult(netEvent);
                break;
            default:
                break;
        }
    }

    private void handleEvaluationResult(NetEvent netEvent){
        synchronized (lock){
            // Cleared before the result is examined, so a later fetch is allowed whether this one
            // succeeded or failed.
            requesting = false;
        }
        end();
        switch (netEvent.getResult()){
            case SUCCESS:
                // The reply replaces the shared cache even when its content is null;
                // showEvaluation is then skipped, because it reads every field from that cache.
                evaluationInfo = ((MyEvaluationResp)netEvent.type.response).getContent();
                Util.myEvaluationInfo = evaluationInfo;
                if(evaluationInfo != null){
                      showEvaluation();
                }
                break;
            case FAILED:
                showToast(netEvent.getMessage());
                break;
        }
    }

    private void fetchEvaluation(){
        // Does nothing while a request is in flight.
        if (!requesting) {
            if (isNetworkAvailable()) {
                synchronized (lock) {
                    requesting = true;
                }
                showProgress(true);
                loadEvaluation();
            } else {
                showToast("网络异常，请检查您的网络");
                // Offline, falls back to drawing whatever evaluation is cached in
                // Util.myEvaluationInfo.
                if(Util.myEvaluationInfo != null){
                    showEvaluation();
                }
            }
        }
    }

    /**
     * Reads only Util.myEvaluationInfo, so callers must ensure it is non-null first; each of the
     * three call sites checks this.
     */
    private void showEvaluation(){
        attitudeRating.setRating(Util.myEvaluationInfo.getAttitude());
        speedRating.setRating(Util.myEvaluationInfo.getResponseSpeed());
        qualityRating.setRating(Util.myEvaluationInfo.getQuality());
        String content = Util.myEvaluationInfo.getEvaluateContent();
        // Null or empty text is replaced by a placeholder line drawn in a different color.
        if(content != null && !content.equals("")){
            contentText.setText(Util.myEvaluationInfo.getEvaluateContent());
        }else{
            contentText.setText("您什么也没有留下...");
            contentText.setTextColor(getResources().getColor(R.color.lt));
        }
    }

	private void trackClick(int type) {
		switch (type) {
		case 0:
			UtilEvent.onEvent(this, "问嘛/我的评价-返回");
			break;
		default:
			break;
		}
	}

}
