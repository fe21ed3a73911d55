/*
 * Stand-in for the app's backend server, which can't be had. It is a small working server (state in
 * memory, real rules, real computation) used by the tests and by the start command, which run it
 * in-process. It serves the contract of com.obtenor.util.retrofit.ApiInterface plus
 * GET api/appinfo/version and GET files/<name>. The SMS gateway and payment are not rebuilt: SMS
 * codes are printed to stdout (and readable through smsCode), and an order becomes paid only
 * through markPaid.
 */
package com.obtenor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static final String DEFAULT_AVATAR = "default_avatar.png";
    /** A 1x1 PNG served as the default avatar. */
    private static final byte[] DEFAULT_AVATAR_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    /** Product id (index) to price in yuan, analysis times bought, and title. Index 0 is unused. */
    private static final double[] PRICES = {0, 1.0, 9.0, 40.0, 70.0, 100.0};
    private static final int[] TIMES = {0, 1, 10, 50, 100, 150};
    private static final int MAX_LOOP_RANGE = 10000;
    private static final double DEFAULT_SAMPLE_RATE = 100.0;

    private static class User {
        int id;
        String phone, username, password = "", image;
        boolean vip;
        double balance;
        int collectLocalTrial = 10, collectLpmsTrial = 10, analysisTrial = 3;
        String lastToken = "";
    }

    private static class DataSet {
        long id;
        int userId;
        JSONObject info;
        JSONArray content;
    }

    private static class Order {
        String id, timestamp;
        long createdMillis;
        int userId, product, channel;
        boolean paid;
    }

    /** What a handler answers: JSON envelope or raw bytes (files). */
    private static class Reply {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] body;
    }

    private static class Req {
        String method, path;
        Map<String, String> query = new HashMap<String, String>();
        Map<String, String> form = new HashMap<String, String>();
        String contentType;
        byte[] body;
        String token;
        User user; // set once authorised
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    private final Map<String, String> pendingCodes = new HashMap<String, String>();
    private final Map<String, String> lastCodes = new HashMap<String, String>();
    private final Map<Long, DataSet> dataSets = new LinkedHashMap<Long, DataSet>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final JSONArray feedbacks = new JSONArray();
    private int nextUserId = 1;
    private long nextDataSetId = 1;
    private int orderCounter = 0;
    private int fileCounter = 0;
    private int latestVersion = 1;

    private HttpServer server;
    private ExecutorService executor;
    private int port;

    private StubServer() {
        files.put(DEFAULT_AVATAR, DEFAULT_AVATAR_PNG);
    }

    // ------------------------------------------------------------------ lifecycle

    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        s.port = s.server.getAddress().getPort();
        s.executor = Executors.newFixedThreadPool(4);
        s.server.setExecutor(s.executor);
        final StubServer self = s;
        s.server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                self.serve(exchange);
            }
        });
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs the server until the process is killed; optional first argument is the port. */
    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer listening on " + s.url());
    }

    // ------------------------------------------------------------------ test API

    public synchronized String smsCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Marks an order paid and adds its analysis times to its user; a second call does nothing. */
    public synchronized void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (o.paid) {
            return;
        }
        o.paid = true;
        User u = users.get(o.userId);
        if (u != null) {
            u.analysisTrial += TIMES[o.product];
        }
    }

    public synchronized void setLatestVersion(int code) {
        latestVersion = code;
    }

    /** User info (token = the last one issued, "" if none) plus "password"; null if no such user. */
    public synchronized JSONObject user(String phone) {
        User u = byPhone(phone);
        if (u == null) {
            return null;
        }
        try {
            JSONObject o = info(u, u.lastToken);
            o.put("password", u.password);
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each element {"info": ..., "content": [...]}, oldest first; empty if no such user. */
    public synchronized JSONArray dataSets(String phone) {
        JSONArray a = new JSONArray();
        User u = byPhone(phone);
        if (u == null) {
            return a;
        }
        try {
            for (DataSet d : dataSets.values()) {
                if (d.userId == u.id) {
                    JSONObject o = new JSONObject();
                    o.put("info", copy(d.info));
                    o.put("content", new JSONArray(d.content.toString()));
                    a.put(o);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return a;
    }

    /** The user's orders as get_list answers them, plus "paid" (boolean); oldest first. */
    public synchronized JSONArray orders(String phone) {
        JSONArray a = new JSONArray();
        User u = byPhone(phone);
        if (u == null) {
            return a;
        }
        for (Order o : orders.values()) {
            if (o.userId == u.id) {
                JSONObject j = orderJson(o);
                try {
                    j.put("paid", o.paid);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                a.put(j);
            }
        }
        return a;
    }

    /** Each element {"userId": int, "description": str, "timestamp": str}. */
    public synchronized JSONArray feedback() {
        try {
            return new JSONArray(feedbacks.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void setTrials(String phone, int collectLocal, int collectLpms, int analysis) {
        User u = requireUser(phone);
        u.collectLocalTrial = collectLocal;
        u.collectLpmsTrial = collectLpms;
        u.analysisTrial = analysis;
    }

    public synchronized void setVip(String phone, boolean vip) {
        requireUser(phone).vip = vip;
    }

    /** Creates a user (or resets the password of an existing one) and returns a new valid token. */
    public synchronized String register(String phone, String password) {
        User u = byPhone(phone);
        if (u == null) {
            u = newUser(phone);
        }
        u.password = password == null ? "" : password;
        return issueToken(u);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = parse(ex);
            reply = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = envelope(0, "服务器错误: " + e, null);
            reply.status = 500;
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream os = ex.getResponseBody();
        try {
            os.write(reply.body);
        } finally {
            os.close();
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String p = ex.getRequestURI().getPath();
        p = p.replaceAll("/+", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        r.path = p;
        decodeForm(ex.getRequestURI().getRawQuery(), r.query);
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        r.token = ex.getRequestHeaders().getFirst("token");
        r.body = readAll(ex.getRequestBody());
        if (r.contentType != null && r.contentType.toLowerCase(Locale.ROOT).contains("application/x-www-form-urlencoded")) {
            decodeForm(new String(r.body, StandardCharsets.UTF_8), r.form);
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void decodeForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static Reply envelope(int code, String message, Object data) {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            o.put("message", message);
            o.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Reply r = new Reply();
        r.body = o.toString().getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static Reply ok(String message, Object data) {
        return envelope(1, message, data);
    }

    private static Reply fail(String message) {
        return envelope(0, message, null);
    }

    private static Reply unauthorized() {
        return envelope(401, "token无效，请重新登录", null);
    }

    private static Reply notFound() {
        Reply r = envelope(0, "not found", null);
        r.status = 404;
        return r;
    }

    // ------------------------------------------------------------------ routing

    private static final String[] OPEN = {
            "api/user/get_sms_code", "api/user/verify_sms_code", "api/user/login_with_phone_number"};
    private static final String[] WITH_TOKEN = {
            "api/user/login_with_token", "api/user/get_info", "api/user/change_info", "api/user/change_passwd",
            "api/user/delete_user", "api/user/upload", "api/user/feedback", "api/task/collectLocal",
            "api/task/collectLpmsB2", "api/data/getDataSetsInfoList", "api/data/getDataSetContent",
            "api/data/delete", "api/task/analyse", "api/task/hs_compute", "api/order/gen",
            "api/order/getAlipayOrderInfo", "api/order/getWechatOrderInfo", "api/order/get_list"};

    private static boolean in(String[] list, String s) {
        for (String x : list) {
            if (x.equals(s)) {
                return true;
            }
        }
        return false;
    }

    private Reply dispatch(Req r) throws Exception {
        if (r.method.equals("GET")) {
            if (r.path.equals("api/appinfo/version")) {
                synchronized (this) {
                    return ok("成功", latestVersion);
                }
            }
            if (r.path.startsWith("files/")) {
                return file(r.path.substring("files/".length()));
            }
            return notFound();
        }
        if (!r.method.equals("POST")) {
            return notFound();
        }
        if (in(OPEN, r.path)) {
            synchronized (this) {
                if (r.path.equals("api/user/get_sms_code")) {
                    return getSmsCode(r);
                } else if (r.path.equals("api/user/verify_sms_code")) {
                    return verifySmsCode(r);
                } else {
                    return loginWithPhone(r);
                }
            }
        }
        if (!in(WITH_TOKEN, r.path)) {
            return notFound();
        }
        if (r.path.equals("api/task/hs_compute")) {
            return hsCompute(r); // locks only while reading state
        }
        synchronized (this) {
            Integer uid = r.token == null ? null : tokens.get(r.token);
            r.user = uid == null ? null : users.get(uid);
            if (r.user == null) {
                return unauthorized();
            }
            if (r.path.equals("api/user/login_with_token")) {
                return ok("登录成功", info(r.user, r.token));
            }
            // Every other call names its user in "userId" (form field or query parameter).
            String userId = param(r, "userId");
            if (userId == null) {
                return fail("缺少参数 userId");
            }
            if (!userId.trim().equals(String.valueOf(r.user.id))) {
                return unauthorized();
            }
            String p = r.path;
            if (p.equals("api/user/get_info")) {
                return ok("成功", info(r.user, r.token));
            } else if (p.equals("api/user/change_info")) {
                return changeInfo(r);
            } else if (p.equals("api/user/change_passwd")) {
                return changePasswd(r);
            } else if (p.equals("api/user/delete_user")) {
                return deleteUser(r);
            } else if (p.equals("api/user/upload")) {
                return upload(r);
            } else if (p.equals("api/user/feedback")) {
                return feedback(r);
            } else if (p.equals("api/task/collectLocal")) {
                return collect(r, "local");
            } else if (p.equals("api/task/collectLpmsB2")) {
                return collect(r, "lpmsb2");
            } else if (p.equals("api/data/getDataSetsInfoList")) {
                return dataSetsInfoList(r);
            } else if (p.equals("api/data/getDataSetContent")) {
                return dataSetContent(r);
            } else if (p.equals("api/data/delete")) {
                return deleteDataSet(r);
            } else if (p.equals("api/task/analyse")) {
                return analyse(r);
            } else if (p.equals("api/order/gen")) {
                return genOrder(r);
            } else if (p.equals("api/order/getAlipayOrderInfo")) {
                return alipayOrderInfo(r);
            } else if (p.equals("api/order/getWechatOrderInfo")) {
                return wechatOrderInfo(r);
            } else {
                return orderList(r);
            }
        }
    }

    /** A form field, falling back to the query parameter of the same name. */
    private static String param(Req r, String name) {
        String v = r.form.get(name);
        return v != null ? v : r.query.get(name);
    }

    private static JSONObject jsonBody(Req r) {
        try {
            return new JSONObject(new String(r.body, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ user endpoints

    private Reply getSmsCode(Req r) {
        String phone = trimmed(param(r, "phone_number"));
        if (phone == null) {
            return fail("手机号不能为空");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        pendingCodes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    private Reply verifySmsCode(Req r) throws JSONException {
        String phone = trimmed(param(r, "phone_number"));
        String code = trimmed(param(r, "sms_code"));
        if (phone == null || code == null || !code.equals(pendingCodes.get(phone))) {
            return fail("验证码错误");
        }
        pendingCodes.remove(phone);
        User u = byPhone(phone);
        String message = "登录成功";
        if (u == null) {
            u = newUser(phone);
            message = "注册成功";
        }
        return ok(message, info(u, issueToken(u)));
    }

    private Reply loginWithPhone(Req r) throws JSONException {
        String phone = trimmed(param(r, "phone_number"));
        String password = param(r, "password");
        User u = phone == null ? null : byPhone(phone);
        if (u == null) {
            return fail("用户不存在");
        }
        if (u.password.isEmpty() || password == null || !password.equals(u.password)) {
            return fail("密码错误");
        }
        return ok("登录成功", info(u, issueToken(u)));
    }

    private Reply changeInfo(Req r) throws JSONException {
        JSONObject b = jsonBody(r);
        if (b == null) {
            return fail("参数错误");
        }
        // Only these keys are honoured; vip, balance, trial counts, id, phoneNumber are ignored.
        String name = nonEmptyString(b, "userName");
        String image = nonEmptyString(b, "image");
        String password = nonEmptyString(b, "password");
        if (name != null) {
            r.user.username = name;
        }
        if (image != null) {
            r.user.image = image;
        }
        if (password != null) {
            r.user.password = password;
        }
        return ok("修改成功", info(r.user, r.token));
    }

    private Reply changePasswd(Req r) {
        String code = trimmed(param(r, "smsCode"));
        String newPasswd = param(r, "newPasswd");
        if (code == null || !code.equals(pendingCodes.get(r.user.phone))) {
            return fail("验证码错误");
        }
        if (newPasswd == null || newPasswd.isEmpty()) {
            return fail("新密码不能为空");
        }
        pendingCodes.remove(r.user.phone);
        r.user.password = newPasswd;
        // A new password ends the user's sessions: the app logs in again.
        tokens.values().removeIf(id -> id == r.user.id);
        return ok("修改成功", null);
    }

    private Reply deleteUser(Req r) {
        int id = r.user.id;
        users.remove(id);
        for (Iterator<Map.Entry<String, Integer>> it = tokens.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue() == id) {
                it.remove();
            }
        }
        for (Iterator<DataSet> it = dataSets.values().iterator(); it.hasNext(); ) {
            if (it.next().userId == id) {
                it.remove();
            }
        }
        for (Iterator<Order> it = orders.values().iterator(); it.hasNext(); ) {
            if (it.next().userId == id) {
                it.remove();
            }
        }
        pendingCodes.remove(r.user.phone);
        return ok("注销成功", null);
    }

    private Reply upload(Req r) {
        String ct = r.contentType;
        if (ct == null || !ct.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            return fail("请上传文件");
        }
        String boundary = null;
        for (String piece : ct.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = piece.substring("boundary=".length());
                if (boundary.length() >= 2 && boundary.startsWith("\"") && boundary.endsWith("\"")) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null || boundary.isEmpty()) {
            return fail("请上传文件");
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            byte[] nextDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int end = indexOf(body, nextDelim, headerEnd + 4);
            if (end < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String disposition = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    disposition = line;
                }
            }
            if (disposition != null && "file".equals(dispositionParam(disposition, "name"))) {
                byte[] content = new byte[end - (headerEnd + 4)];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                String original = dispositionParam(disposition, "filename");
                String safe = original == null ? "" : original.replaceAll("[^A-Za-z0-9._-]", "_");
                if (safe.isEmpty() || safe.matches("\\.*")) {
                    safe = "upload.bin";
                }
                String name = (++fileCounter) + "-" + safe;
                files.put(name, content);
                return ok("上传成功", url() + "files/" + name);
            }
            pos = end + 2;
        }
        return fail("请上传文件");
    }

    private static String dispositionParam(String disposition, String key) {
        for (String piece : disposition.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                String v = piece.substring(key.length() + 1);
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private Reply file(String name) {
        byte[] content;
        synchronized (this) {
            content = files.get(name);
        }
        if (content == null) {
            return notFound();
        }
        Reply r = new Reply();
        String type = URLConnection.guessContentTypeFromName(name);
        r.contentType = type != null ? type : "application/octet-stream";
        r.body = content;
        return r;
    }

    private Reply feedback(Req r) throws JSONException {
        JSONObject b = jsonBody(r);
        String description = b == null ? null : nonEmptyString(b, "description");
        if (description == null || description.isEmpty()) {
            return fail("反馈内容不能为空");
        }
        JSONObject f = new JSONObject();
        f.put("userId", r.user.id);
        f.put("description", description);
        f.put("timestamp", now());
        feedbacks.put(f);
        return ok("反馈成功", null);
    }

    // ------------------------------------------------------------------ data sets

    private Reply collect(Req r, String type) throws JSONException {
        JSONObject b = jsonBody(r);
        JSONObject info = b == null ? null : b.optJSONObject("info");
        JSONArray content = b == null ? null : b.optJSONArray("content");
        String name = info == null ? null : nonEmptyString(info, "name");
        if (name == null || content == null || content.length() == 0) {
            return fail("数据集为空");
        }
        for (int i = 0; i < content.length(); i++) {
            if (content.optJSONObject(i) == null) {
                return fail("数据格式错误");
            }
        }
        if (!type.equals(info.optString("type", ""))) {
            return fail("数据集类型错误");
        }
        User u = r.user;
        if (!u.vip) {
            if (type.equals("local")) {
                if (u.collectLocalTrial <= 0) {
                    return fail("采集次数已用完");
                }
                u.collectLocalTrial--;
            } else {
                if (u.collectLpmsTrial <= 0) {
                    return fail("采集次数已用完");
                }
                u.collectLpmsTrial--;
            }
        }
        DataSet d = new DataSet();
        d.id = nextDataSetId++;
        d.userId = u.id;
        d.info = new JSONObject();
        d.info.put("id", d.id);
        d.info.put("name", name);
        d.info.put("type", type);
        d.info.put("analyzable", false);
        Object ts = info.opt("timestamp");
        d.info.put("timestamp", ts == null || ts == JSONObject.NULL ? "" : ts);
        d.content = new JSONArray(content.toString());
        dataSets.put(d.id, d);
        return ok("上传成功", info(u, r.token));
    }

    private Reply dataSetsInfoList(Req r) throws JSONException {
        JSONArray a = new JSONArray();
        for (DataSet d : dataSets.values()) {
            if (d.userId == r.user.id) {
                a.put(copy(d.info));
            }
        }
        return ok("成功", a);
    }

    private DataSet ownDataSet(Req r, String idText) {
        if (idText == null) {
            return null;
        }
        try {
            DataSet d = dataSets.get(Long.parseLong(idText.trim()));
            return d != null && d.userId == r.user.id ? d : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Reply dataSetContent(Req r) throws JSONException {
        DataSet d = ownDataSet(r, param(r, "dataSetId"));
        if (d == null) {
            return fail("数据集不存在");
        }
        return ok("成功", new JSONArray(d.content.toString()));
    }

    private Reply deleteDataSet(Req r) {
        DataSet d = ownDataSet(r, param(r, "dataSetId"));
        if (d == null) {
            return fail("数据集不存在");
        }
        dataSets.remove(d.id);
        return ok("删除成功", null);
    }

    private Reply analyse(Req r) throws JSONException {
        DataSet d = ownDataSet(r, param(r, "dataSetId"));
        if (d == null) {
            return fail("数据集不存在");
        }
        User u = r.user;
        if (!d.info.getBoolean("analyzable")) {
            if (!u.vip) {
                if (u.analysisTrial <= 0) {
                    return fail("分析次数已用完");
                }
                u.analysisTrial--;
            }
            d.info.put("analyzable", true);
        }
        return ok("分析成功", info(u, r.token));
    }

    // ------------------------------------------------------------------ human-structure computation

    private Reply hsCompute(Req r) throws JSONException {
        double[] acc, response;
        double zeta, deltaMass, humanWeight, fn, sampleRate;
        int loopRange;
        synchronized (this) {
            Integer uid = r.token == null ? null : tokens.get(r.token);
            r.user = uid == null ? null : users.get(uid);
            if (r.user == null) {
                return unauthorized();
            }
            String userId = param(r, "userId");
            if (userId == null) {
                return fail("缺少参数 userId");
            }
            if (!userId.trim().equals(String.valueOf(r.user.id))) {
                return unauthorized();
            }
            JSONObject b = jsonBody(r);
            if (b == null) {
                return fail("参数错误");
            }
            acc = numbers(b.opt("acc"));
            response = numbers(b.opt("response"));
            zeta = number(b.opt("dampingRatio"));
            deltaMass = number(b.opt("deltaMass"));
            humanWeight = number(b.opt("humanWeight"));
            fn = number(b.opt("natureFrequency"));
            double lr = number(b.opt("loopRange"));
            if (acc == null || acc.length == 0 || response == null || response.length == 0
                    || !(zeta >= 0) || !(deltaMass > 0) || Double.isNaN(humanWeight) || Double.isInfinite(humanWeight)
                    || !(fn > 0) || Double.isInfinite(fn) || Double.isInfinite(zeta) || Double.isInfinite(deltaMass)
                    || !(lr >= 1) || lr > MAX_LOOP_RANGE || lr != Math.floor(lr)) {
                return fail("参数错误");
            }
            loopRange = (int) lr;
            Object ds = b.opt("dataSetId");
            sampleRate = sampleRate(r, ds == null || ds == JSONObject.NULL ? null : ds.toString());
        }
        double rmsResponse = rms(response);
        double omega = 2 * Math.PI * fn;
        double dt = 1.0 / sampleRate;
        double[] force = new double[acc.length];
        for (int k = 0; k < acc.length; k++) {
            force[k] = humanWeight * 9.8 * acc[k];
        }
        JSONArray simu = new JSONArray();
        for (int i = 1; i <= loopRange; i++) {
            double v = newmarkRmsAcceleration(force, i * deltaMass, omega, zeta, dt);
            if (Double.isNaN(v) || Double.isInfinite(v)) {
                return fail("计算失败");
            }
            simu.put(v / 9.8); // in g, as the measured rmsResponse
        }
        if (Double.isNaN(rmsResponse) || Double.isInfinite(rmsResponse)) {
            return fail("计算失败");
        }
        JSONObject data = new JSONObject();
        data.put("rmsResponse", rmsResponse);
        data.put("simuRMS", simu);
        return ok("计算成功", data);
    }

    /**
     * RMS of the acceleration of m*a + c*v + k*u = F(t) (u(0) = v(0) = 0), with k = m*omega^2 and
     * c = 2*zeta*m*omega, integrated with Newmark's average-acceleration method (gamma 1/2, beta 1/4).
     * The structure's base does not move, so this acceleration is the absolute one.
     */
    static double newmarkRmsAcceleration(double[] force, double m, double omega, double zeta, double dt) {
        double k = m * omega * omega;
        double c = 2 * zeta * m * omega;
        double gamma = 0.5, beta = 0.25;
        double a1 = m / (beta * dt * dt) + gamma * c / (beta * dt);
        double a2 = m / (beta * dt) + (gamma / beta - 1) * c;
        double a3 = (1 / (2 * beta) - 1) * m + dt * (gamma / (2 * beta) - 1) * c;
        double kHat = k + a1;
        double u = 0, v = 0, a = force[0] / m;
        double sum = a * a;
        for (int n = 1; n < force.length; n++) {
            double pHat = force[n] + a1 * u + a2 * v + a3 * a;
            double uNext = pHat / kHat;
            double vNext = gamma / (beta * dt) * (uNext - u) + (1 - gamma / beta) * v + dt * (1 - gamma / (2 * beta)) * a;
            double aNext = (uNext - u) / (beta * dt * dt) - v / (beta * dt) - (1 / (2 * beta) - 1) * a;
            u = uNext;
            v = vNext;
            a = aNext;
            sum += a * a;
        }
        return Math.sqrt(sum / force.length);
    }

    /**
     * Sample rate of the user's own data set: frames are grouped by "imuId" (one group when absent),
     * the largest group's mean positive timestamp step (seconds) gives the rate. 100 Hz when the set
     * is unknown, not the user's, or has no usable timestamps.
     */
    private double sampleRate(Req r, String dataSetId) {
        DataSet d = ownDataSet(r, dataSetId);
        if (d == null) {
            return DEFAULT_SAMPLE_RATE;
        }
        Map<String, List<Double>> groups = new LinkedHashMap<String, List<Double>>();
        for (int i = 0; i < d.content.length(); i++) {
            JSONObject f = d.content.optJSONObject(i);
            if (f == null) {
                continue;
            }
            double t = f.optDouble("timestamp", Double.NaN);
            if (Double.isNaN(t) || Double.isInfinite(t)) {
                continue;
            }
            Object imu = f.opt("imuId");
            String key = imu == null ? "" : imu.toString();
            List<Double> g = groups.get(key);
            if (g == null) {
                g = new ArrayList<Double>();
                groups.put(key, g);
            }
            g.add(t);
        }
        List<Double> best = null;
        for (List<Double> g : groups.values()) {
            if (best == null || g.size() > best.size()) {
                best = g;
            }
        }
        if (best == null) {
            return DEFAULT_SAMPLE_RATE;
        }
        double sum = 0;
        int n = 0;
        for (int i = 1; i < best.size(); i++) {
            double step = best.get(i) - best.get(i - 1);
            if (step > 0) {
                sum += step;
                n++;
            }
        }
        if (n == 0 || !(sum > 0)) {
            return DEFAULT_SAMPLE_RATE;
        }
        return n / sum;
    }

    private static double rms(double[] x) {
        double s = 0;
        for (double v : x) {
            s += v * v;
        }
        return Math.sqrt(s / x.length);
    }

    /** A JSON array of finite numbers, given either as a string holding the array or as the array. */
    private static double[] numbers(Object o) {
        try {
            JSONArray a;
            if (o instanceof JSONArray) {
                a = (JSONArray) o;
            } else if (o instanceof String) {
                a = new JSONArray((String) o);
            } else {
                return null;
            }
            double[] d = new double[a.length()];
            for (int i = 0; i < d.length; i++) {
                d[i] = number(a.get(i));
                if (Double.isNaN(d[i]) || Double.isInfinite(d[i])) {
                    return null;
                }
            }
            return d;
        } catch (JSONException e) {
            return null;
        }
    }

    private static double number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof String) {
            try {
                return Double.parseDouble(((String) o).trim());
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
        return Double.NaN;
    }

    // ------------------------------------------------------------------ orders

    private Reply genOrder(Req r) {
        int product, channel;
        try {
            product = Integer.parseInt(String.valueOf(param(r, "product")).trim());
            channel = Integer.parseInt(String.valueOf(param(r, "channel")).trim());
        } catch (NumberFormatException e) {
            return fail("参数错误");
        }
        if (product < 1 || product > 5) {
            return fail("商品不存在");
        }
        if (channel != 0 && channel != 1) {
            return fail("支付方式错误");
        }
        Order o = new Order();
        o.createdMillis = System.currentTimeMillis();
        o.id = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(o.createdMillis))
                + String.format(Locale.ROOT, "%04d", ++orderCounter);
        o.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(o.createdMillis));
        o.userId = r.user.id;
        o.product = product;
        o.channel = channel;
        orders.put(o.id, o);
        return ok("订单已生成", o.id);
    }

    private Order ownUnpaidOrder(Req r) {
        String id = param(r, "orderId");
        Order o = id == null ? null : orders.get(id.trim());
        return o != null && o.userId == r.user.id && !o.paid ? o : null;
    }

    private static String title(int product) {
        return TIMES[product] + "次分析";
    }

    private static String money(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan);
    }

    private Reply alipayOrderInfo(Req r) throws JSONException {
        Order o = ownUnpaidOrder(r);
        if (o == null) {
            return fail("订单不存在或已支付");
        }
        JSONObject biz = new JSONObject();
        biz.put("out_trade_no", o.id);
        biz.put("total_amount", money(PRICES[o.product]));
        biz.put("subject", title(o.product));
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        // The sign appended here is an unkeyed hex SHA-256 digest of the unsigned string. Alipay's
        // RSA2 sign type expects an RSA signature over SHA-256, made with the merchant's private
        // key and Base64-encoded. The Alipay SDK therefore cannot complete a payment with this
        // order string, so an order becomes paid only through markPaid.
        String unsigned = "app_id=2021000000000000"
                + "&biz_content=" + biz.toString()
                + "&charset=utf-8&format=json&method=alipay.trade.app.pay"
                + "&notify_url=" + url() + "api/order/alipay_notify"
                + "&sign_type=RSA2&timestamp=" + o.timestamp + "&version=1.0";
        return ok("成功", unsigned + "&sign=" + sha256(unsigned));
    }

    private Reply wechatOrderInfo(Req r) throws JSONException {
        Order o = ownUnpaidOrder(r);
        if (o == null) {
            return fail("订单不存在或已支付");
        }
        String partnerId = "1900000109";
        // WeChat Pay itself issues the prepay id, from a unified-order request. Its app-payment
        // signature is keyed with the merchant key and also covers the appid. Here the prepay id,
        // nonce and sign are all derived locally from the order id by SHA-256, so a payment made
        // with them cannot go through WeChat.
        String prepayId = "wx" + sha256("prepay:" + o.id).substring(0, 30);
        String nonceStr = sha256("nonce:" + o.id).substring(0, 32);
        String timestamp = String.valueOf(o.createdMillis / 1000);
        String sign = sha256("noncestr=" + nonceStr + "&package=Sign=WXPay&partnerid=" + partnerId
                + "&prepayid=" + prepayId + "&timestamp=" + timestamp).toUpperCase(Locale.ROOT);
        JSONObject j = new JSONObject();
        j.put("partnerId", partnerId);
        j.put("prepayId", prepayId);
        j.put("nonceStr", nonceStr);
        j.put("timestamp", timestamp);
        j.put("sign", sign);
        j.put("packageVal", "Sign=WXPay");
        return ok("成功", j);
    }

    private Reply orderList(Req r) {
        JSONArray a = new JSONArray();
        for (Order o : orders.values()) {
            if (o.userId == r.user.id) {
                a.put(orderJson(o));
            }
        }
        return ok("成功", a);
    }

    private static JSONObject orderJson(Order o) {
        JSONObject j = new JSONObject();
        try {
            j.put("id", o.id);
            j.put("timestamp", o.timestamp);
            j.put("product", title(o.product));
            j.put("amount", PRICES[o.product]);
            j.put("result", o.paid ? "成功" : "未支付");
            j.put("type", o.channel);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return j;
    }

    // ------------------------------------------------------------------ helpers

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private User requireUser(String phone) {
        User u = byPhone(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user with phone " + phone);
        }
        return u;
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.username = phone;
        u.image = url() + "files/" + DEFAULT_AVATAR;
        users.put(u.id, u);
        return u;
    }

    private String issueToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x & 0xff));
        }
        String token = sb.toString();
        tokens.put(token, u.id);
        u.lastToken = token;
        return token;
    }

    private static JSONObject info(User u, String token) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("image", u.image);
        o.put("id", u.id);
        o.put("username", u.username);
        o.put("phoneNumber", u.phone);
        o.put("isVip", u.vip);
        o.put("balance", u.balance);
        o.put("collectLocalTrial", u.collectLocalTrial);
        o.put("collectLpmsTrial", u.collectLpmsTrial);
        o.put("analysisTrial", u.analysisTrial);
        o.put("token", token == null ? "" : token);
        return o;
    }

    private static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    private static String trimmed(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        return s.isEmpty() ? null : s;
    }

    /** The value when it is a non-empty JSON string; null for absent, JSON null, non-strings, "". */
    private static String nonEmptyString(JSONObject o, String key) {
        Object v = o.opt(key);
        return v instanceof String && !((String) v).isEmpty() ? (String) v : null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String sha256(String s) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : h) {
                sb.append(String.format(Locale.ROOT, "%02x", x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
