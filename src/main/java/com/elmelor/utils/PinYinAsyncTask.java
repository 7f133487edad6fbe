package com.elmelor.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.elmelor.adapter.RepayRemindSearchAdapter;
import com.elmelor.entity.RepayRemindSearchInfo;
import com.elmelor.views.BaseWindowLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 后台把平台名称转成拼音首字母（如"z,g,y,x"），按首字母排序后交给列表显示
 */
public class PinYinAsyncTask extends AsyncTask<Void, Void, List<RepayRemindSearchInfo>> {

    private final RepayRemindSearchAdapter adapter;
    private final List<RepayRemindSearchInfo> items;
    private final BaseWindowLayout windowLayout;

    public PinYinAsyncTask(RepayRemindSearchAdapter adapter, List<RepayRemindSearchInfo> items,
                           BaseWindowLayout windowLayout) {
        this.adapter = adapter;
        this.items = items;
        this.windowLayout = windowLayout;
    }

    @Override
    protected List<RepayRemindSearchInfo> doInBackground(Void... params) {
        if (items == null) {
            return null;
        }
        for (RepayRemindSearchInfo item : items) {
            String abbreviation = PinYin2Abbreviation.toAbbreviation(item.getName());
            item.setAllPin(abbreviation);
            item.setLetter(TextUtils.isEmpty(abbreviation) ? '#' : abbreviation.charAt(0));
        }
        Collections.sort(items, new Comparator<RepayRemindSearchInfo>() {
            @Override
            public int compare(RepayRemindSearchInfo o1, RepayRemindSearchInfo o2) {
                return sortKey(o1.getLetter()) - sortKey(o2.getLetter());
            }
        });
        return items;
    }

    /** 字母按字母序，其他字符排在最后 */
    private static int sortKey(char letter) {
        return Character.isLetter(letter) ? Character.toLowerCase(letter) : Character.MAX_VALUE;
    }

    @Override
    protected void onPostExecute(List<RepayRemindSearchInfo> result) {
        if (isCancelled() || result == null) {
            return;
        }
        adapter.setItems(result);
        adapter.notifyDataSetChanged();
        windowLayout.setWindow(0);
    }
}
