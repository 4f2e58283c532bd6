package com.privenix.dinergate.bean.people;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入申请列表 / 未激活人员列表（userManage/getApplicationUser、userManage/getUnactivateUser 的 data）
 */
public class PeopleJoinApplicationOrNoActivateBeanList {

    private List<PeopleJoinApplicationOrNoActivateBean> list = new ArrayList<>();

    public List<PeopleJoinApplicationOrNoActivateBean> getList() {
        return list;
    }

    public static class PeopleJoinApplicationOrNoActivateBean {
        private String userId;
        private String name;
        private String mobile;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
