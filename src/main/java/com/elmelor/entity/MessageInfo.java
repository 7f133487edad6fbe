package com.elmelor.entity;

import com.elmelor.entity.json.BaseResp;

import java.util.List;

public class MessageInfo extends BaseResp {
    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public static class ContentEntity {
        private String createTime;
        private SharedContentInfo sharedContent;
        private String message;
        private String title;
        private String activityPage;
        private String isShared;
        private int hotLevel;
        private String imgUrl;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public SharedContentInfo getSharedContent() {
            return sharedContent;
        }

        public void setSharedContent(SharedContentInfo sharedContent) {
            this.sharedContent = sharedContent;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActivityPage() {
            return activityPage;
        }

        public void setActivityPage(String activityPage) {
            this.activityPage = activityPage;
        }

        public String getIsShared() {
            return isShared;
        }

        public void setIsShared(String isShared) {
            this.isShared = isShared;
        }

        public int getHotLevel() {
            return hotLevel;
        }

        public void setHotLevel(int hotLevel) {
            this.hotLevel = hotLevel;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
