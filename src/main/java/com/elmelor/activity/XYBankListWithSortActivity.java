/*
 * Lets the user pick a bank from a list grouped under initial letters, with a side letter bar and
 * a search box. Search matches by Chinese name, by initials or by pinyin, and the chosen name and
 * code are returned as the activity result. The static starters pass the list as JSON. initData
 * turns it into XYBankSortModel entries with buildSortModels, sorts them with XYBankComparator and
 * hands them to the sticky-header adapter. Each text change runs filterBanks over the static
 * sortModels: it stores matched character positions in each model's index list, swaps the
 * adapter's list and shows or hides the side bar. The static sortModels, matchFound,
 * recursionDepth and SideBar.letters are shared state, and filterBanks must not run before
 * initData has filled sortModels.
 */
package com.elmelor.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.elmelor.adapter.XYBankListWithSortAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.XYBankInfo;
import com.elmelor.entity.XYBankSortModel;
import com.elmelor.exception.BusinessException;
import com.elmelor.httputils.UtilJson;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.utils.PinYin2Abbreviation;
import com.elmelor.utils.UtilUI;
import com.elmelor.utils.XYBankComparator;
import com.elmelor.views.ClearEditText;
import com.dkhelperpro.R;
import com.sortlistview.HanyuParser;
import com.sortlistview.SideBar;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * dk:选择银行---有字母排序
 */
public class XYBankListWithSortActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener{
    public static final String EXTRA_BANK_LIST = "arg_param_bank_list";
    public static final String EXTRA_RESULT_BANK_NAME = "result_param_bank_name";
    public static final String EXTRA_RESULT_BANK_CODE = "result_param_bank_code";

    private StickyListHeadersListView stickyListView;
    private XYBankListWithSortAdapter sortAdapter;
    /**
     * Size of the decoded list before entries without a name or code are dropped. It is 0 when
     * decoding fails or yields null, and it is passed to the adapter as its threshold.
     */
    private int bankInfoCount;

    private View searchHintView;
    private TextView clearSearchButton;
    private View emptyView;
    /**
     * Starts true while the hint is visible. The hint click sets it to false, and showSearchHint
     * sets it back to true.
     */
    private boolean searchHintHidden = true;
    /**
     * The full sorted list. It is static, so every instance of this screen shares it, and
     * filterBanks falls back to it whenever the search text is empty.
     */
    public static List<XYBankSortModel> sortModels;
    /**
     * Both flags are reset at the start of every filterBanks call. matchPinyinPrefix sets
     * matchFound to stop the loops at every recursion level once the whole input has matched.
     */
    private static boolean matchFound = false;
    private static int recursionDepth = 0;

    private SideBar sideBar;
    /**
     * Distinct section letters, with "#" for names whose pinyin does not start with A–Z. It is
     * kept sorted and copied into SideBar.letters.
     */
    private List<String> sortLetters = new ArrayList<String>();
    private TextView sideBarOverlay;

    private ClearEditText searchEditText;
    private EditText fakeSearchInput;

    private XYBankComparator bankComparator;

