/*
 * Upload request holding an int id, which reads 0 until set, and an ArrayList of phone strings,
 * which stays null until set.
 */
package com.elmelor.entity.requestobject;

import java.util.ArrayList;

/**
 * 联系人上传请求实体
 */
public class ContactsUploadObj {
    private int id;
    private ArrayList<String> phonelist;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setPhonelist(ArrayList<String> phonelist) {
        this.phonelist = phonelist;
    }

    public ArrayList<String> getPhonelist() {
        return phonelist;
    }

   
}
