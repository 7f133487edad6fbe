package com.sortlistview;

import java.util.Comparator;

/**
 * 按分组字母排序，"#" 排在最后；同组内按名称的拼音排序。
 */
public class PinyinComparator implements Comparator<SortModel> {
    private final HanyuParser parser = new HanyuParser();

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (!l1.equals(l2)) {
            if (l1.equals("#")) {
                return 1;
            }
            if (l2.equals("#")) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        return key(o1).compareTo(key(o2));
    }

    private String key(SortModel model) {
        if (model.getFullPinyin() != null) {
            return model.getFullPinyin();
        }
        return parser.toPinyin(model.getName() == null ? "" : model.getName().trim());
    }
}
