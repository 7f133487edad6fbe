/*
 * Adds sorting and search data to XYBankInfo: the letter used for grouping, the index letter, the
 * pinyin string with and without dots, and a list of integer boundaries inside the pinyin.
 */
package com.elmelor.entity;

import java.util.List;

/**
 * 银行对象类
 *
 */
public class XYBankSortModel extends XYBankInfo {

    private String sortLetters; //全拼时显示的首字母
    private String topLetters; //显示的A-Z的索引表
    private String pinyin; // 拼音
    private String pinyinWithD; // 拼音除去.的拼音
    /**
     * Stored by reference, so a caller that edits the list it passed in also changes what getIndex
     * returns.
     */
    private List<Integer> index; // 拼音的边界

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getTopLetters() {
        return topLetters;
    }

    public void setTopLetters(String topLetters) {
        this.topLetters = topLetters;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinWithD() {
        return pinyinWithD;
    }

    public void setPinyinWithD(String pinyinWithD) {
        this.pinyinWithD = pinyinWithD;
    }

    public List<Integer> getIndex() {
        return index;
    }

    public void setIndex(List<Integer> index) {
        this.index = index;
    }
}
