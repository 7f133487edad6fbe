package com.elmelor.utils;

import com.elmelor.entity.XYCitySortModel;

import java.util.Comparator;

/**
 * 城市按首字母排序，"#"排在最后
 */
public class XYCityComparator implements Comparator<XYCitySortModel> {

    @Override
    public int compare(XYCitySortModel o1, XYCitySortModel o2) {
        return XYBankComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }
}
