/*
 * Pairs an int image id with a label, and the only constructor sets both at once because no
 * no-argument form exists.
 */
package com.elmelor.entity;

public class MainGridViewInfo {
    private int imageID;
    private String textName;

    public MainGridViewInfo(int imageID, String textName) {
        this.imageID = imageID;
        this.textName = textName;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public String getTextName() {
        return textName;
    }

    public void setTextName(String textName) {
        this.textName = textName;
    }

    @Override
    public String toString() {
        // For imageID 3 and textName abc this yields MainGridViewInfo{imageID=3, textName='abc'},
        // and a null name prints as 'null'.
        return "MainGridViewInfo{" +
                "imageID=" + imageID +
                ", textName='" + textName + '\'' +
                '}';
    }
}
