/*
 * Merges filtered entries from one object's list properties into same-named list properties of
 * another object. Reflection pairs declared fields by name and calls their public getXxx getters.
 * Each source element is treated as a UserProfileEntity and selected by its reserve1 type tag
 * against the requested params. removeDuplicates then strips repeated entries from the target list
 * in place. The target lists are changed directly and nothing is returned.
 */
package com.elmelor.utils;

import android.text.TextUtils;

import com.elmelor.entity.AllPullTemp;
import com.elmelor.entity.UserProfileEntity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UtilCommon {

    /**
     * 按params筛选preResult中与result同名的列表属性，将符合条件的元素添加到result对应的列表中并去重
     * @param preResult 源数据
     * @param result 目标数据
     * @param params 筛选类型
     */
    public static void mergeFilteredLists(AllPullTemp preResult,Object result,String[] params) throws IllegalAccessException, InvocationTargetException {
        if(preResult==null || result==null){
            return;
        }

        Class<?> clsOfPreResult = preResult.getClass();
        Class<?> clsOfResult = result.getClass();

        // The JVM does not specify the order of getDeclaredFields, and the first empty or
        // "$"-prefixed target field ends the whole scan, so which fields are merged before that
        // point is not fixed.
        Field[] resultFieldsArr=clsOfResult.getDeclaredFields();
        Field[] preResultFieldsArr=clsOfPreResult.getDeclaredFields();
        int len1 = resultFieldsArr.length;
        int len2=preResultFieldsArr.length;
        for(int i=0;i<len1;i++){
            Field resultField=resultFieldsArr[i];

            if(!TextUtils.isEmpty(resultField.getName()) && !resultField.getName().startsWith("$") ) {
                for (int j = 0; j < len2; j++) {
                    Field preResultField = preResultFieldsArr[j];

                    //获取属性对应的get方法，并反射调用方法
                    if (resultField.getName().equals(preResultField.getName())) {
                        String property = resultField.getName();
                        // The getter name comes from capitalising the field's first letter, so a
                        // field userList calls getUserList. A missing public getter is caught
                        // below and that field is skipped, while a getter that returns a non-List
                        // throws ClassCastException.
                        String methodName = "get"
                                + property.substring(0, 1).toUpperCase()
                                + property.substring(1);

                        try {
                            Method resultMethod = clsOfResult.getMethod(methodName);
                            Method preResultMethod = clsOfPreResult.getMethod(methodName);

                            List resultList = (List) resultMethod.invoke(result);
                            List preResultList = (List) preResultMethod.invoke(preResult);

                            // A null source list skips this field; later fields are still
                            // merged.
                            if(preResultList==null){
                                break;
                            }

                            int len3=preResultList.size();
                            for(int k=0;k<len3;k++){
                                UserProfileEntity userProfileEntity=(UserProfileEntity)preResultList.get(k);
                                //按reserve1属性做筛选
                                String reserve1=userProfileEntity.getReserve1();
                                // Entries with no reserve1 tag are always added, whatever params
                                // holds.
                                if(TextUtils.isEmpty(reserve1)){
                                    resultList.add(userProfileEntity);
                                }else{
                                    if(params==null){
                                        // A null params array ends the whole merge at the first
                                        // tagged entry. Later entries and fields are left
                                        // unprocessed, and the current list is not deduplicated.
                                        return;
                                    }

                                    //reserve1中可能存在逗号隔开的多个类型
                                    if(!reserve1.contains(",")){//单个类型
                                        for (String param : params) {
                                            if(reserve1.equals(param)){
                                                resultList.add(userProfileEntity);
                                            }
                                        }
                                    }else{//组合类型
                                        // For a comma-separated tag the entry is added once for
                                        // each param found among its types, so reserve1 "A,B" with
                                        // params {"B","C"} adds it once. Repeats from several
                                        // matches are removed by removeDuplicates.
                                        int len4=params.length;
                                        String[] reserveTypes = reserve1.split(",");
                                        for(int index=0;index<len4;index++){
                                            for (String param : reserveTypes) {
                                                if(params[index].equals(param)){
                                                    resultList.add(userProfileEntity);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            removeDuplicates(resultList);

                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        }
                        break;
                    }

                }
            }else{
                break;
            }

        }
    }

    /**
     * Keeps the first occurrence of each element in original order, using equals and hashCode
     * through a HashSet, so [a, b, a, c] becomes [a, b, c]. The list must support clear and
     * addAll.
     */
    public static void removeDuplicates(List list) {
        Set set = new HashSet<>();
        List newList = new ArrayList<>();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        list.clear();
        list.addAll(newList);
    }


}
