/*
 * Shows the credit-card tab and loads its data only once both the view exists and the fragment is
 * visible to the user, using the viewCreated and dataLoaded flags to start the load from either
 * onCreateView or setUserVisibleHint. The first request, with request code 0, fills the bank grid,
 * the special-subject grid, the editor's pick card and the purpose slots. On success it chains a
 * hot-cards request with request code 1. That handler reveals the content through showState(1),
 * which is the only place dataLoaded becomes true. The click handlers read the lists filled by
 * those responses and open list, detail or web screens with bundles, reporting each tap as an
 * event.
 */
package com.elmelor.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.OnItemClickListener;
import com.elmelor.activity.CreditCardDetailActivity;
import com.elmelor.activity.CreditCardListActivity;
import com.elmelor.activity.WebBrowser;
import com.elmelor.adapter.CreditCardAadpter;
import com.elmelor.adapter.MainHotCreditAdapter;
import com.elmelor.adapter.PurposeAdapter;
import com.elmelor.adapter.SpecialAadpter;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CreditCardInfo;
import com.elmelor.entity.CreditCardRpt;
import com.elmelor.entity.CreditCardTabZ;
import com.elmelor.entity.EditorSelectInfo;
import com.elmelor.entity.HotCardZ;
import com.elmelor.entity.HotCreditCardContent;
import com.elmelor.entity.PurposeInfo;
import com.elmelor.entity.SpecialSubjectInfo;
import com.elmelor.entity.json.CreditCardTabResp;
import com.elmelor.entity.json.HotCreditCardResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilLog;
import com.elmelor.views.GrapeGridview;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 信用卡Tab
 */
public class FragmentCreditCard extends BasicFragment implements View.OnClickListener, OnItemClickListener {

    /**
     * The scroll view holds all loaded sections, while errorLayout and emptyLayout replace it;
     * showState switches among these three panels.
     */
    private ScrollView contentScrollView;
    private RelativeLayout bankLayout;
    private RelativeLayout specialLayout;
    private RelativeLayout cardSelectLayout;
    private RelativeLayout purposeLayoutOne;
    private RelativeLayout purposeLayoutTwo;
    private RelativeLayout purposeContainerLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    private RelativeLayout hotCardLayout;

    private GrapeGridview bankGrid;
    private GrapeGridview specialGrid;
    private GrapeGridview purposeGrid;
    private ListView hotCardList;
    private TextView moreCardsButton;
    private Button retryButton;

    private ImageView cardSelectImageTwo;
    private ImageView cardSelectImage;
    private TextView cardSelectTitle;
    private TextView cardSelectDescOne;
    private TextView cardSelectDescTwo;
    private TextView cardSelectIcon;

    private ImageView purposeImageOne;
    private ImageView purposeImageTwo;
    private TextView purposeNameOne;
    private TextView purposeNameTwo;
    private TextView purposeReserveOne;
    private TextView purposeReserveTwo;

    /**
     * The click listeners index these lists directly by adapter position, so each must remain the
     * same list object that was handed to its adapter.
     */
    private List<CreditCardInfo> bankList;
    private List<SpecialSubjectInfo> specialSubjectList;
    private List<EditorSelectInfo> cardSelectList;
    private List<PurposeInfo> purposeList;
    private List<HotCreditCardContent> hotCreditCardList;

    /**
     * The first element of the cardSelect list; it is read again in onClick when the editor's pick
     * card is tapped.
     */
    private EditorSelectInfo selectedCardSelect;
    /**
     * The two top purpose entries, shown in fixed slots. When more than two entries arrive, these
     * are removed from purposeList.
     */
    private PurposeInfo purposeOne;
    private PurposeInfo purposeTwo;

    /**
     * viewCreated prevents a load before the views exist. dataLoaded is set only when the
     * hot-cards request succeeds, so any failure lets the next visibility change reload.
     */
    private boolean viewCreated = false;
    private boolean dataLoaded = false;
    private DisplayImageOptions imageOptions;

    public static FragmentCreditCard newInstance() {
        return new FragmentCreditCard();
    }

