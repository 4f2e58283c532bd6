package com.privenix.dinergate.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员地图：公司人员及其最近位置
 */
public class TrackBeanList {

    private List<TrackBean> trackBeanList = new ArrayList<>();

    public List<TrackBean> getTrackBeanList() {
        return trackBeanList;
    }

    public static class TrackBean {
        private int userId;
        private String userName;
        private String mobile;
        private String lat;
        private String lng;
        private String thumbnailUrl;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
