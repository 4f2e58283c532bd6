/*
 * Part of the server stand-in: sysDutyConfig/*, onDuty/*, absent/*, upload/watermarkImg, recordMail/onDutyRrcord and onAndOffDutyRecord: duty times and punches.
 */
package com.privenix.server;

import static com.privenix.server.StubServer.day;
import static com.privenix.server.StubServer.dayStart;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class AttendanceModule {

    /** One user's duty record of one day: the on and off punches with place and photo. */
    public static class Duty {
        public int id;
        public int userId;
        /** start of the day, epoch millis */
        public long day;
        public int configId;
        /** actual punch "HH:mm", null while missing */
        public String onTime;
        public String offTime;
        /** epoch millis of the punch, 0 while missing */
        public long onAt;
        public long offAt;
        public String onAddress;
        public String onLat;
        public String onLng;
        public String onImgUrl;
        public String onThumbnailUrl;
        /** the photo's upload time as the app sends it, "yyyy.MM.dd HH:mm:ss" */
        public String onUploadTime;
        public String offAddress;
        public String offLat;
        public String offLng;
        public String offImgUrl;
        public String offThumbnailUrl;
        public String offUploadTime;
        /** 0/1, worked out from the duty config when the punch arrives */
        public int isLate;
        public int isLeaveEarly;
        /** hours, null without the punch */
        public BigDecimal lateDuration;
        public BigDecimal leaveEarlyDuration;
    }

    /** One row of the duty lists (the app's OnDutyBean). */
    static class Row {
        Integer id;
        Integer userId;
        String userName;
        long onDutyDate;
        String onDutyTime;
        String offDutyTime;
        Integer isLate;
        Integer isLeaveEarly;
        BigDecimal lateDuration;
        BigDecimal leaveEarlyDuration;
    }

    private final StubServer server;

    /** The company's duty config (one per server). */
    public int sysId;
    public String onDutyTime;
    public String offDutyTime;

    /** Every duty record, in the order made. */
    public final List<Duty> records = new ArrayList<>();
    /** userId|day -> record */
    private final Map<String, Duty> byDay = new HashMap<>();
    private int nextId;

    AttendanceModule(StubServer server) {
        this.server = server;
        clear();
        // 不带 token 调用（设置页、发布任务）
        server.openRoute("/sysDutyConfig/getConfig", req -> config());
        server.route("/sysDutyConfig/config", this::setConfig);
        server.route("/onDuty/selectOnDutyManage", this::today);
        server.route("/onDuty/onDutyIng", req -> {
            onDuty(req.user.id, System.currentTimeMillis(), req.param("lat"), req.param("lng"), req.param("address"),
                    req.param("imgUrl"), req.param("thumbnailUrl"), req.param("uploadTime"));
            return new StubServer.Ok("上班打卡成功", null);
        });
        server.route("/onDuty/offDutyIng", req -> {
            offDuty(req.user.id, System.currentTimeMillis(), req.param("lat"), req.param("lng"), req.param("address"),
                    req.param("imgUrl"), req.param("thumbnailUrl"), req.param("uploadTime"));
            return new StubServer.Ok("下班打卡成功", null);
        });
        server.route("/onDuty/offDuty", req -> dutyList(req, this::missed));
        server.route("/onDuty/late", req -> dutyList(req, d -> d.isLate == 1));
        server.route("/onDuty/leftEarly", req -> dutyList(req, d -> d.isLeaveEarly == 1));
        server.route("/onDuty/selectOnDuty", req -> dutyList(req, d -> d.onTime != null));
        server.route("/onDuty/getOnAnOffDutyRecordInfo", this::dutyInfo);
        server.route("/absent/getAbsentList", this::absentList);
        server.route("/absent/getAbsentInfo", this::absentInfo);
        server.route("/upload/watermarkImg", this::watermarkImg);
        server.route("/recordMail/onDutyRrcord", this::mailRecords);
        server.route("/recordMail/onAndOffDutyRecord", this::mailOnAndOff);
    }

    void clear() {
        records.clear();
        byDay.clear();
        nextId = 1;
        sysId = 1;
        onDutyTime = "09:00";
        offDutyTime = "18:00";
    }

    // ------------------------------------------------------------------ duty config

    private Object config() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sysId", sysId);
        data.put("onDutyTime", onDutyTime);
        data.put("offDutyTime", offDutyTime);
        return data;
    }

    private Object setConfig(Req req) {
        if (!"0".equals(req.user.role) && !"-1".equals(req.user.role)) {
            throw new StubServer.Fail("只有管理员可以设置上下班时间");
        }
        onDutyTime = req.need("onDutyTime").trim();
        offDutyTime = req.need("offDutyTime").trim();
        return new StubServer.Ok("设置成功", null);
    }

    // ------------------------------------------------------------------ punches

    /** Today's config times and the caller's punches of today. */
    private Object today(Req req) {
        Duty d = byDay.get(req.user.id + "|" + dayStart(System.currentTimeMillis()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", req.user.id);
        data.put("sysDutyConfigId", sysId);
        data.put("onDutyTime", onDutyTime);
        data.put("offDutyTime", offDutyTime);
        data.put("realOnDutyTime", d == null ? null : d.onTime);
        data.put("realOffDutyTime", d == null ? null : d.offTime);
        data.put("isLate", d == null ? 0 : d.isLate);
        data.put("isLeaveEarly", d == null ? 0 : d.isLeaveEarly);
        return data;
    }

    /** The on-duty punch of the user at time; late when later than the config's on time. */
    public Duty onDuty(int userId, long time, String lat, String lng, String address, String imgUrl,
                       String thumbnailUrl, String uploadTime) {
        Duty d = byDay.get(userId + "|" + dayStart(time));
        if (d != null && d.onTime != null) {
            throw new StubServer.Fail("今天已经上班打卡了");
        }
        if (minutes(time) > minutes(offDutyTime)) {
            throw new StubServer.Fail("已过下班时间，不能上班打卡");
        }
        if (d == null) {
            d = record(userId, dayStart(time));
        }
        d.configId = sysId;
        d.onAt = time;
        d.onTime = format("HH:mm", time);
        d.onLat = lat;
        d.onLng = lng;
        d.onAddress = address;
        d.onImgUrl = imgUrl;
        d.onThumbnailUrl = thumbnailUrl;
        d.onUploadTime = uploadTime;
        int late = minutes(time) - minutes(onDutyTime);
        d.isLate = late > 0 ? 1 : 0;
        d.lateDuration = hours(Math.max(late, 0));
        return d;
    }

    /** The off-duty punch of the user at time; left early when before the config's off time. */
    public Duty offDuty(int userId, long time, String lat, String lng, String address, String imgUrl,
                        String thumbnailUrl, String uploadTime) {
        Duty d = byDay.get(userId + "|" + dayStart(time));
        if (d == null || d.onTime == null) {
            throw new StubServer.Fail("今天还没有上班打卡");
        }
        if (d.offTime != null) {
            throw new StubServer.Fail("今天已经下班打卡了");
        }
        d.offAt = time;
        d.offTime = format("HH:mm", time);
        d.offLat = lat;
        d.offLng = lng;
        d.offAddress = address;
        d.offImgUrl = imgUrl;
        d.offThumbnailUrl = thumbnailUrl;
        d.offUploadTime = uploadTime;
        int early = minutes(offDutyTime) - minutes(time);
        d.isLeaveEarly = early > 0 ? 1 : 0;
        d.leaveEarlyDuration = hours(Math.max(early, 0));
        return d;
    }

    private Duty record(int userId, long day) {
        Duty d = new Duty();
        d.id = nextId++;
        d.userId = userId;
        d.day = day;
        d.configId = sysId;
        records.add(d);
        byDay.put(userId + "|" + day, d);
        return d;
    }

    /**
     * Missed: a past day with the on or off punch missing, or today without the on punch once the
     * off time has passed (the app then shows "不可点击上班").
     */
    private boolean missed(Duty d) {
        long now = System.currentTimeMillis();
        long today = dayStart(now);
        if (d.day < today) {
            return d.onTime == null || d.offTime == null;
        }
        return d.day == today && d.onTime == null && minutes(now) > minutes(offDutyTime);
    }

    /**
     * Gives every workday of the staff a record, so days without any punch get an id: each day
     * from the day the user joined (the next day when he joined after its off time) up to
     * yesterday, and today once the off time has passed.
     */
    private void fillMissedDays() {
        long now = System.currentTimeMillis();
        long last = minutes(now) > minutes(offDutyTime) ? dayStart(now) : dayStart(now) - 1;
        for (User u : server.staff()) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(dayStart(u.createTime));
            if (minutes(u.createTime) > minutes(offDutyTime)) {
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            while (day.getTimeInMillis() <= last) {
                if (!byDay.containsKey(u.id + "|" + day.getTimeInMillis())) {
                    record(u.id, day.getTimeInMillis());
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    // ------------------------------------------------------------------ duty lists

    /** The records the request asks for (scope, date range), newest first. */
    private List<Duty> select(Req req, Integer userId, Predicate<Duty> kind) {
        fillMissedDays();
        long[] range = range(req);
        List<Duty> list = new ArrayList<>();
        for (Duty d : records) {
            if ((userId == null || d.userId == userId) && d.day >= range[0] && d.day <= range[1]
                    && active(d.userId) && kind.test(d)) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparingLong((Duty d) -> d.day).thenComparingInt(d -> d.id).reversed());
        return list;
    }

    /** {count, list}: one page of the matching records. */
    private Object dutyList(Req req, Predicate<Duty> kind) {
        List<Duty> matches = select(req, scope(req), kind);
        List<Row> rows = new ArrayList<>();
        for (Duty d : StubServer.page(matches, req, d -> d.id)) {
            Row row = new Row();
            row.id = d.id;
            row.userId = d.userId;
            row.userName = name(d.userId);
            row.onDutyDate = d.day;
            row.onDutyTime = d.onTime;
            row.offDutyTime = d.offTime;
            row.isLate = d.isLate;
            row.isLeaveEarly = d.isLeaveEarly;
            row.lateDuration = d.lateDuration;
            row.leaveEarlyDuration = d.leaveEarlyDuration;
            rows.add(row);
        }
        return countList(matches.size(), rows);
    }

    private Object dutyInfo(Req req) {
        String id = req.need("onAndOffDutyId").trim();
        for (Duty d : records) {
            if (String.valueOf(d.id).equals(id)) {
                checkMayRead(req, d.userId);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("onDutyDate", format("yyyy.MM.dd", d.day));
                data.put("onDutyTime", d.onTime);
                data.put("offDutyTime", d.offTime);
                data.put("onDutyAddress", d.onAddress);
                data.put("onDutyImgUrl", d.onImgUrl);
                data.put("onDutyThumbnailUrl", d.onThumbnailUrl);
                data.put("offDutyAddress", d.offAddress);
                data.put("offDutyImgUrl", d.offImgUrl);
                data.put("offDutyThumbnailUrl", d.offThumbnailUrl);
                data.put("userName", name(d.userId));
                return data;
            }
        }
        throw new StubServer.Fail("记录不存在");
    }

    // ------------------------------------------------------------------ task leaves

    private Object absentList(Req req) {
        long[] range = range(req);
        List<Absence> list = new ArrayList<>(server.tasks.absences(scope(req), range[0], range[1]));
        list.sort(Comparator.comparingLong((Absence a) -> a.startTime).thenComparingLong(a -> a.id).reversed());
        List<Object> rows = new ArrayList<>();
        for (Absence a : StubServer.page(list, req, a -> a.id)) {
            rows.add(absentRow(a));
        }
        return countList(list.size(), rows);
    }

    private Object absentInfo(Req req) {
        String id = req.need("absentId").trim();
        for (Absence a : server.tasks.absences(null, 0, Long.MAX_VALUE)) {
            if (String.valueOf(a.id).equals(id)) {
                checkMayRead(req, a.userId);
                return absentRow(a);
            }
        }
        throw new StubServer.Fail("记录不存在");
    }

    /** An absence as the app's LeaveOnWorkBean / AbsentInfoBean read it. */
    private Map<String, Object> absentRow(Absence a) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("isCheckOn", 1);
        row.put("absentId", a.id);
        row.put("absentDate", dayStart(a.startTime));
        row.put("signInId", null);
        row.put("leaveTime", format("HH:mm", a.startTime));
        row.put("duration", hours((int) ((a.endTime - a.startTime) / 60000)));
        row.put("returnTime", format("HH:mm", a.endTime));
        row.put("taskName", a.taskName);
        row.put("taskId", a.taskId);
        row.put("userName", a.userName != null ? a.userName : name(a.userId));
        row.put("userId", a.userId);
        row.put("mobile", mobile(a.userId));
        row.put("createTime", a.startTime);
        return row;
    }

    // ------------------------------------------------------------------ photo

    /** Keeps the punch photo; the answer carries its URL and the upload time. */
    private Object watermarkImg(Req req) throws Exception {
        Req.Upload file = req.files.get("file");
        if (file == null) {
            throw new StubServer.Fail("请上传图片");
        }
        String url = server.store(file.content, file.fileName);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imgUrl", url);
        data.put("thumbnailUrl", url);
        data.put("uploadTime", System.currentTimeMillis());
        return new StubServer.Ok("上传成功", data);
    }

    // ------------------------------------------------------------------ e-mail exports

    /** mold 0 未上班/未下班, 1 迟到, 2 早退, 3 任务离岗; type "2" the caller only, else whom the caller manages. */
    private Object mailRecords(Req req) throws Exception {
        String email = req.need("email").trim();
        String mold = req.need("mold").trim();
        Integer userId = "2".equals(req.param("type")) ? Integer.valueOf(req.user.id) : scope(req);
        List<String> rows = new ArrayList<>();
        String subject;
        if ("3".equals(mold)) {
            subject = "任务离岗记录";
            long[] range = range(req);
            List<Absence> list = new ArrayList<>(server.tasks.absences(userId, range[0], range[1]));
            list.sort(Comparator.comparingLong((Absence a) -> a.startTime).reversed());
            rows.add("日期,姓名,任务,离岗时间,归岗时间,时长(小时)");
            for (Absence a : list) {
                Map<String, Object> r = absentRow(a);
                rows.add(String.join(",", format("yyyy.MM.dd", a.startTime), text(r.get("userName")),
                        text(a.taskName), text(r.get("leaveTime")), text(r.get("returnTime")), text(r.get("duration"))));
            }
        } else if ("0".equals(mold)) {
            subject = "未上班/未下班记录";
            rows.add("日期,姓名,上班时间,下班时间");
            for (Duty d : select(req, userId, this::missed)) {
                rows.add(String.join(",", format("yyyy.MM.dd", d.day), name(d.userId), text(d.onTime), text(d.offTime)));
            }
        } else if ("1".equals(mold)) {
            subject = "上班迟到记录";
            rows.add("日期,姓名,上班时间,迟到(小时)");
            for (Duty d : select(req, userId, x -> x.isLate == 1)) {
                rows.add(String.join(",", format("yyyy.MM.dd", d.day), name(d.userId), text(d.onTime), text(d.lateDuration)));
            }
        } else if ("2".equals(mold)) {
            subject = "下班早退记录";
            rows.add("日期,姓名,下班时间,早退(小时)");
            for (Duty d : select(req, userId, x -> x.isLeaveEarly == 1)) {
                rows.add(String.join(",", format("yyyy.MM.dd", d.day), name(d.userId), text(d.offTime), text(d.leaveEarlyDuration)));
            }
        } else {
            throw new StubServer.Fail("导出类型不正确");
        }
        server.mail(email, subject, rows);
        return new StubServer.Ok("导出成功", null);
    }

    private Object mailOnAndOff(Req req) throws Exception {
        String email = req.need("email").trim();
        List<String> rows = new ArrayList<>();
        rows.add("日期,姓名,上班时间,上班地点,下班时间,下班地点,迟到,早退");
        for (Duty d : select(req, scope(req), x -> x.onTime != null)) {
            rows.add(String.join(",", format("yyyy.MM.dd", d.day), name(d.userId), text(d.onTime), text(d.onAddress),
                    text(d.offTime), text(d.offAddress), d.isLate == 1 ? "是" : "否", d.isLeaveEarly == 1 ? "是" : "否"));
        }
        server.mail(email, "上班/下班记录", rows);
        return new StubServer.Ok("导出成功", null);
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Whose records: an employee only his own; a manager the person userId names, or the whole
     * company (null) without it.
     */
    private Integer scope(Req req) {
        if ("2".equals(req.user.role)) {
            return req.user.id;
        }
        String userId = req.param("userId");
        if (userId == null || userId.trim().isEmpty()) {
            return null;
        }
        return server.user(userId.trim()).id;
    }

    private void checkMayRead(Req req, int userId) {
        if ("2".equals(req.user.role) && req.user.id != userId) {
            throw new StubServer.Fail("没有权限查看该记录");
        }
    }

    /** [from, to] in millis from startDate / endDate ("yyyy.MM.dd", whole days); open when absent. */
    private static long[] range(Req req) {
        long from = 0;
        long to = Long.MAX_VALUE;
        String start = req.param("startDate");
        String end = req.param("endDate");
        if (start != null && !start.trim().isEmpty()) {
            from = day(start);
        }
        if (end != null && !end.trim().isEmpty()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(day(end));
            c.add(Calendar.DAY_OF_MONTH, 1);
            to = c.getTimeInMillis() - 1;
        }
        return new long[]{from, to};
    }

    /** Minute of the day of a time. */
    private static int minutes(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /** Minute of the day of "HH:mm". */
    private static int minutes(String hhmm) {
        try {
            String[] parts = hhmm.split(":");
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (RuntimeException e) {
            throw new StubServer.Fail("时间格式不正确");
        }
    }

    private static BigDecimal hours(int minutes) {
        return BigDecimal.valueOf(minutes).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(time);
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static Map<String, Object> countList(int count, List<?> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", String.valueOf(count));
        data.put("list", list);
        return data;
    }

    /** Not deleted. */
    private boolean active(int userId) {
        for (User u : server.users) {
            if (u.id == userId) {
                return u.delStatus == 0;
            }
        }
        return false;
    }

    private String name(int userId) {
        for (User u : server.users) {
            if (u.id == userId) {
                return u.name;
            }
        }
        return null;
    }

    private String mobile(int userId) {
        for (User u : server.users) {
            if (u.id == userId) {
                return u.mobile;
            }
        }
        return null;
    }
}
