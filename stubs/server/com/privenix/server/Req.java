/*
 * Part of the server stand-in: one form POST (url-encoded or multipart), its header token's user.
 */
package com.privenix.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {

    /** An uploaded file part. */
    public static class Upload {
        public final String fileName;
        public final byte[] content;

        Upload(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }

    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    /** The signed-in user the token names (null on an open endpoint without one). */
    public User user;

    public String param(String name) {
        return params.get(name);
    }

    /** A parameter that must be there and not blank; FAILURE otherwise. */
    public String need(String name) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new StubServer.Fail("参数" + name + "不能为空");
        }
        return value;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    static Req read(HttpExchange exchange) throws IOException {
        Req req = new Req();
        for (Map.Entry<String, java.util.List<String>> e : exchange.getRequestHeaders().entrySet()) {
            req.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            req.parseForm(query);
        }
        byte[] body = StubServer.readAll(exchange.getRequestBody());
        String type = req.header("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            req.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            req.parseForm(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private void parseForm(String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = StubServer.decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : StubServer.decode(pair.substring(eq + 1));
            params.put(key, value);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(partHeaders, "name");
            String fileName = attribute(partHeaders, "filename");
            if (fileName != null) {
                files.put(name, new Upload(fileName, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int from = i + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
