package com.sortlistview;

import java.util.List;

/**
 * One row of the pinyin-sorted city and bank lists: the name, its section letter and the pinyin
 * forms the search matches against.
 */
public class SortModel {
    private String name;
    /** Section letter, A-Z or "#". */
    private String sortLetters;
    /** The city's own letter, as the server sends it. */
    private String letter;
    private String cityCode;
    private String zoneId;
    private String bankCode;
    private String iconUrl;
    /** Whole pinyin without separators, e.g. "zhaoshangyinhang". */
    private String fullPinyin;
    /** First letters of each syllable, e.g. "zsyh". */
    private String shortPinyin;
    /** Pinyin syllables separated by commas, e.g. "zhao,shang,yin,hang". */
    private String initialLetter;
    /** Positions of the name's characters that match the current search. */
    private List<Integer> matchIndexes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    /** The comma-separated syllables set by setInitialLetter. */
    public String getPinyinString() {
        return initialLetter;
    }

    public List<Integer> getMatchIndexes() {
        return matchIndexes;
    }

    public void setMatchIndexes(List<Integer> matchIndexes) {
        this.matchIndexes = matchIndexes;
    }
}
