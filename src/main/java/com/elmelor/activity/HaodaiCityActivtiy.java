/*
 * Lists cities under sticky letter headers with a side index bar, and returns the tapped city's
 * name and zone id to the caller. loadCities fetches the cities on a worker thread. The request
 * callbacks store the result and post a message to handler, so building the list, toasts and
 * ending the progress all happen on the thread that created the activity. On success, showCities
 * turns each city into a SortModel, fills the side bar's letters, sorts the models with the pinyin
 * comparator and sets the adapter. The loaded flag keeps the side bar inactive until that list
 * exists.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elmelor.adapter.HaodaiCityListAdapter;
import com.elmelor.entity.HaodaiCtiesInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.HaodaiCitiesResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.utils.PinYin2Abbreviation;
import com.dkhelperpro.R;
import com.sortlistview.HanyuParser;
import com.sortlistview.PinyinComparator;
import com.sortlistview.SideBar;
import com.sortlistview.SortModel;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 好贷选择城市界面
 */
public class HaodaiCityActivtiy extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {
    /**
     * Replaced wholesale by the success callback on the request thread; buildSortModels reads it
     * later on the handler's thread.
     */
    List<HaodaiCtiesInfo> cities;
    Context context;
    HaodaiCityListAdapter adapter;
    StickyListHeadersListView listView;

    /**
     * 右边索引条
     */
    private SideBar sideBar;
    /**
     * 放大显示字母索引的TextView
     */
    private TextView letterHint;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    /**
     * Set when showCities runs and cleared on failure; while it is false the side bar ignores
     * touches, since adapter is still null.
     */
    boolean loaded = false;
    /**
     * Distinct index letters gathered by buildSortModels; the list is never cleared, so only the
     * contains checks keep it free of duplicates across calls.
     */
    private List<String> letters = new ArrayList<String>();

    /**
     * True while a request is in flight, making loadCities return at once; every write goes
     * through lock.
     */
    boolean loading = false;
    final Object lock = new Object();

    @Override
    protected void initViews() {
        setTitle(getString(R.string.au));
        setRightStutesBtn(false, false, 0, "");// 重置title
        listView = (StickyListHeadersListView) findViewById(R.id.nG);
        sideBar = (SideBar) findViewById(R.id.nI);
        letterHint = (TextView) findViewById(R.id.nH);
    }

