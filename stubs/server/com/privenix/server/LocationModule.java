/*
 * Part of the server stand-in: coordinate/*: places, steps and tracks.
 */
package com.privenix.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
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
    /** every uploaded place, oldest first */
    private final List<Point> points = new ArrayList<>();
    /** the places uploaded while the user was working on a task (the tracks are drawn from these) */
    private final Set<Point> working = Collections.newSetFromMap(new IdentityHashMap<Point, Boolean>());

    LocationModule(StubServer server) {
        this.server = server;
        server.route("/coordinate/receive", this::receive);
        server.route("/coordinate/getTrueTime", this::trueTime);
        server.route("/coordinate/getTrack", this::getTrack);
    }

    void clear() {
        points.clear();
        working.clear();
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

    /** lng, lat, stepCount (steps in the minute before) */
    private Object receive(Req req) {
        Point point = new Point();
        point.userId = req.user.id;
        point.lat = number(req.need("lat"));
        point.lng = number(req.need("lng"));
        point.time = System.currentTimeMillis();
        String steps = req.param("stepCount");
        point.steps = steps == null || steps.isEmpty() ? 0 : (int) number(steps);
        points.add(point);
        if (!server.tasks.working(point.userId, point.time)) {
            return new PointResponse("END");
        }
        working.add(point);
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
     * taskId, signId, userId, signInDate "yyyy.MM.dd": the user's places of that day uploaded while
     * working, as segments that the task's absences (their start and end) split.
     */
    private Object getTrack(Req req) {
        int userId = (int) number(req.need("userId"));
        long from;
        try {
            from = new SimpleDateFormat("yyyy.MM.dd").parse(req.need("signInDate")).getTime();
        } catch (ParseException e) {
            throw new StubServer.Fail("日期格式错误");
        }
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(from);
        end.add(Calendar.DAY_OF_MONTH, 1);
        long to = end.getTimeInMillis() - 1;

        String taskId = req.param("taskId");
        TreeSet<Long> cuts = new TreeSet<>();
        for (Absence a : server.tasks.absences(userId, from, to)) {
            if (taskId == null || taskId.isEmpty() || String.valueOf(a.taskId).equals(taskId)) {
                cuts.add(a.startTime);
                cuts.add(a.endTime);
            }
        }
        TaskTrackBean answer = new TaskTrackBean();
        List<ListBean> segment = null;
        int segmentIndex = -1;
        for (Point p : track(userId, from, to)) {
            if (!working.contains(p)) {
                continue;
            }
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

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("参数格式错误");
        }
    }
}
