/*
 * Shows a bank pick-list with sticky letter headers and an alphabet side bar, filters it as the
 * user types Chinese characters or pinyin letters, and returns the tapped bank's name and code to
 * the host activity as its result. onCreateView inflates the layout, and initViews wires the views
 * and builds the data. The data comes from the file helper, or from the embedded JSON when that
 * fails; each record becomes a SortModel with pinyin forms and a section letter, and the sorted
 * list goes to SortAdapter. Each text change runs filterBanks over the static sortedBanks list,
 * which writes highlight positions into the shared models and swaps the adapter's list. The static
 * fields sortedBanks, exactMatch and matchDepth are shared by every instance; initViews replaces
 * the first, and filterBanks resets the other two on each run.
 */
package com.elmelor.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.elmelor.activity.BankKistActivity;
import com.elmelor.entity.BankInfo;
import com.elmelor.entity.json.BankListResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.httputils.UtilJson;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.utils.PinYin2Abbreviation;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.ClearEditText;
import com.dkhelperpro.R;
import com.sortlistview.HanyuParser;
import com.sortlistview.PinyinComparator;
import com.sortlistview.SideBar;
import com.sortlistview.SortAdapter;
import com.sortlistview.SortModel;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The four listener interfaces let the list report item taps, header taps, a change of pinned
 * header and the pinned header's scroll offset, which drives its fade.
 */
