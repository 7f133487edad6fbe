/*
 * Builds the message centre, a list of message categories whose rows open the announcement list,
 * the activity list or the loan notice list. Each resume requests every category, sending three
 * stored timestamps, unless the user is coming back from login. handleNetEvent receives the reply
 * and classifyMessages keeps only types 1, 2 and 4 in displayList, the list bound to the adapter.
 * classifyMessages also sets the shared Util.hasNewMessage flag and sends a new or no-new
 * broadcast. The static returnFromLogin flag ties the loan-notice tap to onResume: it is set
 * before the login page opens and is read on the next resume.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.MessageTypeAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.MessageListInfo;
import com.elmelor.entity.MessageListInfo.ContentEntity;
import com.elmelor.entity.requestobject.MessageTypeObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.reveiver.MessageNewReveiver;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.pulltorefresh.XListView;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements OnClickListener {

    /**
     * 是否从登录页面返回
     */
    public static boolean returnFromLogin = false;

    @Override
    protected int getLayoutId() {
        return R.layout.jR;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.wX);
    }

    LinearLayout layoutRoot;

    XListView listView;

    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private Button retryButton;

    String errorMessage;

    /**
     * Passed to NetEventType as the request id. Pull-refresh and load-more are off, so the list
     * is never paged.
     */
    public final static int REQUEST_ID = 30;

    /**
     * Raw reply content, replaced as a whole on each success; only classifyMessages reads it.
     */
    private List<ContentEntity> contentList;

    /**
     * Handed to the adapter on the first success; later successes refill this same instance
     * through classifyMessages and then only call notifyDataSetChanged.
     */
    private List<ContentEntity> displayList;

    /**
     * Null until the first successful reply, when it is built once around displayList.
     */
    private MessageTypeAdapter adapter;
    private Context context;

    @Override
    protected void initViews() {
        layoutRoot = findViewById(R.id.aqR);
        setTitle(getString(R.string.wR));
        setHide(false);
        setRightStutesBtn(false, false, 0, "");
        listView = (XListView) findViewById(R.id.SV);
        emptyLayout = (RelativeLayout) findViewById(R.id.Ts);
        emptyImage = emptyLayout.findViewById(R.id.bQ);
        emptyText = emptyLayout.findViewById(R.id.bU);
        retryButton = emptyLayout.findViewById(R.id.er);
        retryButton.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果是从登陆页面返回 则进入借款通知页面
        if (returnFromLogin) {
            // 返回后的操作 标识设为false
            returnFromLogin = false;
            // Forwards only if a user code is now saved. If not, this resume neither forwards nor
            // requests the list, and the next resume reloads normally.
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                startActivity(new Intent(MessageActivity.this, LoanInformListActivity.class));
            }
        } else {
            // Clears any error or empty panel left from an earlier visit before loadMessageTypes
            // asks again.
            emptyLayout.setVisibility(View.GONE);
            loadMessageTypes();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        context = this;
        displayList = new ArrayList<>();
        contentList = new ArrayList<>();
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is shifted down by one before indexing, so position 1 reads
                // displayList element 0.
                ContentEntity info = displayList.get(position - 1);

                int type = info.getMsgType();
                //1    公告
                if (type == 1) {
                    trackClick(3);
                    Intent intent = new Intent(MessageActivity.this,
                            MessagePlacardActivity.class);
                    startActivity(intent);
                }
                //2    活动
                else if (type == 2) {
                    trackClick(2);
                    Intent intent = new Intent(MessageActivity.this,
                            MessageActionActivity.class);
                    startActivity(intent);
                }
                //4    贷款通知
                else if (type == 4) {
                    trackClick(4);
                    // 如果未登录 显示登录快捷登录页面
                    if ("请登录查看".equals(info.getMessage()) || !DkHelperAppaction.getInstance().hasSavedUserCode()) {
                        // 设置停留标识  返回此页面时 进入借款通知页面
                        returnFromLogin = true;
                        // 跳转至快捷登录页面
                        Bundle b = new Bundle();
                        // The bundle carries an image choice, a from label, and the source page
                        // and click names for the login page.
                        b.putInt("image", 1);
                        b.putString("from", getString(R.string.xe));
                        b.putString("SourcePage", "消息中心页");
                        b.putString("SourceClick", "贷款通知");
                        overlay(LandAndRegisterActivitiy.class, b);
                        // Called right after overlay so that the given enter and exit animations
                        // apply to the opening of the login page.
                        overridePendingTransition(R.anim.I,
                                R.anim.J);
                    } else {
                        // Logged in: the list opens directly, and this click is reported with an
                        // extra tag, because case 4 of trackClick only logs through UtilEvent.
                        overlay(LoanInformListActivity.class);
                        DKHelperUpload.reportEventWithExtra("消息中心页", "贷款通知", "4.9.1");
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.er:
                //"消息中心-点击页面刷新"
                trackClick(1);
                emptyLayout.setVisibility(View.GONE);
                showProgress(true);
                loadMessageTypes();
                break;
            // A tap on the panel itself only arrives here in state 0, because showState disables
            // the panel in every other state.
            case R.id.Ts:
                //"消息中心-点击页面刷新"
                emptyLayout.setVisibility(View.GONE);
                trackClick(1);
                showProgress(true);
                loadMessageTypes();
                break;
            // The back control only logs the event here, after super.onClick has run.
            case R.id.IS:
                //"消息中心-返回"
                trackClick(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        trackClick(0);
    }

    /**
     * Reads the saved timestamps and sends them with the category request. MessagePlacardActivity
     * saves sysTime, and MessagePersonalActivity saves personalTime, which goes out as privTime.
     * The reply comes back to handleNetEvent under REQUEST_ID. When offline, it ends the progress
     * and shows the retry panel instead.
     */
    private void loadMessageTypes() {
        if (isNetworkAvailable()) {
            showProgress(true);
            String sysTime = LastingSharedPref.getInstance(this).getSysTime();
            String actTime = LastingSharedPref.getInstance(this).getActTime();
            String personalTime = LastingSharedPref.getInstance(this)
                    .getPersonalTime();
            MessageTypeObj para = new MessageTypeObj();
            para.setActTime(actTime);
            para.setSysTime(sysTime);
            para.setPrivTime(personalTime);
            DKHelperService.getInstance()
                    .getMessageTypeAll(para,
                            new NetEventType<>(getEventClass(),
                                    REQUEST_ID, MessageListInfo.class,
                                    false));
        } else {
            end();
            showState(0);
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // The cast runs before the switch, but the response is only used in the SUCCESS branch.
        MessageListInfo data = (MessageListInfo) event.type.response;
        switch (event.getResult()) {
            case SUCCESS:
                contentList.clear();
                contentList = data.getContent();
                // An earlier empty or error state hid the list, so it is made visible again before
                // refilling.
                if (listView.getVisibility() == View.GONE) {
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                classifyMessages(contentList);
                if (adapter == null) {
                    adapter = new MessageTypeAdapter(MessageActivity.this, displayList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // A reply with nothing left after filtering hides the list again behind the empty
                // panel; for example, a reply holding only type 3 items ends here.
                if (displayList.size() == 0) {
                    showState(1);
                }
                end();
                break;
            case FAILED:
                end();
                // Falls back to a local string when the event has no message; showState(2) puts
                // this text in the panel.
                errorMessage = event.getMessage() == null ? getString(R.string.Ej) : event.getMessage();
                showState(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 跟踪点击
     *
     * @param trackEnum <p> 0. 返回</p><p>1. 点击页面刷新</p><p> 2. 活动消息</p><p>3.公告</p><p>4.贷款通知</p>
     */
    private void trackClick(int trackEnum) {
        // Cases 1 to 3 also report through DKHelperUpload; cases 0 and 4 only log through
        // UtilEvent, and any other code does nothing.
        switch (trackEnum) {
            case 0:
                UtilEvent.onEvent(context, "消息中心-返回");
                break;
            case 1:
                UtilEvent.onEvent(context, "消息中心-点击页面刷新");
                DKHelperUpload.reportEvent("消息中心", "点击页面刷新");
                break;
            case 2:
                UtilEvent.onEvent(context, "消息中心-活动消息");
                DKHelperUpload.reportEvent("消息中心", "活动消息");
                break;
            case 3:
                UtilEvent.onEvent(context, "消息中心-公告");
                DKHelperUpload.reportEvent("消息中心", "公告");
                break;
            case 4:
                UtilEvent.onEvent(context, "消息中心-贷款通知");
                break;
            default:
                break;
        }
    }

    /**
     * Always shows the panel, hides the list and disables the panel; only state 0 enables it
     * again, so a tap on the panel retries. State 0 keeps the image and text the panel last showed
     * and reveals the retry button. States 1 and 2 set the empty or error image and hide the
     * button.
     */
    private void showState(int state) {
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyLayout.setEnabled(false);
        switch (state) {
            case 0://error
                emptyLayout.setEnabled(true);
                retryButton.setVisibility(View.VISIBLE);
                break;
            case 1://empty
                emptyImage.setImageResource(R.drawable.tC);
                emptyText.setText(R.string.yA);
                retryButton.setVisibility(View.GONE);
                break;
            case 2:
                emptyImage.setImageResource(R.drawable.bt);
                emptyText.setText(errorMessage);
                retryButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 根据消息的msgType字段分类
     *
     * @param list 消息列表
     */
    private void classifyMessages(List<ContentEntity> list) {
        // Keeps items of types 1, 2 and 4 in their original order and drops every other type. For
        // each kept type it notes whether any item has isNew equal to "1".
        int size = list.size();
        // Cleared in place rather than reassigned, since this instance is the one given to the
        // adapter.
        displayList.clear();
        Boolean isNewPlacard = false;
        Boolean isNewActivity = false;
        Boolean isNewSelfHelp = false;

        for (int i = 0; i < size; i++) {
            ContentEntity info = list.get(i);
            //1    公告
            if (1 == info.getMsgType()) {
                if ("1".equals(info.getIsNew())) {
                    isNewPlacard = true;
                }
                displayList.add(list.get(i));
            }
            //2    活动
            else if (2 == info.getMsgType()) {
                if ("1".equals(info.getIsNew())) {
                    isNewActivity = true;
                }
                displayList.add(list.get(i));
            }
            //4    贷款通知
            else if (4 == info.getMsgType()) {
                if ("1".equals(info.getIsNew())) {
                    isNewSelfHelp = true;
                }
                displayList.add(list.get(i));
            }
        }

        //活动、公告消息均无新消息，为隐藏小圆点
        if (isNewActivity || isNewPlacard) {
            // True only when an announcement or activity is new. A new loan notice alone leaves it
            // false: new type 4 with old types 1 and 2 gives false here.
            Util.hasNewMessage = true;
        }else {
            Util.hasNewMessage = false;
        }
        // Any new item among the three kept types sends the ok action, otherwise the no action, so
        // one broadcast goes out after every successful load.
        if (isNewSelfHelp || isNewPlacard || isNewActivity) {
            MessageNewReveiver.sendMessageNewBroadcast(MessageActivity.this, "com.yixin.dkhepler.messagenew_ok");
        } else {
            MessageNewReveiver.sendMessageNewBroadcast(MessageActivity.this, "com.yixin.dkhepler.messagenew_no");
        }
    }
}
