/*
 * Routes each request by path prefix and answers from the data file. A strategy call is gunzipped,
 * then AES-CBC decrypted with the time segment of its path plus a key constant. Its sign must
 * equal an MD5 of the app's key plus its token, and the reply is the slot's strategy or a failing
 * code, encrypted under the same time and another constant. An ad call gets errorCode 1 when the
 * slot has no "ad", else a copy whose path strings are made absolute from base, while control
 * decrypts its slot id from the path. Report, brand, award and track calls get fixed or
 * path-derived text, and unmatched paths fall back to files under the data directory.
 */
package com.rennevex.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.bean.HeadRequestBean;
import com.rennevex.appsdk.bean.RequestBean;
import com.rennevex.appsdk.util.AesUtil;
import com.rennevex.appsdk.util.GZIPUtils;
import com.rennevex.appsdk.util.LDConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the SDK's own ad server, which can't be had: answers strategy, ad, report, control,
 * brand-code and award requests from a JSON data file, serves the files beside it, and records every
 * request (GET /log). Runs in-process on 127.0.0.1.
 */
public class AdServer {

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final File dir;
    private final List<Map<String, String>> log = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private String base;

    private AdServer(File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        dir = dataFile.getAbsoluteFile().getParentFile();
    }

    /** Binds 127.0.0.1:port (0 = a free port) and returns the bound port. */
    public static int start(int port, File dataFile) {
        try {
            final AdServer s = new AdServer(dataFile);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", ex -> {
                try {
                    s.handle(ex);
                } catch (Throwable t) {
                    try {
                        s.send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
                    } catch (Throwable ignored) {
                    }
                }
            });
            server.start();
            int bound = server.getAddress().getPort();
            s.base = "http://127.0.0.1:" + bound + "/";
            return bound;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange ex) throws Exception {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.equals("log")) {
            synchronized (log) {
                send(ex, 200, "application/json", gson.toJson(log).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("method", ex.getRequestMethod());
        entry.put("path", ex.getRequestURI().toString());
        if (body.length > 0) {
            entry.put("body", new String(body, StandardCharsets.UTF_8));
        }
        log.add(entry);
        String mime = "text/plain; charset=utf-8";
        String answer;
        if (path.startsWith("sdk/strategy/")) {
            String time = path.substring(13);
            entry.put("body", AesUtil.decryptWithCBC(unzip(body), time + LDConstant.KEY_HE));
            answer = AesUtil.encryptWithCBC(strategy(gson.fromJson(entry.get("body"), HeadRequestBean.class)), time + LDConstant.KEY_HA);
        } else if (path.startsWith("ssp/ad/")) {
            entry.put("body", unzip(body));
            RequestBean req = gson.fromJson(entry.get("body"), RequestBean.class);
            JsonObject slot = slot(req.getRequestData().getAdslot().getAdslotId());
            JsonElement ad = slot == null ? null : slot.get("ad");
            JsonObject res = new JsonObject();
            res.addProperty("errorCode", ad == null ? 1 : 0);
            if (ad != null) {
                res.add("ad", absolute(ad.deepCopy()));
            }
            answer = res.toString();
            mime = "application/json";
        } else if (path.startsWith("report/")) {
            answer = "{\"stats\":0}";
            mime = "application/json";
        } else if (path.startsWith("control/")) {
            String rest = path.substring(8);
            int cut = rest.lastIndexOf('/');
            JsonObject slot = slot(AesUtil.decryptWithCBC(rest.substring(0, cut), rest.substring(cut + 1) + LDConstant.KEY_LD_HA));
            answer = slot != null && slot.has("control") ? slot.get("control").toString() : "{}";
            mime = "application/json";
        } else if (path.startsWith("brand/") && path.endsWith("/code")) {
            answer = path.substring(6, path.length() - 5);
        } else if (path.startsWith("award/")) {
            answer = data.has("awardTitle") ? data.get("awardTitle").getAsString() : "";
        } else if (path.startsWith("track/")) {
            answer = "ok";
        } else {
            File f = new File(dir, path).getCanonicalFile();
            if (!path.isEmpty() && f.isFile() && f.getPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                send(ex, 200, type(f.getName()), Files.readAllBytes(f.toPath()));
            } else {
                send(ex, 404, mime, "not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        send(ex, 200, mime, answer.getBytes(StandardCharsets.UTF_8));
    }

    /** GetHeadVData for the request: the slot's strategy with a fresh reqId, or code != 0 and no items. */
    private String strategy(HeadRequestBean req) {
        JsonObject apps = data.getAsJsonObject("apps");
        String token = req.getApptoken();
        JsonElement key = token == null ? null : apps.get(token);
        JsonObject slot = slot(req.getAdslotId());
        GetHeadVData res;
        if (key == null || !AesUtil.md5Decode(key.getAsString() + token).equals(req.getSign())) {
            res = fail(1, "sign error");
        } else if (slot == null) {
            res = fail(2, "no such slot");
        } else {
            res = gson.fromJson(slot, GetHeadVData.class);
            res.setMsg("ok");
        }
        res.setReqId(UUID.randomUUID().toString().replace("-", ""));
        return gson.toJson(res);
    }

    private static GetHeadVData fail(int code, String msg) {
        GetHeadVData res = new GetHeadVData();
        res.setCode(code);
        res.setMsg(msg);
        res.setStrategyItems(new ArrayList<GetHeadVData.SdkBean>());
        return res;
    }

    private JsonObject slot(String id) {
        JsonElement slot = id == null ? null : data.getAsJsonObject("slots").get(id);
        return slot == null ? null : slot.getAsJsonObject();
    }

    /** Every string in the ad beginning with "/" (each part of a ";" list) is made absolute with this server's base. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(absolute(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            StringBuilder sb = new StringBuilder();
            for (String part : e.getAsString().split(";")) {
                sb.append(sb.length() > 0 ? ";" : "").append(part.startsWith("/") ? base + part.substring(1) : part);
            }
            return new JsonPrimitive(sb.toString());
        }
        return e;
    }

    private static String unzip(byte[] body) {
        return new String(GZIPUtils.unZip(body), StandardCharsets.UTF_8);
    }

    private static String type(String name) {
        return name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
