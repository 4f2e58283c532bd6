/*
 * Stand-in for the app's backend server (which cannot be had): a small HTTP server on the JDK's
 * com.sun.net.httpserver that keeps its data in memory. Every answer is the envelope
 * {"code": "SUCCESS" | "FAILURE" | "TOKEN", "message": ..., "data": ...}. Each area of the app has
 * its own module of endpoints; they share the users kept here.
 * Starts alone with: java ... com.privenix.server.StubServer [port]
 */
package com.privenix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class StubServer {

    /** One endpoint: answers an envelope, or throws Fail for a FAILURE answer. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A business error: answered as code FAILURE with this message. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** A SUCCESS answer with its own message. */
    public static class Ok {
        final String message;
        final Object data;

        public Ok(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final int port;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final File uploadDir;
    private final File outboxDir;
    private int nextFile = 1;

    public final List<User> users = new ArrayList<>();
    public final UserModule accounts;
    public final PeopleModule people;
    public final TaskModule tasks;
    public final AttendanceModule attendance;
    public final CustomerModule customers;
    public final LocationModule locations;
    /** Every e-mail export written, oldest first. */
    public final List<File> outbox = new ArrayList<>();
    private int nextUserId = 1;

    public StubServer(int port) throws IOException {
        this.port = port;
        uploadDir = Files.createTempDirectory("dinergate-uploads").toFile();
        outboxDir = new File(System.getProperty("dinergate.outbox", "target/outbox"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        accounts = new UserModule(this);
        people = new PeopleModule(this);
        tasks = new TaskModule(this);
        attendance = new AttendanceModule(this);
        customers = new CustomerModule(this);
        locations = new LocationModule(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8924;
        new StubServer(port).start();
        System.out.println("server stand-in listening on http://127.0.0.1:" + port);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** Forgets every stored thing, as after a fresh start. */
    public synchronized void clear() {
        users.clear();
        outbox.clear();
        nextUserId = 1;
        accounts.clear();
        people.clear();
        tasks.clear();
        attendance.clear();
        customers.clear();
        locations.clear();
    }

    /** An endpoint that needs the header token of a signed-in user. */
    public void route(String path, Route route) {
        routes.put(path, route);
        open.put(path, false);
    }

    /** An endpoint that anybody may call. */
    public void openRoute(String path, Route route) {
        routes.put(path, route);
        open.put(path, true);
    }

    // ------------------------------------------------------------------ users

    public synchronized User addUser(String name, String mobile, String password, String role) {
        User user = new User();
        user.id = nextUserId++;
        user.name = name;
        user.mobile = mobile;
        user.password = password;
        user.role = role;
        user.createTime = System.currentTimeMillis();
        users.add(user);
        return user;
    }

    /** A user not deleted, by phone, or null. */
    public User userByMobile(String mobile) {
        for (User u : users) {
            if (u.delStatus == 0 && u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** A user not deleted, by id; FAILURE when there is none. */
    public User user(String id) {
        for (User u : users) {
            if (u.delStatus == 0 && String.valueOf(u.id).equals(id)) {
                return u;
            }
        }
        throw new Fail("用户不存在");
    }

    /** Staff of the company: active, not deleted, not applying. */
    public List<User> staff() {
        List<User> list = new ArrayList<>();
        for (User u : users) {
            if (u.delStatus == 0 && u.isActivate == 1 && u.isApplying == 0) {
                list.add(u);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ files

    /** Keeps an uploaded file and answers the URL that serves it back. */
    public synchronized String store(byte[] content, String fileName) throws IOException {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String name = (nextFile++) + "-" + System.currentTimeMillis() + ext;
        Files.write(new File(uploadDir, name).toPath(), content);
        return baseUrl() + "/files/" + name;
    }

    /** The stored bytes behind a URL that store() answered, or null. */
    public byte[] stored(String url) throws IOException {
        String prefix = baseUrl() + "/files/";
        if (url == null || !url.startsWith(prefix)) {
            return null;
        }
        File file = new File(uploadDir, url.substring(prefix.length()));
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    /** Writes an e-mail export (the mail gateway is outside) into the outbox folder. */
    public synchronized File mail(String email, String subject, List<String> rows) throws IOException {
        outboxDir.mkdirs();
        File file = new File(outboxDir, System.currentTimeMillis() + "-" + (outbox.size() + 1) + ".txt");
        StringBuilder text = new StringBuilder("To: " + email + "\nSubject: " + subject + "\n\n");
        for (String row : rows) {
            text.append(row).append('\n');
        }
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        outbox.add(file);
        System.out.println("mail to " + email + ": " + file.getPath());
        return file;
    }

    // ------------------------------------------------------------------ values

    /** Start of the day of a time (the JVM's time zone). */
    public static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Start of the day a picked date names ("yyyy.MM.dd", or with '-' or '/'); FAILURE when malformed. */
    public static long day(String value) {
        try {
            return new SimpleDateFormat("yyyy.MM.dd").parse(value.trim().replace('-', '.').replace('/', '.')).getTime();
        } catch (ParseException e) {
            throw new Fail("日期格式不正确");
        }
    }

    /** A decimal parameter; FAILURE with the message when malformed. */
    public static double number(String value, String message) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(message);
        }
    }

    // ------------------------------------------------------------------ paging

    /**
     * One page of a list: the items after the one whose id is start (all from the first when
     * start is blank), at most size of them (size blank: 10).
     */
    public static <T> List<T> page(List<T> list, Req req, Function<T, Object> id) {
        String start = req.param("start");
        String size = req.param("size");
        int limit = size == null || size.isEmpty() ? 10 : Integer.parseInt(size);
        int from = 0;
        if (start != null && !start.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (String.valueOf(id.apply(list.get(i))).equals(start)) {
                    from = i + 1;
                    break;
                }
            }
        }
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + limit, list.size())));
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/files/")) {
                File file = new File(uploadDir, path.substring("/files/".length()));
                if (!file.isFile()) {
                    send(exchange, 404, new byte[0], "text/plain");
                } else {
                    send(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
                }
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, ("no endpoint " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            Req req = Req.read(exchange);
            JsonObject answer;
            synchronized (this) {
                answer = answer(path, route, req);
            }
            System.out.println(path + " " + req.params + " -> " + answer.get("code").getAsString() + " " + answer.get("message").getAsString());
            send(exchange, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String path, Route route, Req req) throws Exception {
        if (!open.get(path)) {
            req.user = userByToken(req.header("token"));
            if (req.user == null) {
                return envelope("TOKEN", "未找到该用户或您的账号在其他设备登录", null);
            }
        } else {
            req.user = userByToken(req.header("token"));
        }
        try {
            Object result = route.handle(req);
            if (result instanceof Ok) {
                return envelope("SUCCESS", ((Ok) result).message, ((Ok) result).data);
            }
            return envelope("SUCCESS", "操作成功", result);
        } catch (Fail fail) {
            return envelope("FAILURE", fail.getMessage(), null);
        }
    }

    private User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (u.delStatus == 0 && token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject envelope(String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
