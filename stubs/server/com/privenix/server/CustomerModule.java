/*
 * Part of the server stand-in: customer/*, returnVisit/*, recordMail/clientele: customers and return visits.
 */
package com.privenix.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerModule {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** A customer as the list and the detail answer it. */
    public static class Customer {
        public int id;
        public String name;
        public String mobile;
        /** 0..4 = A..E */
        public int level;
        /** days: the customer counts as visited for this many days after the last visit */
        public int visitCycle;
        public String intentionBuilding;
        public String intentionArea;
        public String livingArea;
        public String remark;
        /** the owner (归属人) */
        public int userId;
        public String userName;
        /** entry time */
        public long createTime;
        /** "1" visited within the cycle, "0" not (worked out on every answer) */
        public String status;
    }

    /** A return visit. */
    public static class Visit {
        public int id;
        public int customerId;
        /** 1 电话, 2 短信, 3 微信, 4 面谈, 5 qq, 6 邮箱, 7 其他 */
        public int way;
        public String remark;
        public long time;
        /** the customer's cycle after this visit */
        public int visitCycle;
        public int userId;
        public String userName;
        public long createTime;
    }

    private final StubServer server;
    /** newest first */
    public final List<Customer> customers = new ArrayList<>();
    /** newest first */
    public final List<Visit> visits = new ArrayList<>();
    private int nextId = 1;

    CustomerModule(StubServer server) {
        this.server = server;
        server.route("/customer/selectCustomerList", req -> list(StubServer.page(select(req), req, c -> c.id)));
        server.route("/customer/getCustomerInfo", req -> fill(customer(req, req.need("customerId"))));
        server.route("/customer/addCustomer", this::addCustomer);
        server.route("/customer/updateCustomerInfo", this::updateCustomer);
        server.route("/customer/removeCustomer", this::removeCustomer);
        server.route("/customer/getCustomerCount", req -> {
            Map<String, String> data = new HashMap<>();
            data.put("count", String.valueOf(countOwnedBy(server.user(req.need("userId")).id)));
            return data;
        });
        server.route("/returnVisit/addReturnVisit", this::addVisit);
        server.route("/returnVisit/getReturnVistList", req -> {
            int customerId = customer(req, req.need("customerId")).id;
            List<Visit> list = new ArrayList<>();
            for (Visit v : visits) {
                if (v.customerId == customerId) {
                    list.add(v);
                }
            }
            return list(StubServer.page(list, req, v -> v.id));
        });
        server.route("/recordMail/clientele", this::export);
    }

    void clear() {
        customers.clear();
        visits.clear();
        nextId = 1;
    }

    /** How many customers the user owns. */
    public int countOwnedBy(int userId) {
        int count = 0;
        for (Customer c : customers) {
            if (c.userId == userId) {
                count++;
            }
        }
        return count;
    }

    /** Gives every customer of one user to another. */
    public void transfer(int fromUserId, int toUserId) {
        for (Customer c : customers) {
            if (c.userId == fromUserId) {
                c.userId = toUserId;
            }
        }
    }

    /** Stores a new customer (newest first) under the next id. */
    public Customer add(Customer c) {
        c.id = nextId++;
        customers.add(0, c);
        return c;
    }

    /** Stores a visit under the next id; the visits stay newest first by visit time. */
    public Visit add(Visit v) {
        v.id = nextId++;
        visits.add(v);
        visits.sort(Comparator.comparingLong((Visit x) -> x.time).thenComparingInt(x -> x.id).reversed());
        return v;
    }

    // ------------------------------------------------------------------ customers

    /**
     * The customers the caller may see with the request's filters, newest first: an employee
     * his own, a manager everybody's or one person's (userId); level, status, entry dates
     * startDate..endDate (whole days), key in name, phone or owner name.
     */
    private List<Customer> select(Req req) {
        String owner = "2".equals(req.user.role) ? String.valueOf(req.user.id) : blankToNull(req.param("userId"));
        String level = blankToNull(req.param("level"));
        String status = blankToNull(req.param("status"));
        String key = blankToNull(req.param("key"));
        long from = day(req.param("startDate"), 0);
        long to = day(req.param("endDate"), 1);
        List<Customer> list = new ArrayList<>();
        for (Customer c : customers) {
            fill(c);
            if ((owner == null || owner.equals(String.valueOf(c.userId)))
                    && (level == null || level.equals(String.valueOf(c.level)))
                    && (status == null || status.equals(c.status))
                    && (from < 0 || c.createTime >= from)
                    && (to < 0 || c.createTime < to)
                    && (key == null || c.name.contains(key) || c.mobile.contains(key) || c.userName.contains(key))) {
                list.add(c);
            }
        }
        return list;
    }

    /** A customer by id; an employee reaches only his own. */
    private Customer customer(Req req, String id) {
        for (Customer c : customers) {
            if (String.valueOf(c.id).equals(id.trim())) {
                if ("2".equals(req.user.role) && c.userId != req.user.id) {
                    throw new StubServer.Fail("无权操作该客户");
                }
                return c;
            }
        }
        throw new StubServer.Fail("客户不存在");
    }

    /** Sets the owner's current name and the visit state. */
    private Customer fill(Customer c) {
        c.userName = "";
        for (User u : server.users) {
            if (u.id == c.userId) {
                c.userName = u.name;
            }
        }
        long last = -1;
        for (Visit v : visits) {
            if (v.customerId == c.id) {
                last = Math.max(last, v.time);
            }
        }
        c.status = last >= 0 && System.currentTimeMillis() < last + c.visitCycle * DAY ? "1" : "0";
        return c;
    }

    private Object addCustomer(Req req) {
        Customer c = new Customer();
        c.name = req.need("name").trim();
        c.mobile = req.need("mobile").trim();
        c.visitCycle = number(req.need("visitCycle"), "回访周期格式不正确");
        c.level = level(req.need("level"));
        c.intentionBuilding = req.need("intentionBuilding").trim();
        c.intentionArea = text(req.param("intentionArea"));
        c.livingArea = text(req.param("livingArea"));
        c.remark = text(req.param("remark"));
        c.userId = req.user.id;
        c.createTime = System.currentTimeMillis();
        add(c);
        return new StubServer.Ok("添加成功", null);
    }

    private Object updateCustomer(Req req) {
        Customer c = customer(req, req.need("id"));
        String name = req.need("name").trim();
        String mobile = req.need("mobile").trim();
        int visitCycle = number(req.need("visitCycle"), "回访周期格式不正确");
        int level = level(req.need("level"));
        c.name = name;
        c.mobile = mobile;
        c.visitCycle = visitCycle;
        c.level = level;
        c.intentionBuilding = text(req.param("intentionBuilding"));
        c.intentionArea = text(req.param("intentionArea"));
        c.livingArea = text(req.param("livingArea"));
        c.remark = text(req.param("remark"));
        return new StubServer.Ok("修改成功", null);
    }

    /** Deletes the customer with its visits (the detail screen's 删除). */
    private Object removeCustomer(Req req) {
        Customer c = customer(req, req.need("id"));
        customers.remove(c);
        visits.removeIf(v -> v.customerId == c.id);
        return new StubServer.Ok("删除成功", null);
    }

    // ------------------------------------------------------------------ return visits

    /** Stores a visit (time "yyyy.MM.dd HH:mm"); a cycle given becomes the customer's cycle. */
    private Object addVisit(Req req) {
        Customer c = customer(req, req.need("customerId"));
        Visit v = new Visit();
        v.customerId = c.id;
        v.way = number(req.need("way"), "回访方式不正确");
        if (v.way < 1 || v.way > 7) {
            throw new StubServer.Fail("回访方式不正确");
        }
        v.remark = text(req.param("remark"));
        try {
            v.time = new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(req.need("time").trim()).getTime();
        } catch (ParseException e) {
            throw new StubServer.Fail("回访时间格式不正确");
        }
        if (blankToNull(req.param("visitCycle")) != null) {
            c.visitCycle = number(req.param("visitCycle"), "回访周期格式不正确");
        }
        v.visitCycle = c.visitCycle;
        v.userId = req.user.id;
        v.userName = req.user.name;
        v.createTime = System.currentTimeMillis();
        add(v);
        return new StubServer.Ok("添加成功", null);
    }

    // ------------------------------------------------------------------ export

    /** Mails the customers the list shows with the same filters. */
    private Object export(Req req) throws Exception {
        String email = req.need("email").trim();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        String[] levels = {"A", "B", "C", "D", "E"};
        List<String> rows = new ArrayList<>();
        rows.add("姓名,手机,客户层级,回访周期(天),回访状态,客户归属人,录入时间,意向楼盘,意向区域,居住区域,备注");
        for (Customer c : select(req)) {
            rows.add(String.join(",", c.name, c.mobile, levels[c.level], String.valueOf(c.visitCycle),
                    "1".equals(c.status) ? "已回访" : "未回访", c.userName, format.format(c.createTime),
                    c.intentionBuilding, c.intentionArea, c.livingArea, c.remark));
        }
        server.mail(email, "客户信息", rows);
        return new StubServer.Ok("导出成功", null);
    }

    // ------------------------------------------------------------------ helpers

    /** {"list": [...]} */
    private static Map<String, Object> list(List<?> list) {
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return data;
    }

    private static String blankToNull(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
    }

    private static int number(String value, String message) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(message);
        }
    }

    private static int level(String value) {
        int level = number(value, "客户层级不正确");
        if (level < 0 || level > 4) {
            throw new StubServer.Fail("客户层级不正确");
        }
        return level;
    }

    /**
     * Start of the day a picked date names ("yyyy.MM.dd", or with '-' or '/'), plus days; -1 when
     * no date is given.
     */
    private static long day(String value, int days) {
        if (blankToNull(value) == null) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(StubServer.day(value));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }
}
