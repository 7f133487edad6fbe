/*
 * Describes one group of input parameters: a group name, a parameter name and a list of
 * ParamItemEntity items, each giving a label, tips, a hint and its own paramGroup. Values are
 * stored exactly as given, the list is kept by reference, and nothing links an item's paramGroup
 * to the outer group.
 */
package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能 :获取公积金类型校验信息
 */
public class HouseingHunkTypeInfo implements Serializable {

    /**
     * group belongs to the whole object, while each item carries its own paramGroup; the two are
     * set separately and may differ.
     */
    private String group;
    private String paramName;

    /**
     * Null until set. Entries are ParamItemEntity objects, which are Serializable.
     */
    private List<ParamItemEntity> paramItem;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setParamItem(List<ParamItemEntity> paramItem) {
        this.paramItem = paramItem;
    }

    public String getParamName() {
        return paramName;
    }

    public List<ParamItemEntity> getParamItem() {
        return paramItem;
    }

    /**
     * ParamItemEntity implements Serializable, so a parent whose paramItem list holds entries
     * can be Java-serialized, as can one with a null or empty list.
     */
    public static class ParamItemEntity implements Serializable {
        /**
         * Four independent String fields, each null until set; none is required and none is
         * checked.
         */
        private String label;
        private String paramTips;
        private String paramHint;
        private String paramGroup;

        public String getParamHint() {
            return paramHint;
        }

        public void setParamHint(String paramHint) {
            this.paramHint = paramHint;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setParamTips(String paramTips) {
            this.paramTips = paramTips;
        }

        public void setParamGroup(String paramGroup) {
            this.paramGroup = paramGroup;
        }

        public String getLabel() {
            return label;
        }

        public String getParamTips() {
            return paramTips;
        }

        public String getParamGroup() {
            return paramGroup;
        }
    }
}
