package com.privenix.dinergate.bean.task;

import java.io.Serializable;
import java.util.List;

/**
 * 一次签到的轨迹（coordinate/getTrack）：若干段，每段若干个点
 */
public class TaskTrackBean implements Serializable {
    private List<List<ListBean>> list;

    public List<List<ListBean>> getList() {
        return list;
    }

    public static class ListBean {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