    @Override
    protected String getPageName() {
        return "信用卡页";
    }

    @Override
    protected void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eX, null);
        initViews(view);
        initControl();
        // Set only after the views are bound, so a setUserVisibleHint call arriving earlier skips
        // the load instead of touching null views.
        viewCreated = true;
        // Covers the case where the fragment was already visible before its view existed, because
        // setUserVisibleHint could not load at that point.
        if (getUserVisibleHint() && !dataLoaded) {
            loadCreditCardTab();
        }
        return view;
    }

    private void initViews(View view) {
        contentScrollView = (ScrollView) view.findViewById(R.id.apH);
        bankGrid = (GrapeGridview) view.findViewById(R.id.hf);
        specialGrid = (GrapeGridview) view.findViewById(R.id.amS);
        purposeGrid = (GrapeGridview) view.findViewById(R.id.Zz);
        hotCardList = (ListView) view.findViewById(R.id.Ql);
        purposeLayoutOne = (RelativeLayout) view.findViewById(R.id.ahv);
        purposeLayoutTwo = (RelativeLayout) view.findViewById(R.id.ahw);
        cardSelectLayout = (RelativeLayout) view.findViewById(R.id.ahM);
        hotCardLayout = (RelativeLayout) view.findViewById(R.id.agF);
        errorLayout = (RelativeLayout) view.findViewById(R.id.nK);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.nL);
        bankLayout = (RelativeLayout) view.findViewById(R.id.ago);
        specialLayout = (RelativeLayout) view.findViewById(R.id.ahW);
        purposeContainerLayout = (RelativeLayout) view.findViewById(R.id.ahu);
        // The retry button is looked up inside the error panel; onClick routes its id back to
        // loadCreditCardTab.
        retryButton = (Button) errorLayout.findViewById(R.id.er);


        cardSelectImageTwo = (ImageView) view.findViewById(R.id.HH);
        purposeImageOne = (ImageView) view.findViewById(R.id.Gk);
        purposeImageTwo = (ImageView) view.findViewById(R.id.Gl);
        cardSelectImage = (ImageView) view.findViewById(R.id.Gh);

        cardSelectTitle = (TextView) view.findViewById(R.id.awV);
        cardSelectDescOne = (TextView) view.findViewById(R.id.awQ);
        cardSelectDescTwo = (TextView) view.findViewById(R.id.awR);
        cardSelectIcon = (TextView) view.findViewById(R.id.awP);

        purposeNameOne = (TextView) view.findViewById(R.id.arY);
        purposeNameTwo = (TextView) view.findViewById(R.id.asf);
        purposeReserveOne = (TextView) view.findViewById(R.id.arX);
        purposeReserveTwo = (TextView) view.findViewById(R.id.asc);

        moreCardsButton = (TextView) view.findViewById(R.id.arq);
    }

    private void initControl() {
        purposeLayoutOne.setOnClickListener(this);
        purposeLayoutTwo.setOnClickListener(this);
        cardSelectLayout.setOnClickListener(this);
        moreCardsButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        bankGrid.setOnItemClickListener(bankItemListener);
        specialGrid.setOnItemClickListener(specialItemListener);
        purposeGrid.setOnItemClickListener(purposeItemListener);
        hotCardList.setOnItemClickListener(hotCardItemListener);
        // Shared by the second editor's pick image and both purpose images: one placeholder for
        // the loading, empty-URI and failure cases, cached in memory and on disk, with corners
        // rounded by 6 pixels.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.hB)
                .showImageForEmptyUri(R.drawable.hB)
                .showImageOnFail(R.drawable.hB)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
    }

    /**
     * 第一次 请求信用卡 tab数据
     */
    private void loadCreditCardTab() {
        // When offline, the error panel appears at once and no request or progress is started.
        if (isNetworkAvailable()) {
            showProgress(false);
            // All three panels are hidden while loading, so only the progress indicator is visible
            // until handleHotCards settles the state.
            showState(0);
            CreditCardRpt rpt = new CreditCardRpt();
            rpt.setCityCode(LastingSharedPref.getInstance(getActivity()).getLocatedCityCode());
            // Request code 0 makes handleNetEvent route the response to handleCreditCardTab.
            DKHelperService.getInstance().creditCardTab(rpt, new NetEventType<CreditCardTabResp>(getEventClass(), 0, CreditCardTabResp.class, false, true));
        } else {
            showState(2);
        }
    }

    /**
     * 获取热门卡片数据
     */
    private void loadHotCards() {
        CreditCardRpt rpt = new CreditCardRpt();
        rpt.setCityCode(LastingSharedPref.getInstance(getActivity()).getLocatedCityCode());
        rpt.setType("1");
        // Request code 1 routes this response to handleHotCards, which also ends the progress
        // started by loadCreditCardTab.
        DKHelperService.getInstance().getHotCardList(rpt, new NetEventType<HotCreditCardResp>(getEventClass(), 1, HotCreditCardResp.class, false, true));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both flags are needed: a visibility change before onCreateView must not load, and one
        // after a successful load must not reload.
        if (viewCreated && isVisibleToUser && !dataLoaded) {
            loadCreditCardTab();
        }
    }

    /**
     * 控制全局显示隐藏
     *
     * @param i 0:正在加载 1:显示内容(结束load) 2:显示网络错误 3.没有数据
     */
    private void showState(int i) {
        // A value outside 0 to 3 changes nothing.
        switch (i) {
            case 0:
                contentScrollView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                break;
            case 1:
                contentScrollView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                // This is the only place dataLoaded is set, so reaching content means both
                // requests succeeded.
                dataLoaded = true;
                // Posted so the scroll to the top runs after the pending layout pass, including
                // the ListView height change, instead of being undone by it.
                contentScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        contentScrollView.scrollTo(0, 0);
                    }
                });
                break;
            case 2:
                contentScrollView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                break;
            case 3:
                contentScrollView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The base class handles the event first; the fragment then dispatches on the request
        // code.
        super.handleNetEvent(event);
        // requestCode is the second argument given to NetEventType: 0 for the tab request, 1 for
        // hot cards.
        switch (event.type.requestCode) {
            case 0:
                handleCreditCardTab(event);
                break;
            case 1:
                handleHotCards(event);
                break;
        }
    }

    /**
     * 第一次请求的数据，回调处理
     */
    private void handleCreditCardTab(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug("creditCardTab", "creditCardTab onSuccess");
                // Every section starts hidden, so a section absent from this response does not
                // keep showing data from an earlier load.
                bankLayout.setVisibility(View.GONE);
                specialLayout.setVisibility(View.GONE);
                cardSelectLayout.setVisibility(View.GONE);
                purposeContainerLayout.setVisibility(View.GONE);
                CreditCardTabResp data = (CreditCardTabResp) event.type.response;
                CreditCardTabZ tabContent = data.getContent();
                // With null content, every section stays hidden, but the hot-cards request is
                // still sent and can still show the page.
                if (tabContent != null) {
                    // 银行
                    bankList = tabContent.getCreditBank();
                    if (bankList != null && !bankList.isEmpty()) {
                        int size = bankList.size();
                        // Keeps at most seven banks, then appends one entry. For example, ten
                        // banks lose indices 9, 8 and 7, leaving seven plus the appended entry,
                        // which makes eight. Five banks stay as they are, giving six. The list
                        // returned by the response is changed in place.
                        if (size > 7) {
                            for (int i = size - 1; i > 6; i--) {
                                bankList.remove(i);
                            }
                        }
                        // The appended entry has only a name and support set to true. The bank
                        // click listener recognises it by its last position and opens the list
                        // with a null ID.
                        CreditCardInfo info = new CreditCardInfo();
                        info.setBankName(getString(R.string.bf));
                        info.setSupport(true);
                        bankList.add(info);
                        CreditCardAadpter aadpter = new CreditCardAadpter(getActivity(), bankList);
                        bankGrid.setAdapter(aadpter);
                        bankLayout.setVisibility(View.VISIBLE);
                    }

                    // 特色
                    specialSubjectList = tabContent.getSpecialSubject();
                    if (specialSubjectList != null && !specialSubjectList.isEmpty()) {
                        SpecialAadpter aadpter = new SpecialAadpter(getActivity(), specialSubjectList);
                        specialGrid.setAdapter(aadpter);
                        specialLayout.setVisibility(View.VISIBLE);
                    }

                    // 小编精选
                    cardSelectList = tabContent.getCardSelect();
                    if (cardSelectList != null && !cardSelectList.isEmpty()) {
                        selectedCardSelect = cardSelectList.get(0);
                        // Uses separate options for the large editor's pick image: a different
                        // placeholder and no corner rounding (radius 0).
                        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.cg)
                                .showImageForEmptyUri(R.drawable.cg)
                                .showImageOnFail(R.drawable.cg)
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .considerExifParams(true)
                                .displayer(new RoundedBitmapDisplayer(0))
                                .build();
                        ImageLoader.getInstance().displayImage(selectedCardSelect.getImgUrl(), cardSelectImage, options);
                        ImageLoader.getInstance().displayImage(selectedCardSelect.getImg(), cardSelectImageTwo, imageOptions);

                        cardSelectTitle.setText(selectedCardSelect.getTitle());
                        cardSelectIcon.setText(selectedCardSelect.getIcon());
                        if (!TextUtils.isEmpty(selectedCardSelect.getSelectDesc())) {
                            // The pattern is a backslash followed by a newline, which matches a
                            // line break. Only the first two lines of the description are shown;
                            // any further lines are ignored.
                            String[] listSplit = selectedCardSelect.getSelectDesc().split("\\\n");
                            if ( listSplit.length > 1) {
                                cardSelectDescOne.setText(listSplit[0]);
                                cardSelectDescTwo.setText(listSplit[1]);
                            } else {
                                cardSelectDescOne.setText(listSplit[0]);
                            }
                        }
                        cardSelectLayout.setVisibility(View.VISIBLE);
                    }

                    // 优选用途
                    purposeList = tabContent.getCardUse();
                    if (purposeList != null && !purposeList.isEmpty()) {
                        // With one or two entries, they go only into the fixed slots. With three
                        // or more, the first two are removed into the slots and the grid gets the
                        // rest. For example, five entries put the original third to fifth entries
                        // in the grid at positions 0 to 2.
                        if (purposeList.size() == 1) {
                            purposeOne = purposeList.get(0);
                            showPurposeOne();
                        } else if (purposeList.size() == 2) {
                            purposeOne = purposeList.get(0);
                            purposeTwo = purposeList.get(1);
                            showPurposeOne();
                            showPurposeTwo();
                        } else {
                            purposeOne = purposeList.remove(0);
                            purposeTwo = purposeList.remove(0);
                            showPurposeOne();
                            showPurposeTwo();
                            PurposeAdapter adapter = new PurposeAdapter(getActivity(), purposeList);
                            purposeGrid.setAdapter(adapter);
                        }
                        purposeContainerLayout.setVisibility(View.VISIBLE);
                    }
                }
                // The progress stays visible, and the content stays hidden, until the hot-cards
                // response arrives.
                loadHotCards();
                break;
            case FAILED:
                UtilLog.logDebug("creditCardTab", "creditCardTab onFailed");
                // A FAILED result shows the empty panel, while an ERROR result shows the
                // network-error panel with the retry button.
                showState(3);
                dismissProgress();
                break;
            case ERROR:
                UtilLog.logDebug("creditCardTab", "creditCardTab onError");
                showState(2);
                dismissProgress();
                break;
        }
    }

    /**
     * 热门卡片 回调
     */
    private void handleHotCards(NetEvent event) {
        // Dismissed before the switch, so the progress ends whatever the result.
        dismissProgress();
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug("getHotCardlist", "getHotCardlist onSuccess");
                hotCardLayout.setVisibility(View.GONE);
                HotCreditCardResp resp = (HotCreditCardResp) event.type.response;
                HotCardZ hotCardZ = resp.getContent();
                if (hotCardZ != null) {
                    hotCreditCardList = hotCardZ.getCreditCard();
                    if (hotCreditCardList != null && !hotCreditCardList.isEmpty()) {
                        hotCardLayout.setVisibility(View.VISIBLE);
                        MainHotCreditAdapter adapter = new MainHotCreditAdapter(getActivity(), hotCreditCardList);
                        hotCardList.setAdapter(adapter);
                        // The ListView sits inside the ScrollView, so its height is fixed to the
                        // full height of its rows and every row shows without scrolling inside the
                        // list.
                        setListViewHeight(hotCardList);
                    }
                }
                // The content is shown on success even if the hot-card list is null or empty; in
                // that case only the hot-card section stays hidden.
                showState(1);
                break;
            case FAILED:
                UtilLog.logDebug("getHotCardlist", "getHotCardlist onFailed");
                // A hot-cards failure hides the whole content panel, including the tab sections
                // that were already filled.
                showState(3);
                break;
            case ERROR:
                UtilLog.logDebug("getHotCardlist", "getHotCardlist onError");
                showState(2);
                break;
        }
    }

    /**
     * 动态设置ListView高度
     */
    private void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built by the adapter and measured with 0 as both specs, which is
        // MeasureSpec.UNSPECIFIED, so it reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds the dividers between rows, one fewer than the row count. For example, three rows of
        // 100 pixels with 2-pixel dividers give 300 + 2 × 2 = 304. It is called only after a
        // non-empty adapter has been set.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 设置优选用途 第一条
     */
    private void showPurposeOne() {
        // Does nothing while the slot has no entry; getCode2 is used as the image URL, while the
        // clicks use getCode1 as the ID.
        if (purposeOne != null) {
            purposeNameOne.setText(purposeOne.getName());
            purposeReserveOne.setText(purposeOne.getReserve1());
            ImageLoader.getInstance().displayImage(purposeOne.getCode2(), purposeImageOne, imageOptions);
        }
    }

    /**
     * 设置优选用途 第二条
     */
    private void showPurposeTwo() {
        if (purposeTwo != null) {
            purposeNameTwo.setText(purposeTwo.getName());
            purposeReserveTwo.setText(purposeTwo.getReserve1());
            ImageLoader.getInstance().displayImage(purposeTwo.getCode2(), purposeImageTwo, imageOptions);
        }
    }

    @Override
    public void onItemClick(int i) {

    }

    @Override
    public void onClick(View v) {
        // The ids are those of the views registered in initControl.
        switch (v.getId()) {
            case R.id.er:
                loadCreditCardTab();
                break;
            case R.id.ahv:
                if (purposeOne != null) {
                    Bundle bundle = new Bundle();
                    // The isBank value depends on the entry point: 2 from purpose entries, 1 from
                    // the bank grid and 0 from the more-cards button.
                    bundle.putInt("isBank", 2);
                    bundle.putString("ID", purposeOne.getCode1());
                    bundle.putString("Name", purposeOne.getName());
                    openActivity(CreditCardListActivity.class, bundle);
                    // The two fixed slots report indices 0 and 1; purposeItemListener continues
                    // that numbering with position + 2.
                    DKHelperUpload.reportEventWithIndexExtra("信用卡页|优选用途卡", purposeOne.getName(), 0, "4.9.0");
                }
                break;
            case R.id.ahw:
                if (purposeTwo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isBank", 2);
                    bundle.putString("ID", purposeTwo.getCode1());
                    bundle.putString("Name", purposeTwo.getName());
                    openActivity(CreditCardListActivity.class, bundle);
                    DKHelperUpload.reportEventWithIndexExtra("信用卡页|优选用途卡", purposeTwo.getName(), 1, "4.9.0");
                }
                break;
            case R.id.arq:
                Bundle bunde = new Bundle();
                bunde.putInt("isBank", 0);
                openActivity(CreditCardListActivity.class, bunde);
                DKHelperUpload.reportEventWithExtra("信用卡页|热门信用卡", "全部信用卡", "4.9.0");
                break;
            case R.id.ahM:
                // A type of "0" opens card details, with the card id parsed as an int, and "1"
                // opens the web browser at the entry's URL. Any other non-null type opens nothing
                // but is still reported.
                if (selectedCardSelect.getType() != null) {
                    if (selectedCardSelect.getType().equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", Integer.valueOf(selectedCardSelect.getCardId()));
                        openActivity(CreditCardDetailActivity.class, bundle);
                    } else if (selectedCardSelect.getType().equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("banner_is", 0);
                        bundle.putString("url", selectedCardSelect.getUrl());
                        openActivity(WebBrowser.class, bundle);
                    }
                    DKHelperUpload.reportEventWithExtra("信用卡页|小编精选", selectedCardSelect.getTitle(), "4.9.0");
                }
                break;
        }
    }

    /**
     * 银行选卡
     */
    AdapterView.OnItemClickListener bankItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes bankList directly, the same list given to the adapter,
            // including the appended entry.
            CreditCardInfo info = bankList.get(position);
            if (info.getSupport()) {
                // The last position is the entry appended in handleCreditCardTab, so it opens the
                // list with a null ID and a fixed name.
                if (position == bankList.size() - 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isBank", 1);
                    bundle.putString("ID", null);
                    bundle.putString("Name", "全部银行");
                    openActivity(CreditCardListActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isBank", 1);
                    bundle.putString("ID", String.valueOf(info.getId()));
                    bundle.putString("Name", info.getBankName());
                    openActivity(CreditCardListActivity.class, bundle);
                }
                DKHelperUpload.reportEventWithIndexExtra("信用卡页|银行选卡入口", info.getBankName(), position, "4.9.0");
            } else {
                // An unsupported bank shows a centred toast with 16sp text. The casts expect the
                // toast's default view to be a LinearLayout whose first child is the message
                // TextView.
                Toast toast = Toast.makeText(getActivity(), R.string.yQ, Toast.LENGTH_SHORT);
                LinearLayout linearLayout = (LinearLayout) toast.getView();
                TextView messageTextView = (TextView) linearLayout.getChildAt(0);
                if (messageTextView != null) {
                    messageTextView.setTextSize(16);
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    };

    /**
     * 特色
     */
    AdapterView.OnItemClickListener specialItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position maps one-to-one onto specialSubjectList, the list given to
            // SpecialAadpter.
            SpecialSubjectInfo info = specialSubjectList.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("banner_is", 0);
            bundle.putString("url", info.getUrl());
            openActivity(WebBrowser.class, bundle);
            DKHelperUpload.reportEventWithIndexExtra("信用卡页|特色专题", info.getTitle(), position, "4.9.0");
        }
    };

    /**
     * 优选用途
     */
    AdapterView.OnItemClickListener purposeItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // When three or more purposes arrived, purposeList now holds only the remainder shown
            // in the grid, so the position maps straight onto it.
            PurposeInfo info = purposeList.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("isBank", 2);
            bundle.putString("ID", info.getCode1());
            bundle.putString("Name", info.getName());
            openActivity(CreditCardListActivity.class, bundle);
            // Adds 2 so grid taps continue after the two fixed slots, which report indices 0 and
            // 1.
            DKHelperUpload.reportEventWithIndexExtra("信用卡页|优选用途卡", info.getName(), position + 2, "4.9.0");

        }
    };

    /**
     * 热门卡片
     */
    AdapterView.OnItemClickListener hotCardItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores taps until a hot-card list has been loaded.
            if (hotCreditCardList == null || hotCreditCardList.isEmpty()) {
                return;
            }
            HotCreditCardContent cardContent = hotCreditCardList.get(position);
            if (cardContent != null) {
                Bundle bundle = new Bundle();
                // Opens the detail screen with the same id key that the editor's pick uses for
                // type "0".
                bundle.putInt("id", hotCreditCardList.get(position).getId());
                openActivity(CreditCardDetailActivity.class, bundle);
                DKHelperUpload.reportEventWithIndexExtra("信用卡页|热门信用卡", cardContent.getName(), position, "4.9.0");
            }
        }
    };
}
