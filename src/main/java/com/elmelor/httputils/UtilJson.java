package com.elmelor.httputils;

import android.text.TextUtils;

import com.elmelor.exception.BusinessException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrappers that turn any failure into a BusinessException with code -999999 and the fixed
 * user message.
 */
public class UtilJson {

    /**
     * Malformed JSON or a type mismatch throws BusinessException instead of a Gson exception.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws BusinessException {
        Gson gson = new Gson();
        T result = null;
        try {
            result = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException(BusinessException.FAIL_NULL, "系统异常，请您稍后再试");
        }
        return result;
    }

    public static String toJson(Object object) throws BusinessException {
        String s = "";
        try {
            Gson gson = new Gson();
            s = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException(BusinessException.FAIL_NULL, "系统异常，请您稍后再试");
        }
        return s;
    }

    // 对象集合转Json
    public static <T> String toJsonList(List<T> list) throws BusinessException {
        String s = "";
        try {
            Gson gson = new Gson();
            s = gson.toJson(list);
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException(BusinessException.FAIL_NULL, "系统异常，请您稍后再试");
        }

        return s;
    }


    // json集合转对象
    public static <T> List<T> fromJsonList(String json, Class<T> classOfT)
            throws BusinessException {
        // Null or empty input returns null, not an empty list.
        List<T> list = null;
        if (TextUtils.isEmpty(json)) {  //判空
            return list;
        }
        try {
            list = new ArrayList<T>();
            // A top-level value that is not an array throws, wrapped as BusinessException. No
            // partial list is returned when any element fails.
            JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();

            Gson gson = new Gson();
            for (JsonElement obj : jsonArray) {
                T cse = gson.fromJson(obj, classOfT);
                list.add(cse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException(BusinessException.FAIL_NULL, "系统异常，请您稍后再试");
        }
        return list;
    }
}
