/*
 * Part of the server stand-in: task/*, signIn/*, recordMail/taskHistory, userManage/getUserList:
 * tasks, sign-ins, photos, history.
 * A task's state comes from its dates and endTask: 0 not started (before the start date), 1 underway,
 * 2 over (after the end date's daily end time, or ended). Work hours, steps and absences of a
 * sign-in day are worked out from the places the executor's phone uploaded (LocationModule.track)
 * within that day's working hours: a place farther than the task's scope (kilometres) from the
 * task's point starts an absence, the next place within it ends the absence.
 */
package com.privenix.server;

import static com.privenix.server.StubServer.dayStart;
import static com.privenix.server.StubServer.number;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskModule {

    /** One released task. */
    public static class Task {
        public int id;
        public String name;
        public LocalDate startDate;
        public LocalDate endDate;
        /** daily working hours, "HH:mm" */
        public String startTime;
        public String endTime;
        public List<Break> breaks = new ArrayList<>();
        public String discribe;
        public String address;
        public double lat;
        public double lng;
        /** sign-in / leave radius in kilometres, as typed */
        public String scope;
        public List<Integer> operators = new ArrayList<>();
        public int creatorId;
        public String createName;
        public long createTime;
        /** epoch millis when endTask ended it, null otherwise */
        public Long practicalEndTime;
        public final List<Img> images = new ArrayList<>();
    }

    /** A daily rest period, "HH:mm" (the app's BreakTimeListBean). */
    public static class Break {
        public String startTime;
        public String endTime;
    }

    /** A photo an executor added to a task. */
    public static class Img {
        public String imgUrl;
        public int userId;
        public long uploadTime;
    }

    /** One executor's sign-in on one day of a task. */
    public static class SignIn {
        public int id;
        public int taskId;
        public int userId;
        public String userName;
        /** start of the day, epoch millis */
        public long taskDate;
        /** epoch millis of the sign-in */
        public long time;
        public double lat;
        public double lng;
        public int isLate;
    }

    /** A time away from the task's place during one sign-in day. */
    private static class Away {
        long start;
        /** the return, or the last place seen away while not returned */
        long end;
        boolean returned;
        double lat;
        double lng;
    }

    /** One sign-in day worked out. */
    private static class Day {
        List<Away> absences = new ArrayList<>();
        long workMillis;
        long absentMillis;
        int steps;
    }

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    private final StubServer server;
    /** Every task, in the order released. */
    public final List<Task> tasks = new ArrayList<>();
    /** Every sign-in, in the order made. */
    public final List<SignIn> signIns = new ArrayList<>();
    private int nextTaskId = 1;
    private int nextSignInId = 1;

    TaskModule(StubServer server) {
        this.server = server;
        server.route("/task/addTask", this::addTask);
        server.route("/task/updateTask", this::updateTask);
        server.route("/task/getTaskList", this::getTaskList);
        server.route("/task/selectTaskList", this::selectTaskList);
        server.route("/task/delTask", this::delTask);
        server.route("/task/endTask", this::endTask);
        server.route("/task/getTaskInfo", this::getTaskInfo);
        server.route("/task/uploadImage", this::uploadImage);
        server.route("/task/getSignInInfo", this::getSignInInfo);
        server.route("/task/getSignInHistory", this::getSignInHistory);
        server.route("/task/getHistoryInfo", this::getHistoryInfo);
        server.route("/signIn/updateOperationSign", this::signIn);
        server.route("/recordMail/taskHistory", this::mailHistory);
        server.route("/userManage/getUserList", this::getUserList);
    }

    void clear() {
        tasks.clear();
        signIns.clear();
        nextTaskId = 1;
        nextSignInId = 1;
    }

    /**
     * Whether the user has signed in today to a task that is underway and time is still within
     * that task's working hours of the day (coordinate/receive answers END otherwise).
     */
    public boolean working(int userId, long time) {
        long day = dayStart(time);
        for (SignIn s : signIns) {
            if (s.userId == userId && s.taskDate == day) {
                Task t = find(s.taskId);
                if (t != null && status(t, time) == 1 && time < at(localDate(day), t.endTime)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The absences of one user (all users when userId is null) that start within [from, to]. */
    public List<Absence> absences(Integer userId, long from, long to) {
        List<Absence> list = new ArrayList<>();
        for (SignIn s : signIns) {
            if (userId != null && s.userId != userId) {
                continue;
            }
            Task t = find(s.taskId);
            List<Away> aways = day(s).absences;
            for (int i = 0; i < aways.size(); i++) {
                Away a = aways.get(i);
                if (a.start < from || a.start > to) {
                    continue;
                }
                Absence absence = new Absence();
                absence.id = s.id * 1000L + i + 1;
                absence.userId = s.userId;
                absence.userName = s.userName;
                absence.taskId = t.id;
                absence.taskName = t.name;
                absence.startTime = a.start;
                absence.endTime = a.end;
                absence.lat = a.lat;
                absence.lng = a.lng;
                list.add(absence);
            }
        }
        return list;
    }

    /** 0 not started, 1 underway, 2 over, at the given time. */
    public int status(Task t, long time) {
        if (t.practicalEndTime != null || time >= at(t.endDate, t.endTime)) {
            return 2;
        }
        return time < at(t.startDate, "00:00") ? 0 : 1;
    }

    // ------------------------------------------------------------------ release, change, end

    private Object addTask(Req req) {
        manager(req);
        Task t = new Task();
        fill(t, req);
        t.creatorId = req.user.id;
        t.createName = req.user.name;
        t.createTime = System.currentTimeMillis();
        add(t);
        return new StubServer.Ok("发布成功", null);
    }

    /** Stores a task under the next id. */
    public Task add(Task t) {
        t.id = nextTaskId++;
        tasks.add(t);
        return t;
    }

    /** Changes a task that has not started yet (the app sends its id as taskId). */
    private Object updateTask(Req req) {
        manager(req);
        Task t = task(req.need("taskId"));
        if (status(t, System.currentTimeMillis()) != 0) {
            throw new StubServer.Fail("只能修改未开始的任务");
        }
        fill(t, req);
        return new StubServer.Ok("修改成功", null);
    }

    private Object delTask(Req req) {
        manager(req);
        Task t = task(req.need("id"));
        if (status(t, System.currentTimeMillis()) != 0) {
            throw new StubServer.Fail("只能删除未开始的任务");
        }
        tasks.remove(t);
        return new StubServer.Ok("删除成功", null);
    }

    private Object endTask(Req req) {
        manager(req);
        Task t = task(req.need("id"));
        long now = System.currentTimeMillis();
        if (status(t, now) != 1) {
            throw new StubServer.Fail("任务不在进行中");
        }
        t.practicalEndTime = now;
        return new StubServer.Ok("任务已结束", null);
    }

    /** Reads and checks the release form into the task. */
    private void fill(Task t, Req req) {
        String name = req.need("name").trim();
        LocalDate startDate = date(req.need("startDate"));
        LocalDate endDate = date(req.need("endDate"));
        if (endDate.isBefore(startDate)) {
            throw new StubServer.Fail("结束日期不能早于开始日期");
        }
        String startTime = time(req.need("startTime"));
        String endTime = time(req.need("endTime"));
        if (startTime.compareTo(endTime) > 0) {
            throw new StubServer.Fail("每日结束时间不能小于每日开始时间");
        }
        if (at(endDate, endTime) < System.currentTimeMillis()) {
            throw new StubServer.Fail("任务结束时间不能早于当前时间");
        }
        List<Break> breaks = new ArrayList<>();
        String breakTimes = req.param("breakTimes");
        if (breakTimes != null && !breakTimes.trim().isEmpty()) {
            try {
                breaks = StubServer.GSON.fromJson(breakTimes, new TypeToken<List<Break>>() {
                }.getType());
            } catch (JsonParseException e) {
                throw new StubServer.Fail("每日休息时间格式不正确");
            }
            for (Break b : breaks) {
                b.startTime = time(b.startTime);
                b.endTime = time(b.endTime);
                if (b.startTime.compareTo(b.endTime) > 0) {
                    throw new StubServer.Fail("休息开始时间不能大于休息结束时间");
                }
            }
        }
        String discribe = req.need("discribe");
        String address = req.need("address");
        double lat = number(req.need("lat"), "任务地址不正确");
        double lng = number(req.need("lng"), "任务地址不正确");
        String scope = req.need("scope").trim();
        if (number(scope, "签到/离岗范围格式不正确") <= 0) {
            throw new StubServer.Fail("签到/离岗范围不能为0");
        }
        List<Integer> operators;
        try {
            operators = StubServer.GSON.fromJson(req.need("operators"), new TypeToken<List<Integer>>() {
            }.getType());
        } catch (JsonParseException e) {
            throw new StubServer.Fail("执行人格式不正确");
        }
        if (operators == null || operators.isEmpty()) {
            throw new StubServer.Fail("执行人不能为空");
        }
        List<Integer> ids = new ArrayList<>();
        for (Integer id : operators) {
            server.user(String.valueOf(id));
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        t.name = name;
        t.startDate = startDate;
        t.endDate = endDate;
        t.startTime = startTime;
        t.endTime = endTime;
        t.breaks = breaks;
        t.discribe = discribe;
        t.address = address;
        t.lat = lat;
        t.lng = lng;
        t.scope = scope;
        t.operators = ids;
    }

    // ------------------------------------------------------------------ lists and detail

    /** An employee sees the tasks they execute, a manager all; status "" all, else 0 / 1 / 2. */
    private Object getTaskList(Req req) {
        String status = req.param("status");
        long now = System.currentTimeMillis();
        List<Task> list = new ArrayList<>();
        for (Task t : newestFirst()) {
            if ("2".equals(req.user.role) && !t.operators.contains(req.user.id)) {
                continue;
            }
            if (status != null && !status.trim().isEmpty() && !status.trim().equals(String.valueOf(status(t, now)))) {
                continue;
            }
            list.add(t);
        }
        List<Object> rows = new ArrayList<>();
        for (Task t : StubServer.page(list, req, x -> x.id)) {
            rows.add(listRow(t, req.user.id, now));
        }
        return map("list", rows);
    }

    /** The tasks one person executes (people tab). */
    private Object selectTaskList(Req req) {
        int userId = server.user(req.need("userId")).id;
        long now = System.currentTimeMillis();
        List<Object> rows = new ArrayList<>();
        for (Task t : newestFirst()) {
            if (t.operators.contains(userId)) {
                rows.add(listRow(t, userId, now));
            }
        }
        return map("list", rows);
    }

    /** A task as the app's TaskBeanList.TaskBean reads it. */
    private Map<String, Object> listRow(Task t, int userId, long now) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("taskId", t.id);
        row.put("name", t.name);
        row.put("status", status(t, now));
        row.put("createTime", t.createTime);
        row.put("createName", t.createName);
        row.put("startDate", at(t.startDate, "00:00"));
        row.put("endDate", at(t.endDate, "00:00"));
        row.put("endTime", t.endTime);
        row.put("discribe", t.discribe);
        Integer checkOn = checkOn(t, userId, now);
        row.put("isCheckOn", checkOn == null ? null : String.valueOf(checkOn));
        return row;
    }

    /** 1 signed in today, 0 not yet; null for somebody who does not execute the task. */
    private Integer checkOn(Task t, int userId, long now) {
        if (!t.operators.contains(userId)) {
            return null;
        }
        return signedIn(t, userId, dayStart(now)) ? 1 : 0;
    }

    private Object getTaskInfo(Req req) {
        Task t = task(req.need("taskId"));
        long now = System.currentTimeMillis();
        int status = status(t, now);
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("taskId", t.id);
        task.put("name", t.name);
        task.put("status", status);
        task.put("createName", t.createName);
        task.put("createTime", t.createTime);
        task.put("startDate", at(t.startDate, "00:00"));
        task.put("endDate", at(t.endDate, "00:00"));
        task.put("startTime", t.startTime);
        task.put("endTime", t.endTime);
        task.put("discribe", t.discribe);
        task.put("address", t.address);
        task.put("scope", t.scope);
        task.put("lat", String.valueOf(t.lat));
        task.put("lng", String.valueOf(t.lng));
        task.put("isCheckOn", checkOn(t, req.user.id, now));
        // 自然结束的任务以结束日期的每日结束时间为实际结束时间
        task.put("practicalEndTime", t.practicalEndTime != null ? t.practicalEndTime
                : status == 2 ? Long.valueOf(at(t.endDate, t.endTime)) : null);

        List<Object> executors = new ArrayList<>();
        for (Integer operatorId : t.operators) {
            long work = 0;
            long absent = 0;
            int steps = 0;
            for (SignIn s : signIns) {
                if (s.taskId == t.id && s.userId == operatorId) {
                    Day d = day(s);
                    work += d.workMillis;
                    absent += d.absentMillis;
                    steps += d.steps;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("operatorId", operatorId);
            row.put("operatorName", name(operatorId));
            row.put("allWorkTime", hours(work));
            row.put("allStepCount", steps);
            row.put("allAbsentTime", hours(absent));
            executors.add(row);
        }
        List<Object> images = new ArrayList<>();
        for (Img img : t.images) {
            images.add(map("imgUrl", img.imgUrl));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("task", task);
        data.put("breakTimeList", t.breaks);
        data.put("taskAllBeanList", executors);
        data.put("imgList", images);
        return data;
    }

    /** A photo from an executor of an underway task (multipart part "file"). */
    private Object uploadImage(Req req) throws Exception {
        Task t = task(req.need("taskId"));
        if (!t.operators.contains(req.user.id)) {
            throw new StubServer.Fail("您不是该任务的执行人");
        }
        if (status(t, System.currentTimeMillis()) != 1) {
            throw new StubServer.Fail("任务不在进行中");
        }
        Req.Upload file = req.files.get("file");
        if (file == null) {
            throw new StubServer.Fail("请上传图片");
        }
        Img img = new Img();
        img.imgUrl = server.store(file.content, file.fileName);
        img.userId = req.user.id;
        img.uploadTime = System.currentTimeMillis();
        t.images.add(img);
        return new StubServer.Ok("上传成功", null);
    }

    /** The staff to choose executors from. */
    private Object getUserList(Req req) {
        List<Object> list = new ArrayList<>();
        for (User u : server.staff()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", String.valueOf(u.id));
            item.put("name", u.name);
            item.put("sex", String.valueOf(u.sex));
            item.put("role", u.role);
            item.put("mobile", u.mobile);
            item.put("imgUrl", u.imgUrl);
            item.put("thumbnailUrl", server.people.thumbnailUrl(u.id));
            list.add(item);
        }
        return map("userInfoBeanList", list);
    }

    // ------------------------------------------------------------------ sign-in

    private Object signIn(Req req) {
        Task t = task(req.need("taskId"));
        double lat = number(req.need("lat"), "定位失败");
        double lng = number(req.need("lng"), "定位失败");
        long now = System.currentTimeMillis();
        LocalDate today = localDate(now);
        if (!t.operators.contains(req.user.id)) {
            throw new StubServer.Fail("您不是该任务的执行人");
        }
        if (status(t, now) != 1) {
            throw new StubServer.Fail("任务不在进行中");
        }
        if (today.isBefore(t.startDate) || today.isAfter(t.endDate)) {
            throw new StubServer.Fail("今天不在任务日期内");
        }
        if (signedIn(t, req.user.id, dayStart(now))) {
            throw new StubServer.Fail("今天已签到");
        }
        if (now >= at(today, t.endTime)) {
            throw new StubServer.Fail("已超过每日结束时间，无法签到");
        }
        if (distance(t.lat, t.lng, lat, lng) > radius(t)) {
            throw new StubServer.Fail("您不在任务签到范围内，无法签到");
        }
        SignIn s = new SignIn();
        s.id = nextSignInId++;
        s.taskId = t.id;
        s.userId = req.user.id;
        s.userName = req.user.name;
        s.taskDate = dayStart(now);
        s.time = now;
        s.lat = lat;
        s.lng = lng;
        // 晚于每日开始时间的那一分钟即为迟到
        s.isLate = now >= at(today, t.startTime) + 60000 ? 1 : 0;
        signIns.add(s);
        return new StubServer.Ok("签到成功", null);
    }

    private boolean signedIn(Task t, int userId, long day) {
        for (SignIn s : signIns) {
            if (s.taskId == t.id && s.userId == userId && s.taskDate == day) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ records and history

    /** One executor's sign-in days of a task, newest first, paged by signInId. */
    private Object getSignInInfo(Req req) {
        Task t = task(req.need("taskId"));
        int userId = (int) number(req.need("userId"), "用户不存在");
        List<SignIn> list = new ArrayList<>();
        for (SignIn s : newestSignInsFirst()) {
            if (s.taskId == t.id && s.userId == userId) {
                list.add(s);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (SignIn s : StubServer.page(list, req, x -> x.id)) {
            Day d = day(s);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("signInId", s.id);
            row.put("taskDate", s.taskDate);
            row.put("stepCount", d.steps);
            row.put("signInTime", clock(s.time));
            row.put("isLate", s.isLate);
            row.put("workDuration", hours(d.workMillis));
            row.put("absentList", absentList(t, s, d));
            rows.add(row);
        }
        return map("list", rows);
    }

    /** Every executor's sign-in days of a task, newest first, paged by signInId. */
    private Object getSignInHistory(Req req) {
        Task t = task(req.need("taskId"));
        List<SignIn> list = new ArrayList<>();
        for (SignIn s : newestSignInsFirst()) {
            if (s.taskId == t.id) {
                list.add(s);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (SignIn s : StubServer.page(list, req, x -> x.id)) {
            Day d = day(s);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("signInId", s.id);
            row.put("taskId", s.taskId);
            row.put("taskDate", s.taskDate);
            row.put("signInTime", clock(s.time));
            row.put("userId", s.userId);
            row.put("userName", s.userName);
            row.put("stepCount", d.steps);
            row.put("duration", hours(d.workMillis));
            row.put("isLate", s.isLate);
            rows.add(row);
        }
        return map("list", rows);
    }

    private Object getHistoryInfo(Req req) {
        SignIn s = signIn(req.need("signInId"));
        Task t = find(s.taskId);
        Day d = day(s);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userName", s.userName);
        data.put("taskDate", s.taskDate);
        data.put("stepCount", d.steps);
        data.put("signInTime", clock(s.time));
        data.put("workDuration", hours(d.workMillis));
        data.put("isLate", s.isLate);
        data.put("absentList", absentList(t, s, d));
        return data;
    }

    private List<Object> absentList(Task t, SignIn s, Day d) {
        List<Object> list = new ArrayList<>();
        for (Away a : d.absences) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("leaveTime", clock(a.start));
            row.put("returnTime", a.returned ? clock(a.end) : null);
            row.put("duration", hours(working(t, localDate(s.taskDate), a.start, a.end)));
            list.add(row);
        }
        return list;
    }

    /** The task's sign-in history as an e-mail export. */
    private Object mailHistory(Req req) throws Exception {
        String email = req.need("email").trim();
        Task t = task(req.need("taskId"));
        List<String> rows = new ArrayList<>();
        rows.add("日期,执行人,签到时间,迟到,步数,执行工时(小时),离岗时间(小时)");
        for (SignIn s : newestSignInsFirst()) {
            if (s.taskId != t.id) {
                continue;
            }
            Day d = day(s);
            rows.add(String.join(",", DATE.format(localDate(s.taskDate)), s.userName, clock(s.time),
                    s.isLate == 1 ? "是" : "否", String.valueOf(d.steps), hours(d.workMillis).toString(),
                    hours(d.absentMillis).toString()));
        }
        server.mail(email, "任务历史记录：" + t.name, rows);
        return new StubServer.Ok("导出成功，请查收邮件", null);
    }

    // ------------------------------------------------------------------ one sign-in day

    /**
     * Works out a sign-in day: the working window runs from the sign-in (not before the daily start)
     * to the daily end, the task's end or now, whichever comes first; rest periods do not count.
     */
    private Day day(SignIn s) {
        Task t = find(s.taskId);
        LocalDate date = localDate(s.taskDate);
        long now = System.currentTimeMillis();
        long from = Math.max(s.time, at(date, t.startTime));
        long to = Math.min(at(date, t.endTime), now);
        if (t.practicalEndTime != null) {
            to = Math.min(to, t.practicalEndTime);
        }
        Day d = new Day();
        if (to > from) {
            Away open = null;
            for (Point p : server.locations.track(s.userId, from, to)) {
                if (inBreak(t, date, p.time)) {
                    continue;
                }
                boolean away = distance(t.lat, t.lng, p.lat, p.lng) > radius(t);
                if (away && open == null) {
                    open = new Away();
                    open.start = p.time;
                    open.end = p.time;
                    open.lat = p.lat;
                    open.lng = p.lng;
                    d.absences.add(open);
                } else if (away) {
                    open.end = p.time;
                } else if (open != null) {
                    open.end = p.time;
                    open.returned = true;
                    open = null;
                }
            }
            for (Away a : d.absences) {
                d.absentMillis += working(t, date, a.start, a.end);
            }
            d.workMillis = Math.max(0, working(t, date, from, to) - d.absentMillis);
        }
        for (Point p : server.locations.track(s.userId, s.time, Math.max(s.time, to))) {
            d.steps += p.steps;
        }
        return d;
    }

    /** Millis of [a, b] within the day's working hours, rest periods left out. */
    private long working(Task t, LocalDate date, long a, long b) {
        long total = overlap(a, b, at(date, t.startTime), at(date, t.endTime));
        for (Break br : t.breaks) {
            total -= overlap(a, b, Math.max(at(date, br.startTime), at(date, t.startTime)),
                    Math.min(at(date, br.endTime), at(date, t.endTime)));
        }
        return Math.max(0, total);
    }

    private static long overlap(long a, long b, long c, long d) {
        return Math.max(0, Math.min(b, d) - Math.max(a, c));
    }

    private boolean inBreak(Task t, LocalDate date, long time) {
        for (Break br : t.breaks) {
            if (time >= at(date, br.startTime) && time < at(date, br.endTime)) {
                return true;
            }
        }
        return false;
    }

    /** The task's scope in metres. */
    private static double radius(Task t) {
        return Double.parseDouble(t.scope) * 1000;
    }

    /** Haversine distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ------------------------------------------------------------------ helpers

    /** Releasing, changing, deleting and ending tasks is for managers. */
    private static void manager(Req req) {
        if ("2".equals(req.user.role)) {
            throw new StubServer.Fail("您没有权限");
        }
    }

    private Task find(int id) {
        for (Task t : tasks) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    private Task task(String id) {
        for (Task t : tasks) {
            if (String.valueOf(t.id).equals(id.trim())) {
                return t;
            }
        }
        throw new StubServer.Fail("任务不存在");
    }

    private SignIn signIn(String id) {
        for (SignIn s : signIns) {
            if (String.valueOf(s.id).equals(id.trim())) {
                return s;
            }
        }
        throw new StubServer.Fail("签到记录不存在");
    }

    private List<Task> newestFirst() {
        List<Task> list = new ArrayList<>(tasks);
        list.sort(Comparator.comparingInt((Task t) -> t.id).reversed());
        return list;
    }

    private List<SignIn> newestSignInsFirst() {
        List<SignIn> list = new ArrayList<>(signIns);
        list.sort(Comparator.comparingInt((SignIn s) -> s.id).reversed());
        return list;
    }

    /** The user's name, also of a deleted user; null when unknown. */
    private String name(int userId) {
        for (User u : server.users) {
            if (u.id == userId) {
                return u.name;
            }
        }
        return null;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        return data;
    }

    private static LocalDate date(String value) {
        try {
            return LocalDate.parse(value.trim(), DATE);
        } catch (DateTimeParseException e) {
            throw new StubServer.Fail("日期格式不正确");
        }
    }

    /** "HH:mm", FAILURE otherwise. */
    private static String time(String value) {
        try {
            return LocalTime.parse(value == null ? "" : value.trim(), DateTimeFormatter.ofPattern("HH:mm")).toString();
        } catch (DateTimeParseException e) {
            throw new StubServer.Fail("时间格式不正确");
        }
    }

    /** Epoch millis of the day at "HH:mm". */
    private static long at(LocalDate date, String time) {
        return date.atTime(LocalTime.parse(time)).atZone(ZONE).toInstant().toEpochMilli();
    }

    private static LocalDate localDate(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate();
    }

    /** "HH:mm:ss" */
    private static String clock(long millis) {
        return DateTimeFormatter.ofPattern("HH:mm:ss").format(Instant.ofEpochMilli(millis).atZone(ZONE));
    }

    private static BigDecimal hours(long millis) {
        return BigDecimal.valueOf(millis).divide(BigDecimal.valueOf(3600000), 2, RoundingMode.DOWN);
    }
}
