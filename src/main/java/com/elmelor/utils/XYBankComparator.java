package com.elmelor.utils;

import com.elmelor.entity.XYBankSortModel;

import java.util.Comparator;

/**
 * 银行按首字母排序，"#"排在最后
 */
public class XYBankComparator implements Comparator<XYBankSortModel> {

    @Override
    public int compare(XYBankSortModel o1, XYBankSortModel o2) {
        return compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }

    static int compareLetters(String l1, String l2) {
        if ("#".equals(l1) && !"#".equals(l2)) {
            return 1;
        }
        if ("#".equals(l2) && !"#".equals(l1)) {
            return -1;
        }
        return String.valueOf(l1).compareTo(String.valueOf(l2));
    }
}