    /*需要传入需要展示的银行列表*/
    public static void startForResultFromFragment(Fragment fragment, List<XYBankInfo> bankInfos, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), XYBankListWithSortActivity.class);

        String jsonString = null;
        try {
            jsonString = UtilJson.toJsonList(bankInfos);
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        intent.putExtra(EXTRA_BANK_LIST, jsonString);

        fragment.startActivityForResult(intent, requestCode);
        UtilUI.applyTransitionType2(fragment.getActivity());
    }

    public static void startForResultFromActivity(Activity activity, List<XYBankInfo> bankInfos, int requestCode) {
        Intent intent = new Intent(activity, XYBankListWithSortActivity.class);

        String jsonString = null;
        try {
            jsonString = UtilJson.toJsonList(bankInfos);
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        intent.putExtra(EXTRA_BANK_LIST, jsonString);

        activity.startActivityForResult(intent, requestCode);
        UtilUI.applyTransitionType2(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aZ;
    }

    @Override
    protected void initViews() {
        fakeSearchInput = (EditText) findViewById(R.id.aqc);
        sideBar = (SideBar) findViewById(R.id.akx);
        sideBarOverlay = (TextView) findViewById(R.id.asN);
        searchHintView = findViewById(R.id.LB);
        clearSearchButton = (TextView) findViewById(R.id.arV);
        emptyView = findViewById(R.id.Ld);
        stickyListView = (StickyListHeadersListView) findViewById(R.id.ny);
        searchEditText = (ClearEditText) findViewById(R.id.vv);
    }

    @Override
    protected void initData() {

        setTitle(getString(R.string.Jm));
        setRightStutesBtn(true, false, 0, getString(R.string.fD));

        // Focus is given to fakeSearchInput before the search box is wired up.
        fakeSearchInput.requestFocus(1);
        fakeSearchInput.setFocusableInTouchMode(true);
        fakeSearchInput.setFocusable(false);

        bankComparator = new XYBankComparator();
        sideBar.setTextView(sideBarOverlay);
        searchHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchHintView.setVisibility(View.GONE);
                // The flag flips on every hide and show. showSearchHint re-shows the hint only
                // while it reads false, that is, after this click has hidden it.
                searchHintHidden = !searchHintHidden;
                searchEditText.requestFocus();
            }
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                showSearchHint();
            }
        });

        emptyView.setVisibility(View.GONE);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Looks up the first list position of the touched letter's section. A result of -1
                // means no entry has that letter, and the list is then not scrolled.
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    stickyListView.setSelection(position);
                }
            }
        });

        stickyListView.setOnItemClickListener(this);
        // listener setters
        stickyListView.setOnHeaderClickListener(this);
        stickyListView.setOnStickyHeaderChangedListener(this);
        stickyListView.setOnStickyHeaderOffsetChangedListener(this);
        stickyListView.setDrawingListUnderStickyHeader(true);
        stickyListView.setAreHeadersSticky(true);
        stickyListView.setStickyHeaderTopOffset(-10);
        stickyListView.setFastScrollEnabled(true);
        stickyListView.setFastScrollAlwaysVisible(true);

        // buildSortModels also fills sortLetters and SideBar.letters and sets bankInfoCount, so it
        // has to run before setThreshold below.
        sortModels = buildSortModels();
        Collections.sort(sortModels, bankComparator);

        sortAdapter = new XYBankListWithSortAdapter(this, sortModels);
        sortAdapter.setThreshold(bankInfoCount);
        stickyListView.setAdapter(sortAdapter);

        //过滤输入
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterBanks(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected String getPageName() {
        return null;
    }

    //重新显示搜索提示
    public void showSearchHint() {
        // Re-shows the hint only after a click on the hint has hidden it, then flips the flag
        // back. Clearing the text twice therefore shows it only once.
        if (!searchHintHidden) {
            searchHintView.setVisibility(View.VISIBLE);
            searchHintHidden = !searchHintHidden;
        }
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView stickyListHeadersListView, View header, int position, long id, boolean currentlySticky) {
    }

    @TargetApi(11)
    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The header fades as it is pushed up. For example, an offset of 10 on a header 40
            // pixels tall gives a ratio of 0.25 and an alpha of 0.75.
            float offsetAsRatio = offset / (float) header.getMeasuredHeight();
            float alpha = 1f - offsetAsRatio;
            header.setAlpha(alpha);
        }
    }

    @TargetApi(11)
    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        // A newly stuck header is reset to full opacity, so the fade left by the offset callback
        // does not carry over.
        header.setAlpha(1f);
    }

    private List<XYBankSortModel> buildSortModels() {
        // Starts as an empty list, so if decoding throws, the loop below runs zero times and
        // bankInfoCount stays 0.
        List<XYBankInfo> xyBankInfos = new ArrayList<>();
        Intent intent = getIntent();
        if(intent != null) {
            try {
                xyBankInfos = UtilJson.fromJsonList(intent.getStringExtra(EXTRA_BANK_LIST), XYBankInfo.class);
                bankInfoCount = xyBankInfos != null ? xyBankInfos.size() : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<XYBankSortModel> sortModels = new ArrayList<>();

        for (int i = 0, len = xyBankInfos != null ? xyBankInfos.size() : 0; i < len; i++) {
            XYBankSortModel sortModel = new XYBankSortModel();
            XYBankInfo xyBankInfo = xyBankInfos.get(i);
            // Entries without a name or code are skipped, just as in the unsorted list screen.
            if(xyBankInfo != null && xyBankInfo.getBankName() != null && xyBankInfo.getBankCode() != null) {
                // The name is stored as given. filterBanks trims it before matching, and
                // onItemClick returns it as stored.
                sortModel.setBankName(xyBankInfo.getBankName());
                sortModel.setIcon(xyBankInfo.getIcon());
                sortModel.setBankCode(xyBankInfo.getBankCode());

                /*“行”的缩写按 h（hang）处理，替换最后一个 x*/
                String abbreviation = PinYin2Abbreviation.toAbbreviation(xyBankInfo.getBankName());
                if(!TextUtils.isEmpty(xyBankInfo.getBankName()) && xyBankInfo.getBankName().trim().endsWith("行")) {
                    // Everything from the last 'x' onward becomes "h", so typing "h" as the
                    // initial for 行 matches.
                    abbreviation = abbreviation.substring(0, abbreviation.lastIndexOf("x")) + "h";
                }
                /*缩写字符串*/
                sortModel.setTopLetters(abbreviation);


                String pinyin = new HanyuParser().toPinyin((xyBankInfo.getBankName()).trim());
                if(!TextUtils.isEmpty(xyBankInfo.getBankName()) && xyBankInfo.getBankName().trim().endsWith("行")) {
                    // The pinyin of the trailing 行 is taken to be its last four characters. For
                    // example, "...xing" becomes "...hang", so "hang" matches in search.
                    pinyin = pinyin.substring(0, pinyin.length() - 4) + "hang";
                }
                /*完整拼音字符串*/
                sortModel.setPinyin(pinyin);

                String pinyinWithD = new HanyuParser().toPinyinWithComma((xyBankInfo.getBankName()).trim());
                if(xyBankInfo.getBankName().trim().endsWith("行")) {
                    // The same replacement is applied to the comma-separated pinyin, so its last
                    // syllable agrees with pinyin.
                    pinyinWithD = pinyinWithD.substring(0, pinyinWithD.length() - 4) + "hang";
                }
                /*完整拼音字符串,带逗号分开*/
                sortModel.setPinyinWithD(pinyinWithD);


                String bankLetter = "";
                if(!TextUtils.isEmpty(pinyin)) {
                    // The section letter is the upper-cased first pinyin character. For example, a
                    // pinyin of "gongshang..." gives "G", and a non-letter first character falls
                    // through to "#".
                    bankLetter = pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
                }

                if (bankLetter.matches("[A-Z]")) {//正则表达式
                    sortModel.setSortLetters(bankLetter.toUpperCase(Locale.getDefault()));
                    if(!sortLetters.contains(bankLetter)) {
                        sortLetters.add(bankLetter);
                    }
                } else {
                    sortModel.setSortLetters("#");
                    if(!sortLetters.contains("#")) {
                        sortLetters.add("#");
                    }
                }

                //对源头排序
                Collections.sort(sortLetters);
                //将list转为String[]
                String[] letterArray = new String[sortLetters.size()];
                SideBar.letters = sortLetters.toArray(letterArray);
                //刷新依赖索引列表SideBar
                sideBar.invalidate();

                sortModels.add(sortModel);
            }
        }

        return sortModels;
    }

    /**
     * 根据输入内容过滤银行列表，并刷新列表和右侧字母栏。
     *
     * @param filterString 输入内容
     */
    private void filterBanks(String filterString){
        List<XYBankSortModel> filteredList = new ArrayList<>();
        // The shared match state is cleared so the result of the previous keystroke cannot leak
        // into this one.
        matchFound = false;
        recursionDepth = 0;
        if(TextUtils.isEmpty(filterString)){
            // Empty input shows the full list and clears the highlight indices.
            for (XYBankSortModel sortModel : sortModels) {
                if (sortModel.getIndex() != null) {
                    sortModel.getIndex().clear();
                }
            }
            filteredList = sortModels;
        }else{
            filteredList.clear();
            // allLetters stays true only when every character is an ASCII letter. Only then is the
            // input lower-cased, so Chinese or mixed input is matched as typed.
            boolean allLetters = true;
            int upperA = (int) 'A', upperZ = (int) 'Z', lowerA = (int) 'a', lowerZ = (int) 'z';
            for (int i=0; i < filterString.length(); i++) {
                if(upperA <= (filterString.charAt(i)) && (filterString.charAt(i)) <= upperZ
                        || lowerA <= (filterString.charAt(i)) && (filterString.charAt(i)) <= lowerZ) {
                } else {
                    allLetters = false;
                    break;
                }
            }
            //输入全是字母时转为小写
            if (allLetters) {
                filterString = filterString.toLowerCase();
            }
            for (XYBankSortModel sortModel : sortModels) {
                //当匹配成功一次到下次匹配前清空一次
                if (sortModel.getIndex() != null) {
                    sortModel.getIndex().clear();
                }

                String bankName = sortModel.getBankName().trim();
                String topLetters = sortModel.getTopLetters();
                String pinyin = sortModel.getPinyin();
                String pinyinWithD = sortModel.getPinyinWithD();

                // Input longer than one character, after trimming, goes through initials, then
                // name, then pinyin matching. A single character is matched only against initials
                // and name.
                if(filterString.trim().length() != 1) {

                    //按字符以逗号拼接，与 topLetters 的格式对应
                    String filterStringCommaSplitCollection = "";
                    for(int i = 0;i < filterString.length();i++) {
                        filterStringCommaSplitCollection += (i < filterString.length() - 1 ? filterString.substring(i, i + 1) : filterString.substring(i));

                        if(i < filterString.length() - 1) {
                            filterStringCommaSplitCollection += ",";
                        }
                    }
                    if(topLetters.contains(filterStringCommaSplitCollection)) {
                        List<Integer> index = new ArrayList<Integer>();
                        // The start is searched with commas removed. For example, if topLetters is
                        // "z,g,y,h" and the input is "gy", "gy" is found in "zgyh" at 1. If it is
                        // not found there, the start is taken from the bank name instead.
                        int startIndex = topLetters.replace(",", "").indexOf(filterStringCommaSplitCollection.replace(",", ""));
                        if(startIndex < 0) {
                            startIndex = (bankName).indexOf(filterString.trim());
                        }

                        // A comma string for n characters has 2n−1 characters, so (2n−1+1)/2 gives
                        // n positions. The input "gy" starting at 1 thus records [1, 2].
                        for(int i = 0, s,len=(filterStringCommaSplitCollection.length() + 1)/2; i < len; i++) {
                            s = i + startIndex ;
                            index.add(s);
                        }
                        sortModel.setIndex(index);

                        filteredList.add(sortModel);
                    } else if((bankName).contains(filterString)) {
                        List<Integer> index = new ArrayList<Integer>();
                        // Records one position per input character, starting where the name
                        // contains the input. For example, "银行" in "示例银行" starts at 2 and gives
                        // [2, 3].
                        int startIndex = (bankName).indexOf(filterString.trim());
                        for (int i = 0; i < filterString.length(); i++ ) {
                            int s = i + startIndex ;
                            index.add(s);
                        }
                        sortModel.setIndex(index);

                        filteredList.add(sortModel);
                    } else {
                        List<Integer> index = new ArrayList<Integer>();
                        /*按逗号分隔得到每个字的拼音*/
                        pinyinParts = pinyinWithD.split(",");
                        //按拼音前缀匹配输入内容
                        matchFound = false;
                        matchPinyinPrefix(pinyinWithD, topLetters, pinyin, filterString, index);
                        // The model is listed only if pinyin matching recorded at least one
                        // syllable position.
                        if(index.size() > 0) {
                            sortModel.setIndex(index);

                            filteredList.add(sortModel);
                        }
                    }
                } else {
                    if(topLetters.contains(filterString.trim())) {
                        List<Integer> index = new ArrayList<Integer>();
                        // A single character found in the initials records one position, taken in
                        // the initials with commas removed.
                        index.add(topLetters.replace(",", "").indexOf(filterString.trim()));
                        sortModel.setIndex(index);

                        filteredList.add(sortModel);
                    } else if((bankName).contains(filterString)) {
                        List<Integer> index = new ArrayList<Integer>();
                        int startIndex = (bankName).indexOf(filterString.trim());
                        for (int i = 0; i < filterString.length(); i++ ) {
                            int s = i + startIndex ;
                            index.add(s);
                        }
                        sortModel.setIndex(index);

                        filteredList.add(sortModel);
                    }
                }
            }
        }

        //对filterDateList进行排序
        Collections.sort(filteredList, bankComparator);

        //直接传过来空,或者本身就是空的列表
        if(filteredList != null && filteredList.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        //搜索栏范围输入控制右侧滚动条以及右侧提示栏，源数据list显示控制
        if(TextUtils.isEmpty(filterString)) {
            //直接从原头拿sortLetters
            sideBar.setVisibility(View.VISIBLE);
            //当输入框为空的时候，显示最新的源数据列表
            String[] letterArray = new String[sortLetters.size()];
            SideBar.letters = sortLetters.toArray(letterArray);
            sideBar.invalidate();
            sideBar.setClickable(true);
            filteredList = sortModels;
        } else {
            sideBar.setVisibility(View.INVISIBLE);
            sideBar.setClickable(false);
            SideBar.letters = new String[]{};
            sideBar.invalidate();
        }
        //将list显示到界面中
        sortAdapter.setSortModels(filteredList);
    }

    /**
     * Per-syllable pinyin of the model currently being matched, split from pinyinWithD in
     * filterBanks.
     */
    private String[] pinyinParts;
    /**
     * Tries to cover the input with pinyin: it first takes the whole input as a prefix, then
     * shortens it by one character at a time. A prefix found inside the comma-separated pinyin
     * adds the positions of every syllable containing it, and the rest of the input is matched by
     * a recursive call on the remaining pinyin. A whole-input match sets matchFound and ends every
     * level. Results reach filterBanks only through the index list.
     */
    private void matchPinyinPrefix(String pinyinWithD, String topLetters, String pinyin, String middleText, List<Integer> index) {
        String prefix = "";
        if(middleText.length() < 1) {
            return;
        }
        for(int i = 0; i < middleText.length(); i++) {
            //逐步缩短前缀
            if(i == 0) {
                prefix = middleText.substring(0);
            } else {
                prefix = middleText.substring(0, middleText.length() - i);
            }

            String restInput;  //剩余的输入
            String restPinyin;
            String restPinyinWithD;
            // Returns as soon as a prefix is absent from the remaining pinyin or its first letter
            // is absent from the initials. A prefix found in pinyin but not in pinyinWithD spans a
            // syllable boundary, so the loop keeps shortening it until it fits inside one
            // syllable.
            if(!pinyin.contains(prefix) || !topLetters.contains(prefix.substring(0,1))) {
                return;
            }
            if(pinyinWithD.contains(prefix) && topLetters.contains(prefix.substring(0,1))) {
                if(!prefix.equals(middleText)) {
                    restInput = middleText.substring(prefix.length());
                    restPinyin = pinyin.substring(prefix.length());
                    //记录包含该前缀的拼音下标
                    for(int x = 0, y = pinyinParts.length; x < y; x++) {
                        String name = pinyinParts[x];
                        if(name.contains(prefix)) {
                            index.add(x);
                        }
                    }
                    restPinyinWithD = pinyinWithD.substring(prefix.length());

                    System.out.println(prefix + "," + recursionDepth);
                    recursionDepth++;
                    //递归
                    matchPinyinPrefix(restPinyinWithD, topLetters, restPinyin, restInput, index);
                } else {
                    // matchFound is static, so each enclosing call sees it at the check below
                    // after the recursion returns and stops too.
                    matchFound = true;

                    for(int x = 0, y = pinyinParts.length; x < y; x++) {
                        String name = pinyinParts[x];
                        if(name.contains(prefix)) {
                            index.add(x);
                        }
                    }

                    restInput = middleText;
                    restPinyin = pinyin;
                    restPinyinWithD = pinyinWithD;

                    System.out.println(prefix + "   " + recursionDepth);
                }

                // When the whole input has not yet matched, the loop goes on with the remaining
                // input and the remaining pinyin.
                if(matchFound) {
                    return;
                } else {
                    middleText = restInput;
                    pinyin = restPinyin;
                    pinyinWithD = restPinyinWithD;
                    i = 0;
                }
            }
        }
    }

    private List<String> findContainedSubstrings(String text) {
        int m = text.length();
        return findContainedSubstrings(text, text, new StringBuffer(), m, 0, 0);
    }

    private List<String> findContainedSubstrings(String result, String text, StringBuffer temp, int m, int k, int i) {
        List<String> results = new ArrayList<>();
        for (int j = i; j < m; j++) {

            temp.append(text.charAt(j));
            if (result.contains(temp.toString())) {
                results.add(temp.toString());
            }

            if (j < m - 1)
                findContainedSubstrings(result, text, temp, m, k + 1, j + 1);
            temp.setLength(temp.length() - 1);
        }

        return results;
    }

    /**
     * 字段中次序判断
     */
    private boolean containsKeysInOrder(String source, String keys) {
        String pinyinSource = new HanyuParser().toPinyin(source);
        for (int i = 0; i < keys.length(); i++) {
            String key = keys.substring(i, i + 1);
            if (source.contains(key)) {
                if (i == keys.length() - 1 ) {
                    return true;
                }
            } else if (pinyinSource.contains(key)) {
                pinyinSource = pinyinSource.substring(pinyinSource.indexOf(key) + 1, pinyinSource.length());
                if (i == keys.length() - 1 ) {
                    return true;
                }
            } else  {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Same login shortcut as in the unsorted list screen, but no event is reported here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.afj:
                if (DkHelperAppaction.getInstance().hasSavedUserCode()){
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", "示例金融");
                        overlay(LoginActivity.class,bundle);
                    } else {
                        showToast(getString(R.string.JW));
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent detailIntent = new Intent();
        // The item comes from the adapter's current list, which may be a filtered one. Its name
        // and code become the result read by the caller under the two result keys.
        XYBankSortModel sortModel = (XYBankSortModel) sortAdapter.getItem(position);
        detailIntent.putExtra(EXTRA_RESULT_BANK_NAME, sortModel.getBankName());
        detailIntent.putExtra(EXTRA_RESULT_BANK_CODE, sortModel.getBankCode());
        setResult(RESULT_OK, detailIntent);
        finish();
    }
}