    @Override
    protected void initData() {
        cities = new ArrayList<HaodaiCtiesInfo>();
        context = this;

        sideBar.setTextView(letterHint);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (!loaded) {
                    return;
                }
                // 该字母首次出现的位置
                if (s.equals("热")) {
                    listView.setSelection(0);
                } else {
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        listView.setSelection(position + 1);
                    }
                }
            }
        });
        listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
        listView.setOnHeaderClickListener((StickyListHeadersListView.OnHeaderClickListener) this);
        listView.setOnStickyHeaderChangedListener((StickyListHeadersListView.OnStickyHeaderChangedListener) this);
        listView.setOnStickyHeaderOffsetChangedListener((StickyListHeadersListView.OnStickyHeaderOffsetChangedListener) this);
        // 列表显示设置
        listView.setDrawingListUnderStickyHeader(true);
        listView.setAreHeadersSticky(true);
        listView.setStickyHeaderTopOffset(-10);
        listView.setFastScrollEnabled(true);
        listView.setFastScrollAlwaysVisible(true);

        // 实例化字母排序类
        pinyinComparator = new PinyinComparator();

        // 加载城市信息
        loadCities();

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ch;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Public and static: the most recently built and sorted list, shared across instances of this
     * activity.
     */
    public static List<SortModel> sortedModels;

    private List<SortModel> buildSortModels() {
        List<SortModel> sortModels = new ArrayList<SortModel>();

        // One SortModel per city, in the order received; sorting happens afterwards in showCities.
        for (int i = 0; i < cities.size(); ++i) {
            SortModel sortModel = new SortModel();

            sortModel.setName(cities.get(i).getZone_name());
            PinYin2Abbreviation.toAbbreviation(cities.get(i).getZone_name());
            sortModel.setZoneId(cities.get(i).getZone_id());
            sortModel.setLetter(cities.get(i).getLetter());

            HanyuParser parser = new HanyuParser();
            parser.toPinyin(cities.get(i).getZone_name());

            // 正则表达式，判断首字母是否是英文字母
            String sortString = cities.get(i).getLetter();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase(Locale.getDefault()));
                if (!letters.contains(sortString)) {
                    letters.add(sortString);
                }
            } else {
                sortModel.setSortLetters("#");
                if (!letters.contains("#")) {
                    letters.add("#");
                }
            }

            sortModels.add(sortModel);
        }
        // String order puts # before the letters, so [S, #, B] becomes [#, B, S]; the sorted list
        // then replaces the side bar's static letter array.
        Collections.sort(letters);
        SideBar.letters = new String[letters.size()];
        SideBar.letters = letters.toArray(SideBar.letters);

        return sortModels;
    }

    final void showCities() {
        // Set before the list is built, so side-bar touches are handled from here on.
        loaded = true;
        sortedModels = buildSortModels();
        // 根据a-z进行排序
        Collections.sort(sortedModels, pinyinComparator);
        adapter = new HaodaiCityListAdapter(this, sortedModels);

        listView.setAdapter(adapter);
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view,
                            final int i, final long l) {
        Intent intent = new Intent();
        // The position indexes the sorted models, so the tapped row's SortModel supplies the name
        // and zone id.
        SortModel city = (SortModel) adapter.getItem(i);
        Bundle bundle = new Bundle();
        // 地区名称
        intent.putExtra("city", city.getName());
        // 地区前缀
        intent.putExtra("cityCode", city.getZoneId());
        intent.putExtras(bundle);
        // The caller receives result code 11 together with the city and cityCode extras.
        setResult(11, intent);
        finish();
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int scrollPosition) {

    }

    private void loadCities() {
        // A second call while a request runs does nothing. With no network no thread starts;
        // message 629145 is posted instead, which shows a toast and ends the progress.
        if (loading) {
            return;
        }
        if (isNetworkAvailable()) {
            // Set before the thread starts, so a call made right after sees the request as
            // running.
            synchronized (lock) {
                loading = true;
            }
            // 加载中，这里可以开启Progress()
            showProgress(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 获取城市信息
                        DKHelperRequestFactory.getService().getHaodaiCities(context,
                                new DKHelperRequestListener() {

                                    @Override
                                    public void onSuccess(BaseResp response) {
                                        synchronized (lock) {
                                            loading = false;
                                        }
                                        HaodaiCitiesResp resp = (HaodaiCitiesResp) response;
                                        // Stored on the callback's thread; message 1 then has the
                                        // handler build and show the list.
                                        cities = resp.getContent().getDetails();
                                        handler.obtainMessage(1)
                                                .sendToTarget();
                                    }

                                    @Override
                                    public void onFailure(int errorCode,
                                                          String errorMsg) {
                                        synchronized (lock) {
                                            loading = false;
                                        }
                                        /*
										 * 将失败时的错误码或错误信息作为参数传给主线程
										 */
                                        Message msg = handler
                                                .obtainMessage(2);
                                        Bundle data = new Bundle();
                                        data.putInt("REQ_STATUS", errorCode);
                                        data.putString("REQ_MSG", errorMsg);
                                        msg.setData(data);
                                        msg.sendToTarget();
                                    }
                                });
                    } catch (BusinessException e) {
                        e.printStackTrace();
                        if (e.getCode() == BusinessException.APP_OTHER_LAND) {
                        }
                        // A BusinessException thrown by the request call itself goes to
                        // handleException; no handler message is posted for it.
                        handleException(e);
                    } finally {
                        // Clears the flag whichever way the request call ends.
                        synchronized (lock) {
                            loading = false;
                        }
                    }
                }
            }).start();
        } else {
            handler.obtainMessage(629145).sendToTarget();
        }
    }

    // 使用handler来更新UI
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    end();
                /* 加载结束，这里关闭Progress() */
                    showCities();
                    break;
                case 2:
                    loaded = false;
                    msg.getData().getInt("REQ_STATUS");
                    showToast(msg.getData().getString("REQ_MSG"));
                    end();
                    break;
                case 629145:
                    showToast("网络异常，请检查您的网络");
                    loaded = false;
                    end();
                    break;
            }
        }
    };
}