public class BankListFragment extends Fragment implements AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    /**
     * Event codes for trackSearchEvent; each code maps to exactly one analytics label there.
     */
    private static final int TRACK_SEARCH_INPUT_INDEX = 0;
    private static final int TRACK_COMMON_ITEM_SELECTED_INDEX = 1;
    private static final int TRACK_COMMON_BACK_INDEX = 2;
    private static final int TRACK_SEARCH_SIDE_BAR_INDEX = 3;
    private static final int TRACK_SEARCH_CANCEL_INDEX = 4;
    private static final int TRACK_SEARCH_ITEM_SELECTED_INDEX = 5;

    // 本地内置的银行列表，读取失败时使用
    private static final String bankJson = "{\"resCode\":\"0000\",\"content\":{\"banks\":["
            + "{\"bankCode\":\"CMB\",\"bankName\":\"招商银行\",\"bankShort\":\"招商银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999743371_cmb.png\",\"id\":1,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999743371_cmb_b.png\"},"
            + "{\"bankCode\":\"CCB\",\"bankName\":\"建设银行\",\"bankShort\":\"建设银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999717369_ccb.png\",\"id\":2,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999717369_ccb_b.png\"},"
            + "{\"bankCode\":\"BSB\",\"bankName\":\"包商银行\",\"bankShort\":\"包商银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999701368_bsb.png\",\"id\":3,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999701368_bsb_b.png\"},"
            + "{\"bankCode\":\"BCM\",\"bankName\":\"交通银行\",\"bankShort\":\"交通银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999721369_bcm.png\",\"id\":4,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999721369_bcm_b.png\"},"
            + "{\"bankCode\":\"CMBC\",\"bankName\":\"民生银行\",\"bankShort\":\"民生银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999723370_cmbc.png\",\"id\":5,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999723370_cmbc_b.png\"},"
            + "{\"bankCode\":\"RCB\",\"bankName\":\"北京农商银行\",\"bankShort\":\"北京农商银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999703368_rcb.png\",\"id\":6,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999703368_rcb_b.png\"},"
            + "{\"bankCode\":\"BOB\",\"bankName\":\"北京银行\",\"bankShort\":\"北京银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999705369_bob.png\",\"id\":7,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999705369_bob_b.png\"},"
            + "{\"bankCode\":\"CBHB\",\"bankName\":\"渤海银行\",\"bankShort\":\"渤海银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999707369_cbhb.png\",\"id\":8,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999707369_cbhb_b.png\"},"
            + "{\"bankCode\":\"ICBC\",\"bankName\":\"工商银行\",\"bankShort\":\"工商银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999709369_icbc.png\",\"id\":9,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999709369_icbc_b.png\"},"
            + "{\"bankCode\":\"CEB\",\"bankName\":\"光大银行\",\"bankShort\":\"光大银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999711369_ceb.png\",\"id\":10,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999711369_ceb_b.png\"},"
            + "{\"bankCode\":\"CGB\",\"bankName\":\"广发银行\",\"bankShort\":\"广发银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999713369_cgb.png\",\"id\":11,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999713369_cgb_b.png\"},"
            + "{\"bankCode\":\"HXB\",\"bankName\":\"华夏银行\",\"bankShort\":\"华夏银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999715369_hxb.png\",\"id\":12,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999715369_hxb_b.png\"},"
            + "{\"bankCode\":\"JSCB\",\"bankName\":\"江苏银行\",\"bankShort\":\"江苏银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999719369_jscb.png\",\"id\":13,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999719369_jscb_b.png\"},"
            + "{\"bankCode\":\"BNC\",\"bankName\":\"南昌银行\",\"bankShort\":\"南昌银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999725370_bnc.png\",\"id\":14,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999725370_bnc_b.png\"},"
            + "{\"bankCode\":\"BON\",\"bankName\":\"南京银行\",\"bankShort\":\"南京银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999727370_bon.png\",\"id\":15,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999727370_bon_b.png\"},"
            + "{\"bankCode\":\"ABC\",\"bankName\":\"农业银行\",\"bankShort\":\"农业银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999729370_abc.png\",\"id\":16,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999729370_abc_b.png\"},"
            + "{\"bankCode\":\"SPDB\",\"bankName\":\"浦发银行\",\"bankShort\":\"浦发银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999731370_spdb.png\",\"id\":17,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999731370_spdb_b.png\"},"
            + "{\"bankCode\":\"SRCB\",\"bankName\":\"上海农商银行\",\"bankShort\":\"上海农商银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999733370_srcb.png\",\"id\":18,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999733370_srcb_b.png\"},"
            + "{\"bankCode\":\"BOS\",\"bankName\":\"上海银行\",\"bankShort\":\"上海银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999735370_bos.png\",\"id\":19,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999735370_bos_b.png\"},"
            + "{\"bankCode\":\"TCCB\",\"bankName\":\"天津银行\",\"bankShort\":\"天津银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999737370_tccb.png\",\"id\":20,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999737370_tccb_b.png\"},"
            + "{\"bankCode\":\"UCCB\",\"bankName\":\"乌鲁木齐商业银行\",\"bankShort\":\"乌鲁木齐商业银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999739370_uccb.png\",\"id\":21,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999739370_uccb_b.png\"},"
            + "{\"bankCode\":\"CIB\",\"bankName\":\"兴业银行\",\"bankShort\":\"兴业银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999741371_cib.png\",\"id\":22,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999741371_cib_b.png\"},"
            + "{\"bankCode\":\"PINGAN\",\"bankName\":\"平安银行\",\"bankShort\":\"平安银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999745371_pingan.png\",\"id\":23,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999745371_pingan_b.png\"},"
            + "{\"bankCode\":\"BOC\",\"bankName\":\"中国银行\",\"bankShort\":\"中国银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999747371_boc.png\",\"id\":24,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999747371_boc_b.png\"},"
            + "{\"bankCode\":\"PSBC\",\"bankName\":\"邮政储蓄银行\",\"bankShort\":\"邮政储蓄银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999749371_psbc.png\",\"id\":25,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999749371_psbc_b.png\"},"
            + "{\"bankCode\":\"CITIC \",\"bankName\":\"中信银行\",\"bankShort\":\"中信银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999751371_citic.png\",\"id\":26,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999751371_citic_b.png\"},"
            + "{\"bankCode\":\"QT\",\"bankName\":\"其他\",\"bankShort\":\"其他\",\"icoUrl\":\"http://banks.example/lams/banks/android/1438152676572_其他银行-54.png\",\"id\":27}"
            + "]},\"resMsg\":\"请求成功\"}";

    private StickyListHeadersListView listView;
    private SideBar sideBar;
    private TextView letterOverlay;
    private SortAdapter adapter;
    private ClearEditText searchInput;
    private BankKistActivity activity;
    private View emptyView; // 无搜索结果时显示的页面
    /**
     * Incremented on each recursive split in matchPinyinPrefix and zeroed at the start of every
     * filterBanks call.
     */
    private static int matchDepth = 0;
    /**
     * Also the list the adapter shows for an empty query, so the same SortModel objects are both
     * displayed and mutated by filtering.
     */
    public static List<SortModel> sortedBanks; // 排序后的全部银行数据

    /**
     * 检索到精确匹配项时，不再深入匹配子串
     **/
    private static boolean exactMatch;

    /**
     * Receives the initial focus request in initViews before the keyboard is hidden.
     */
    private EditText focusCatcher;
    /**
     * Syllables of the bank currently being tested, split on commas; filterBanks sets it right
     * before calling matchPinyinPrefix, which reports hits as indexes into this array.
     */
    private String[] pinyinParts;
    private PinyinComparator comparator;

    private View clearButton;
    private View placeholderView;
    private TextView cancelButton;

    /**
     * Distinct section keys, either "A" to "Z" or "#", gathered while loading and kept sorted
     * before being copied into SideBar.letters.
     */
    private List<String> sectionIndexes = new ArrayList<>();
    /**
     * keyboardShown is flipped by the clear button and by resetSearchView; headerAlphaEnabled
     * gates the fade in onStickyHeaderOffsetChanged. Both start true.
     */
    private boolean keyboardShown = true, headerAlphaEnabled = true;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager, which adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_bank_list, container, false);
        initViews(view);
        return view;
    }

    /**
     * Order matters here: sideBar is looked up before loadBankModels, which invalidates it, and
     * adapter exists before the text watcher that feeds filterBanks. The cast needs the host to be
     * a BankKistActivity, otherwise a ClassCastException is thrown.
     */
    private void initViews(View root) {
        focusCatcher = (EditText) root.findViewById(R.id.focus_catcher);
        focusCatcher.requestFocus(View.FOCUS_BACKWARD);
        focusCatcher.setFocusableInTouchMode(true);
        focusCatcher.setFocusable(false);
        activity = (BankKistActivity) getActivity();
        activity.hideKeyboard();
        comparator = new PinyinComparator();
        sideBar = (SideBar) root.findViewById(R.id.side_bar);
        letterOverlay = (TextView) root.findViewById(R.id.letter_overlay);
        clearButton = root.findViewById(R.id.clear_button);
        sideBar.setTextView(letterOverlay);
        // Hides itself, flips keyboardShown, then shows the keyboard and focuses the search box;
        // resetSearchView brings the button back only while keyboardShown is false.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearButton.setVisibility(View.GONE);
                keyboardShown = !keyboardShown;
                activity.showKeyBord();
                searchInput.requestFocus();
            }
        });
        placeholderView = root.findViewById(R.id.placeholder_view);
        cancelButton = (TextView) root.findViewById(R.id.cancel_button);
        // Clearing the text fires onTextChanged, so filterBanks("") runs and restores the full
        // list and the side bar before resetSearchView.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackSearchEvent(TRACK_SEARCH_CANCEL_INDEX);
                searchInput.setText("");
                resetSearchView();
            }
        });
        emptyView = root.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter maps the touched letter's first character to a row; -1 means no bank
                // is in that section, so nothing is logged or scrolled.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    trackSearchEvent(TRACK_SEARCH_SIDE_BAR_INDEX);
                    listView.setSelection(position);
                }
            }
        });
        listView = (StickyListHeadersListView) root.findViewById(R.id.bank_list);
        listView.setOnItemClickListener(this);
        listView.setOnHeaderClickListener(this);
        listView.setOnStickyHeaderChangedListener(this);
        listView.setOnStickyHeaderOffsetChangedListener(this);
        // The list draws under the pinned header, and the -10 top offset places that header 10
        // pixels above the list's top edge.
        listView.setDrawingListUnderStickyHeader(true);
        listView.setAreHeadersSticky(true);
        listView.setStickyHeaderTopOffset(-10);
        listView.setFastScrollEnabled(true);
        listView.setFastScrollAlwaysVisible(true);
        // The model list is sorted in place before the adapter receives it, and the adapter keeps
        // the same reference that filterBanks later returns to for an empty query.
        sortedBanks = loadBankModels();
        Collections.sort(sortedBanks, comparator);
        adapter = new SortAdapter(getActivity(), sortedBanks);
        listView.setAdapter(adapter);
        searchInput = (ClearEditText) root.findViewById(R.id.search_input);
        // Only onTextChanged acts, so every edit, including a setText("") from code, logs a search
        // event and refilters.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                trackSearchEvent(TRACK_SEARCH_INPUT_INDEX);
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

    /**
     * Restores the clear button only when keyboardShown is false, that is after an odd number of
     * taps on it, and then sets the flag back to true.
     */
    public void resetSearchView() {
        if (!keyboardShown) {
            clearButton.setVisibility(View.VISIBLE);
            keyboardShown = !keyboardShown;
        }
    }

    /**
     * 填充银行信息
     */
    private List<SortModel> loadBankModels() {
        // Starting from an empty list makes the loop below run zero times when both sources fail,
        // so an empty model list is returned.
        List<BankInfo> bankList = new ArrayList<BankInfo>();
        try {
            // Any exception here, including a null content or bank list, falls through to the
            // embedded JSON.
            bankList = UtilsFile.getBankList(getActivity()).getContent().getBanks();
        } catch (Exception e) {
            try {
                //加载本地数据
                bankList = UtilJson.fromJson(bankJson, BankListResp.class).getContent().getBanks();
            } catch (BusinessException ex) {
            }
        }
        List<SortModel> bankInfoModels = new ArrayList<SortModel>();
        for (int i = 0; i < bankList.size(); i++) {
            SortModel bankInfoModel = new SortModel();
            // The trailing space stays in the name handed back by onItemClick; filterBanks trims
            // it before matching.
            bankInfoModel.setName((bankList.get(i)).getBankName() + " ");
            bankInfoModel.setIconUrl((bankList.get(i)).getIcoUrl());
            bankInfoModel.setBankCode((bankList.get(i)).getBankCode());
            String shortPinyin = PinYin2Abbreviation.toAbbreviation((bankList.get(i)).getBankName());
            // For names containing "行", the abbreviation is cut at its last 'x' and "h" is
            // appended; for example "abcx" becomes "abch".
            bankInfoModel.setShortPinyin((bankList.get(i)).getBankName().trim().contains("行") ? shortPinyin.substring(0, shortPinyin.lastIndexOf("x")) + "h" : shortPinyin);
            HanyuParser hanyuParser = new HanyuParser();
            String fullPinyin = hanyuParser.toPinyin((bankList.get(i)).getBankName().trim());
            // For the same names the last four characters are replaced with "hang", so "abcxing"
            // becomes "abchang".
            fullPinyin = (bankList.get(i)).getBankName().trim().contains("行") ? fullPinyin.substring(0, fullPinyin.length() - 4) + "hang" : fullPinyin;
            bankInfoModel.setFullPinyin(fullPinyin);
            String initialLetter = new HanyuParser().toPinyinWithComma((bankList.get(i)).getBankName().trim());
            // The comma-separated pinyin gets the same four-character tail replacement and is
            // stored as the initial letter.
            if((bankList.get(i)).getBankName().trim().contains("行")) initialLetter = initialLetter.substring(0, initialLetter.length() - 4) + "hang";
            bankInfoModel.setInitialLetter(initialLetter);
            // The section comes from the first character of the full pinyin, upper-cased; anything
            // outside A to Z is filed under "#".
            String firstLetter = fullPinyin.substring(0, 1).toUpperCase(Locale.getDefault());
            if (firstLetter.matches("[A-Z]")) {
                bankInfoModel.setSortLetters(firstLetter.toUpperCase(Locale.getDefault()));
                if (!sectionIndexes.contains(firstLetter)) sectionIndexes.add(firstLetter);
            } else {
                bankInfoModel.setSortLetters("#");
                if (!sectionIndexes.contains("#")) sectionIndexes.add("#");
            }
            // Re-sorting and pushing to the side bar on each pass leaves the bar matching the
            // final set once the loop ends. "#" sorts before every letter because its code is
            // lower than 'A'.
            Collections.sort(sectionIndexes);
            String[] indexes = new String[sectionIndexes.size()];
            SideBar.letters = sectionIndexes.toArray(indexes);
            sideBar.invalidate();
            bankInfoModels.add(bankInfoModel);
        }
        return bankInfoModels;
    }

    /**
     * 根据输入内容过滤银行
     */
    private void filterBanks(String keywords) {
        List<SortModel> filteredList = new ArrayList<SortModel>();
        // Resets the shared statics so state from the previous query cannot cut short this query's
        // prefix matching.
        exactMatch = false;
        matchDepth = 0;
        if (!TextUtils.isEmpty(keywords)) {
            filteredList.clear();
            // Only ASCII A to Z and a to z count; one digit, space or Chinese character leaves the
            // query in its original case.
            boolean isAlphabetOnly = true;
            for (int i = 0; i < keywords.length(); i++) {
                if ((keywords.charAt(i) < 'A' || keywords.charAt(i) > 'Z') && ((keywords.charAt(i) < 'a' || keywords.charAt(i) > 'z'))) {
                    isAlphabetOnly = false;
                    break;
                }
            }
            // An all-letter query is lower-cased so "AB" is matched like "ab" against the pinyin
            // forms.
            keywords = isAlphabetOnly ? keywords.toLowerCase() : keywords;
            for (SortModel bank : sortedBanks) {
                // The models are shared with sortedBanks and the adapter, so old highlights must
                // be cleared before this query adds new ones.
                if (bank.getMatchIndexes() != null) bank.getMatchIndexes().clear();
                String name = (bank.getName()).trim(); // 名称
                String fullPinyin = bank.getFullPinyin();
                String shortPinyin = bank.getShortPinyin(); // 简拼音
                String pinyinString = bank.getPinyinString();
                String namePinyin = "";
                // The length check is on the trimmed text, so "a " takes this single-character
                // path.
                if (keywords.trim().length() == 1) { // 为单个字符
                    if (fullPinyin.contains(keywords.trim())) {
                        List<Integer> keywordIndexes = new ArrayList<>();
                        // One highlight index only: the position of the character in the full
                        // pinyin with commas removed.
                        int start = fullPinyin.replace(",", "").indexOf(keywords.trim());
                        keywordIndexes.add(start);
                        bank.setMatchIndexes(keywordIndexes);
                        filteredList.add(bank);
                    } else if (name.contains(keywords)) {
                        List<Integer> keywordIndexes = new ArrayList<>();
                        int start = name.indexOf(keywords.trim());
                        // Marks one index per query character, starting where the text first
                        // occurs in the trimmed name.
                        for (int i = 0; i < keywords.length(); i++)
                            keywordIndexes.add(start + i);
                        bank.setMatchIndexes(keywordIndexes);
                        filteredList.add(bank);
                    }
                } else { // 为多个字符
                    // 将关键字拆成以“,”分隔的单个字符
                    for (int i = 0; i < keywords.length(); i++) {
                        // Joins the query letters with commas, so "abc" becomes "a,b,c" before the
                        // full pinyin is searched.
                        if (i < keywords.length() - 1) namePinyin += keywords.substring(i, i + 1);
                        else namePinyin += keywords.substring(i);
                        if (i < keywords.length() - 1) namePinyin += ",";
                    }
                    if (fullPinyin.contains(namePinyin)) {
                        List<Integer> keywordIndexes = new ArrayList<>();
                        int start = fullPinyin.replace(",", "").indexOf(namePinyin.replace(",",""));
                        // When the comma-free search misses, the start position falls back to the
                        // query's place in the name.
                        if(start < 0) start = name.indexOf(keywords.trim());
                        // (length + 1) / 2 recovers the query length from the joined form: "a,b,c"
                        // has 5 characters, giving 3 highlights.
                        for (int i = 0; i < (namePinyin.length() + 1) / 2; i++) {
                            keywordIndexes.add(start + i);
                        }
                        bank.setMatchIndexes(keywordIndexes);
                        filteredList.add(bank);
                    } else if (name.contains(keywords)) {
                        List<Integer> keywordIndexes = new ArrayList<>();
                        int start = name.indexOf(keywords.trim());
                        for (int i = 0; i < keywords.length(); i++)
                            keywordIndexes.add(start + i);
                        bank.setMatchIndexes(keywordIndexes);
                        filteredList.add(bank);
                    } else {
                        List<Integer> keywordIndexes = new ArrayList<>();
                        // pinyinParts must hold this bank's syllables before the call, because
                        // matchPinyinPrefix reads the field, not a parameter.
                        pinyinParts = pinyinString.split(",");
                        matchPinyinPrefix(pinyinString, fullPinyin, shortPinyin, keywords, keywordIndexes);
                        // A bank is kept only if prefix matching recorded at least one syllable
                        // index.
                        if(keywordIndexes.size() > 0) {
                            bank.setMatchIndexes(keywordIndexes);
                            filteredList.add(bank);
                        }
                    }
                }
            }
        } else filteredList = sortedBanks;
        // For an empty query this sorts sortedBanks itself in place.
        Collections.sort(filteredList, comparator);
        if (filteredList != null && filteredList.size() <= 0)
            emptyView.setVisibility(View.VISIBLE);
        else emptyView.setVisibility(View.GONE);
        // This test uses the possibly lower-cased query, which is empty in exactly the same cases
        // as the original.
        if (TextUtils.isEmpty(keywords)) {
            sideBar.setVisibility(View.VISIBLE);
            String[] indexes = new String[sectionIndexes.size()];
            SideBar.letters = sectionIndexes.toArray(indexes);
            sideBar.invalidate();
            sideBar.setClickable(true);
            // An empty query always displays the full shared list, whatever was built above.
            filteredList = sortedBanks;
        } else {
            // While a query is active the side bar is hidden, made non-clickable and given no
            // letters, because section jumps do not fit a filtered list.
            sideBar.setVisibility(View.INVISIBLE);
            sideBar.setClickable(false);
            SideBar.letters = new String[0];
            sideBar.invalidate();
        }
        adapter.updateList(filteredList);
    }

    /**
     * 按拼音前缀递归匹配关键字，记录命中的拼音音节下标
     */
    private void matchPinyinPrefix(String pinyinString, String fullPinyin, String shortPinyin, String keyword, List<Integer> keywordIndex) {
        String prefix;
        // An empty remainder ends the recursion with nothing added.
        if (keyword.length() < 1) return;
        for(int i = 0; i < keyword.length(); i ++) {
            if(i == 0) prefix = keyword.substring(0);
            else prefix = keyword.substring(0, keyword.length() - i);

            // A prefix not in the short pinyin ends the search at once; with shortPinyin "abc",
            // prefix "zq" returns without indexes, so the bank is left out.
            if (!shortPinyin.contains(prefix) || !fullPinyin.contains(prefix.substring(0,1))) return;
            if (pinyinString.contains(prefix) && fullPinyin.contains(prefix.substring(0,1))) {
                if (!prefix.equals(keyword)) {
                    String prefixRest = keyword.substring(prefix.length());
                    shortPinyin = shortPinyin.substring(prefix.length());
                    for (int k = 0; k < pinyinParts.length; k++) {
                        if (pinyinParts[k].contains(prefix))
                            keywordIndex.add(k);
                    }
                    pinyinString = pinyinString.substring(prefix.length());
                    System.out.println(prefix + "," + matchDepth);
                    matchDepth++;
                    matchPinyinPrefix(pinyinString, fullPinyin, shortPinyin, prefixRest, keywordIndex);
                    // The rest of the keyword becomes the new keyword and the loop restarts from
                    // it after the recursive call.
                    i = 0;
                    keyword = prefixRest;
                } else {
                    exactMatch = true;
                    for (int k = 0; k < pinyinParts.length; k++) {
                        if (pinyinParts[k].contains(prefix))
                            keywordIndex.add(k);
                    }
                    System.out.println(prefix + "   " + matchDepth);
                    break;
                }
                // Once any level sets exactMatch, every enclosing level returns as well.
                if(exactMatch) return;
            }
        }
    }

    /**
     * Returns whatever appendSubstrings collects when it starts at index 0 with an empty buffer.
     */
    private List<String> collectSubstrings(String str) {
        int bankNameLength = str.length();
        char[] charArray = str.toCharArray();
        StringBuffer stringBuffer = new StringBuffer();
        return appendSubstrings(str, charArray, stringBuffer, bankNameLength, 0, 0);
    }

    /**
     * Walks the characters from startIndex, appending one at a time to the shared buffer and
     * keeping the buffer's text when the name contains it. Each branch goes one level deeper from
     * the next character, and the buffer is shortened by one afterwards so it returns to its state
     * before the branch.
     */
    private List<String> appendSubstrings(String bankName, char[] charArray, StringBuffer buffer, int bankNameLength, int depth, int startIndex) {
        List<String> subStrings = new ArrayList<>();
        for (int i = startIndex; i < bankNameLength; i++) {
            buffer.append(charArray[i]);
            if (bankName.contains(buffer.toString())) {
                subStrings.add(buffer.toString());
            }
            if (i < bankNameLength - 1) {
                appendSubstrings(bankName, charArray, buffer, bankNameLength, depth + 1, i + 1);
            }
            buffer.setLength(buffer.length() - 1);
        }
        return subStrings;
    }

    /**
     * 检测关键字的每个字符是否依次出现在银行名称或其拼音中
     */
    private boolean matchesInitials(String bankName, String keyword) {
        String bankPinyin = new HanyuParser().toPinyin(bankName);
        for (int i = 0; i < keyword.length(); i++) {
            String targetStr = keyword.substring(i, i + 1);
            if (bankName.contains(targetStr)) {
                if (i == keyword.length() - 1) {
                    return true;
                }
            } else {
                if (bankPinyin.contains(targetStr)) {
                    bankPinyin = bankPinyin.substring(bankPinyin.indexOf(targetStr) + 1, bankPinyin.length());
                    if (i == keyword.length() - 1) {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onStickyHeaderOffsetChanged(final StickyListHeadersListView l, final View header, int scrollPosition) {
        // The version check guards setAlpha, which the platform provides from API level 11 onward.
        if (headerAlphaEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The fade follows how far the header has been pushed: a 40-pixel header at offset 10
            // gets alpha 0.75.
            final float newAlpha = (1.0f - (float) scrollPosition / header.getMeasuredHeight());
            header.setAlpha(newAlpha);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onStickyHeaderChanged(final StickyListHeadersListView l, final View header, int itemPosition, long headerId) {
        // A newly pinned header starts fully opaque, which undoes any fade left from the previous
        // one.
        header.setAlpha(1.0f);
    }

    /**
     * Taps on section headers have no effect.
     */
    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The analytics event depends on whether the trimmed search text is non-empty at the
        // moment of the tap.
        if (searchInput.getText() != null && searchInput.getText().toString().trim().length() > 0) {
            trackSearchEvent(TRACK_SEARCH_ITEM_SELECTED_INDEX);
        } else {
            trackSearchEvent(TRACK_COMMON_ITEM_SELECTED_INDEX);
        }
        Intent intent = new Intent();
        // The position indexes the adapter's current list, which may be filtered, so the bank is
        // read from the adapter and not from sortedBanks.
        SortModel selectedBank = (SortModel) adapter.getItem(position);
        // The "bank" extra carries the name with the trailing space added in loadBankModels; the
        // "code" extra carries the bank code.
        intent.putExtra("bank", selectedBank.getName());
        intent.putExtra("code", selectedBank.getBankCode());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 统计事件
     */
    private void trackSearchEvent(int flag) {
        switch (flag) {
            case TRACK_COMMON_ITEM_SELECTED_INDEX:
                UtilEvent.onEvent(activity, "还款银行-选择");
                break;
            case TRACK_COMMON_BACK_INDEX:
                UtilEvent.onEvent(activity, "还款银行-返回");
                break;
            case TRACK_SEARCH_INPUT_INDEX:
                UtilEvent.onEvent(activity, "还款银行-搜索");
                break;
            case TRACK_SEARCH_SIDE_BAR_INDEX:
                UtilEvent.onEvent(activity, "还款银行-字母条");
                break;
            case TRACK_SEARCH_CANCEL_INDEX:
                UtilEvent.onEvent(activity, "搜索结果-取消");
                break;
            case TRACK_SEARCH_ITEM_SELECTED_INDEX:
                UtilEvent.onEvent(activity, "搜索结果-选择");
                break;
            default:
                break;
        }
    }
}
