/*
 * Part of the server stand-in: coordinate/*: places, steps and tracks.
 */
package com.privenix.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class LocationModule {

    /** data of coordinate/receive: "END" tells the phone to stop uploading */
    static class PointResponse {
        String message;

        PointResponse(String message) {
            this.message = message;
        }
    }

    /** data of coordinate/getTrueTime */
    static class TrackBeanList {
        List<TrackBean> trackBeanList = new ArrayList<>();
    }

    static class TrackBean {
        int userId;
        String userName;
        String mobile;
        String lat;
        String lng;
        String thumbnailUrl;
    }

    /** data of coordinate/getTrack: the day's segments of points */
    static class TaskTrackBean {
        List<List<ListBean>> list = new ArrayList<>();
    }

    static class ListBean {
        String lat;
        String lng;

        ListBean(Point point) {
            lat = String.valueOf(point.lat);
            lng = String.valueOf(point.lng);
        }
    }

    private final StubServer server;
    /** Every uploaded place, oldest first. */
    public final List<Point> points = new ArrayList<>();

    LocationModule(StubServer server) {
        this.server = server;
        server.route("/coordinate/receive", this::receive);
        server.route("/coordinate/getTrueTime", this::trueTime);
        server.route("/coordinate/getTrack", this::getTrack);
    }

    void clear() {
        points.clear();
    }

    /** The places the user uploaded within [from, to], oldest first. */
    public List<Point> track(int userId, long from, long to) {
        List<Point> list = new ArrayList<>();
        for (Point p : points) {
            if (p.userId == userId && p.time >= from && p.time <= to) {
                list.add(p);
            }
        }
        return list;
    }

    /** The last place the user uploaded, or null. */
    public Point last(int userId) {
        for (int i = points.size() - 1; i >= 0; i--) {
            if (points.get(i).userId == userId) {
                return points.get(i);
            }
        }
        return null;
    }

    /**
     * lng, lat, stepCount (steps in the minute before). The phone sends every 30 s, so both uploads
     * of a minute carry that minute's steps: a minute's steps are counted once (the larger report).
     */
    private Object receive(Req req) {
        Point point = new Point();
        point.userId = req.user.id;
        point.lat = StubServer.number(req.need("lat"), "参数格式错误");
        point.lng = StubServer.number(req.need("lng"), "参数格式错误");
        point.time = System.currentTimeMillis();
        String steps = req.param("stepCount");
        int reported = steps == null || steps.isEmpty() ? 0 : (int) StubServer.number(steps, "参数格式错误");
        int counted = 0;
        for (Point p : points) {
            if (p.userId == point.userId && p.time / 60000 == point.time / 60000) {
                counted += p.steps;
            }
        }
        point.steps = Math.max(0, reported - counted);
        points.add(point);
        if (!server.tasks.working(point.userId, point.time)) {
            return new PointResponse("END");
        }
        return new PointResponse("上传成功");
    }

    /** The company's staff with their last place. */
    private Object trueTime(Req req) {
        TrackBeanList answer = new TrackBeanList();
        for (User u : server.staff()) {
            Point p = last(u.id);
            if (p == null) {
                continue;
            }
            TrackBean bean = new TrackBean();
            bean.userId = u.id;
            bean.userName = u.name;
            bean.mobile = u.mobile;
            bean.lat = String.valueOf(p.lat);
            bean.lng = String.valueOf(p.lng);
            bean.thumbnailUrl = u.imgUrl;
            answer.trackBeanList.add(bean);
        }
        return answer;
    }

    /**
     * taskId, signId, userId, signInDate "yyyy.MM.dd": the places the user uploaded on that sign-in
     * day from the sign-in to the daily end time (or the task's end), as segments that the task's
     * absences (their start and end) split.
     */
    private Object getTrack(Req req) {
        int userId = (int) StubServer.number(req.need("userId"), "参数格式错误");
        String signId = req.need("signId");
        TaskModule.SignIn signIn = null;
        for (TaskModule.SignIn s : server.tasks.signIns) {
            if (String.valueOf(s.id).equals(signId) && s.userId == userId) {
                signIn = s;
            }
        }
        if (signIn == null) {
            throw new StubServer.Fail("没有该签到记录");
        }
        TaskModule.Task task = null;
        for (TaskModule.Task t : server.tasks.tasks) {
            if (t.id == signIn.taskId) {
                task = t;
            }
        }
        if (task == null) {
            throw new StubServer.Fail("任务不存在");
        }
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = Instant.ofEpochMilli(signIn.taskDate).atZone(zone).toLocalDate();
        long from = signIn.time;
        long to = day.atTime(LocalTime.parse(task.endTime)).atZone(zone).toInstant().toEpochMilli();
        if (task.practicalEndTime != null) {
            to = Math.min(to, task.practicalEndTime);
        }

        TreeSet<Long> cuts = new TreeSet<>();
        for (Absence a : server.tasks.absences(userId, from, to)) {
            if (a.taskId == task.id) {
                cuts.add(a.startTime);
                cuts.add(a.endTime);
            }
        }
        TaskTrackBean answer = new TaskTrackBean();
        List<ListBean> segment = null;
        int segmentIndex = -1;
        for (Point p : track(userId, from, to)) {
            int index = cuts.headSet(p.time, true).size();
            if (segment == null || index != segmentIndex) {
                segment = new ArrayList<>();
                answer.list.add(segment);
                segmentIndex = index;
            }
            segment.add(new ListBean(p));
        }
        return answer;
    }

}
