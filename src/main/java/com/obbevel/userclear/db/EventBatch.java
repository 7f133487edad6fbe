/*
 * Pairs the row ids of one batch with its JSON text.
 */
package com.obbevel.userclear.db;

import java.util.ArrayList;

public class EventBatch {
    public ArrayList<String> ids = new ArrayList<String>();
    public String json;
}
