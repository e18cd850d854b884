/*
 * Stand-in for the plant server that the app talks to (its real server can't be had here): a small
 * HTTP server on the JDK's HttpServer that answers every endpoint HttpMethods calls, from
 * plant-data.json beside this file. It logs users in, filters and pages its lists, stores
 * deductions, attachments, card writes and cabinet reports, and looks records up. "{today}" and
 * "{yesterday}" in the data file stand for those dates, so the lists have rows for today.
 *
 * Start it alone with: mvn -q test-compile exec:java -Dexec.mainClass=plantserver.PlantServer
 *     -Dexec.classpathScope=test [-Dexec.args=PORT]   (port 4031 unless told otherwise)
 */
package plantserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the parsed data file in memory and changes it in place, so whatever one request stores
 * shows up in later lists, lookups and data(). Issued tokens live only as long as this instance.
 */
public class PlantServer {

    /**
     * A relative path, resolved against the working directory, so the tests and main find the data
     * only when run from the project root.
     */
    public static final File DATA_FILE = new File("stubs/host/plantserver/plant-data.json");
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject data;
    /**
     * Token to user name, filled by TokenAuth/Authenticate and checked by loggedIn; a new server
     * starts with none, so each test has to sign in again.
     */
    private final Map<String, String> tokens = new HashMap<>();
    private int nextId = 1;

    /** A failure answered with an HTTP status and {"error":{"message":...}}. */
    static class Failure extends RuntimeException {
        /**
         * Becomes the HTTP status of the reply; a 401 also sets unAuthorizedRequest to true in the
         * envelope.
         */
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public PlantServer(int port, File dataFile) throws IOException {
        Date now = new Date();
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)
                .replace("{today}", day(now))
                .replace("{yesterday}", day(new Date(now.getTime() - 24L * 3600 * 1000)));
        data = GSON.fromJson(text, JsonObject.class);
        // A backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Every path reaches handle, which picks the endpoint from the last two path segments.
        server.createContext("/", this::handle);
        // With no executor set, the JDK runs every exchange on the one thread that start()
        // creates, so requests are answered one after another.
        server.start();
    }

    public static void main(String[] args) throws IOException {
        // A non-numeric argument throws NumberFormatException before anything binds.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 4031;
        new PlantServer(port, DATA_FILE);
        System.out.println("plant server on http://127.0.0.1:" + port + "/");
    }

    public void stop() {
        // A delay of 0 closes the server at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    /** The server's live data, for a look at what the app stored. */
    public synchronized JsonObject data() {
        // The live object is returned, so changes made through it reach later answers; the lock
        // covers only this call, not the caller's later use.
        return data;
    }

    private static String day(Date date) {
        // A new formatter on each call, because SimpleDateFormat keeps state between calls.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private static String now() {
        // Local time to the millisecond with no zone; its first ten characters are the day that
        // inRange compares.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        // Any prefix before the last two segments is ignored, so a path ending in /KDInfo/Deduct
        // gives KDInfo/Deduct; a path such as / splits into no segments and gives an empty route,
        // which no case matches.
        String route = parts.length < 2 ? "" : parts[parts.length - 2] + "/" + parts[parts.length - 1];
        // The body is read once, before dispatch, so answer and upload both work on these bytes.
        byte[] body = readAll(exchange.getRequestBody());
        int status = 200;
        JsonObject envelope = new JsonObject();
        try {
            // Attachments are answered as raw bytes, outside the JSON envelope and before any
            // token check.
            if (route.equals("Attachment/GetById")) {
                serveAttachment(exchange);
                return;
            }
            JsonElement result;
            synchronized (this) {
                // answer runs under the server's lock, as do data() and attachment(), so a test
                // thread reading the data never sees half of a change.
                result = answer(route, exchange, body);
            }
            // A null result is written as an explicit JSON null, so a successful envelope always
            // has a result field.
            envelope.add("result", result == null ? JsonNull.INSTANCE : result);
            envelope.addProperty("success", true);
            envelope.add("error", JsonNull.INSTANCE);
            envelope.addProperty("unAuthorizedRequest", false);
        } catch (Failure f) {
            status = f.status;
            JsonObject error = new JsonObject();
            error.addProperty("message", f.getMessage());
            envelope.addProperty("success", false);
            envelope.add("error", error);
            envelope.addProperty("unAuthorizedRequest", f.status == 401);
        } catch (RuntimeException e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("message", "服务器内部错误：" + e);
            envelope.add("error", error);
        }
        send(exchange, status, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(String route, HttpExchange exchange, byte[] body) {
        // Login needs no token; each success issues a fresh random token, so one user can hold
        // several at once.
        if (route.equals("TokenAuth/Authenticate")) {
            JsonObject req = json(body);
            JsonObject user = checkUser(str(req, "userNameOrEmailAddress"), str(req, "password"));
            String token = UUID.randomUUID().toString();
            tokens.put(token, str(user, "userName"));
            JsonObject res = new JsonObject();
            res.addProperty("accessToken", token);
            // Reported only: loggedIn checks no expiry, so a token stays valid until the server
            // stops.
            res.addProperty("expireInSeconds", 86400);
            return res;
        }
        if (route.startsWith("CmcsBuyFuelTransport/")) {
            // These routes take the token bare in a Token header, not as Bearer, and read their
            // parameters from the query string.
            loggedIn(exchange.getRequestHeaders().getFirst("Token"));
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            if (route.endsWith("/GetTransportByNumber")) {
                // The query's Number is matched against serialNumber, and the answer uses the
                // capitalised field names.
                return capitalised(find("transports", "serialNumber", query.get("Number"), "未找到该运输记录"));
            }
            if (route.endsWith("/DeductUserValidate")) {
                // The account comes from the query and the password from a form-encoded body; a
                // wrong pair throws checkUser's 500, a right one answers a null result.
                checkUser(query.get("userAccount"), form(new String(body, StandardCharsets.UTF_8)).get("password"));
                return null;
            }
            throw new Failure(404, "没有这个接口：" + route);
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // All remaining routes need an Authorization header of the form Bearer plus token; a
        // missing header or another scheme gives null and so a 401.
        String user = loggedIn(auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null);
        switch (route) {
            case "Startup/GetAppStartupInfo": {
                JsonObject res = new JsonObject();
                // The user is looked up again by name, and permissions is passed on exactly as
                // stored.
                res.add("permissions", find("users", "userName", user, "").get("permissions"));
                return res;
            }
            case "KDInfo/GetBuyFuelTransportList": {
                JsonObject req = json(body);
                JsonObject filter = req.getAsJsonObject("filter");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("transports")) {
                    JsonObject t = transportView(e.getAsJsonObject());
                    // An absent carNumber reads as "", which every string contains, so no car
                    // filter means all cars; the day range, by contrast, needs an endTime, since
                    // an absent one rejects every row (see inRange).
                    if (str(t, "carNumber").contains(str(filter, "carNumber"))
                            && inRange(str(t, "inFactoryTime"), filter)) {
                        rows.add(t);
                    }
                }
                return page(rows, req);
            }
            case "KDInfo/GetFinishedBuyFuelTransport": {
                JsonObject req = json(body);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("deductions")) {
                    // Filters by the deduction's own time, not the transport's, and ignores any
                    // carNumber.
                    if (inRange(str(e.getAsJsonObject(), "deductTime"), req.getAsJsonObject("filter"))) {
                        rows.add(deductionView(e.getAsJsonObject()));
                    }
                }
                return page(rows, req);
            }
            case "KDInfo/GetDeductListByTransportId": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("deductions")) {
                    // Every deduction of the transport in stored order, with no paging and no date
                    // filter.
                    if (str(e.getAsJsonObject(), "transportId").equals(str(json(body), "id"))) {
                        rows.add(deductionView(e.getAsJsonObject()));
                    }
                }
                return rows;
            }
            case "KDInfo/GetUnloadAreas":
                return data.get("unloadAreas");
            case "Code/GetValueListByCode": {
                JsonObject res = new JsonObject();
                JsonElement items = data.getAsJsonObject("codeLists").get(str(json(body), "code"));
                // An unknown code answers an empty items list rather than an error.
                res.add("items", items == null ? new JsonArray() : items);
                return res;
            }
            case "KDInfo/Deduct": {
                JsonObject req = json(body);
                // A cached deduction comes with an empty transport id; its id is then the transport's.
                boolean fromCache = str(req, "transportId").isEmpty();
                // For a cached deduction, the id sent is the transport's id.
                String transportId = fromCache ? str(req, "id") : str(req, "transportId");
                // Checked only for existence, so a missing transport is a 404 before anything is
                // stored.
                find("transports", "id", transportId, "未找到该运输记录");
                JsonObject deduction = new JsonObject();
                // A cached deduction gets a new id made of D and a random UUID; otherwise the
                // client's id is stored as sent.
                deduction.addProperty("id", fromCache ? "D" + UUID.randomUUID() : str(req, "id"));
                deduction.addProperty("transportId", transportId);
                copyDeduction(req, deduction);
                // The time and person come from the server clock and the token's user, not from
                // the request.
                deduction.addProperty("deductTime", now());
                deduction.addProperty("deductPerson", user);
                // Appended to the stored list, so transportView and deductionView pick it up on
                // the next list or lookup.
                data.getAsJsonArray("deductions").add(deduction);
                return null;
            }
            case "KDInfo/UpdateDeduct": {
                JsonObject req = json(body);
                // Overwrites only the four copied fields in place; id, transportId, deductTime and
                // deductPerson stay as first stored.
                copyDeduction(req, find("deductions", "id", str(req, "id"), "未找到该扣吨记录"));
                return null;
            }
            case "Attachment/Upload":
                return upload(exchange, body);
            case "KDInfo/Get": {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                // One route, two request shapes: a JSON body looks up by cardId, the field of
                // SearchByCardIdReqModel, and any other content type reads a form field named id.
                boolean byCard = type != null && type.contains("json");
                String key = byCard ? str(json(body), "cardId") : form(new String(body, StandardCharsets.UTF_8)).get("id");
                JsonObject transport = lookup("transports", byCard ? "cardId" : "id", key);
                // No match answers success with a null result, unlike the 404 that find throws.
                return transport == null ? null : transportView(transport);
            }
            case "KDInfo/GetRzcyFuelTransportList": {
                JsonObject req = json(body);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("samplings")) {
                    // Sampling rows are filtered only by car and returned raw, without the
                    // transport summing.
                    if (str(e.getAsJsonObject(), "carNumber").contains(str(req.getAsJsonObject("filter"), "carNumber"))) {
                        rows.add(e.getAsJsonObject());
                    }
                }
                return page(rows, req);
            }
            case "KDInfo/BeforeWriteCard": {
                JsonObject row = find("samplings", "id", str(json(body), "id"), "未找到该采样记录");
                JsonObject res = row.deepCopy();
                // A missing or null sampleCode_RG reads as "" and refuses the card with status 1;
                // status and errorMsg go only into the copy, never into the stored row.
                boolean refused = str(row, "sampleCode_RG").isEmpty();
                res.addProperty("status", refused ? 1 : 0);
                res.addProperty("errorMsg", refused ? "该车辆还没有人工采样编码，不能发卡" : "");
                return res;
            }
            case "KDInfo/AfterWriteCard": {
                JsonObject req = json(body);
                JsonObject row = find("samplings", "id", str(req, "id"), "未找到该采样记录");
                row.addProperty("samplingUser_RG", str(req, "samplingUser_RG"));
                // The write-card time is stamped by the server clock; the sampler is whatever the
                // request sent.
                row.addProperty("samplingTime_RG", now());
                return null;
            }
            case "KDInfo/GetPDAReadCodeByPDAName":
                // A device with no record answers success with a null result rather than an error.
                return lookup("readCodes", "pdaName", str(json(body), "pdaName"));
            case "KDInfo/UpdatePDAReadCode": {
                JsonObject req = json(body);
                JsonObject record = find("readCodes", "id", str(req, "id"), "未找到该设备的读卡记录");
                // The raw element is copied, so a missing dataFlag is stored as JSON null.
                record.add("dataFlag", req.get("dataFlag"));
                record.addProperty("sampleCode", str(req, "sampleCode"));
                return null;
            }
            case "DevConsole/PasswordEncrypt":
                // The answer is a bare JSON string: Base64 of a 32-byte SHA-256 digest, so always
                // 44 characters ending in a single =.
                return GSON.toJsonTree(encrypt(form(new String(body, StandardCharsets.UTF_8)).get("password")));
            default:
                throw new Failure(404, "没有这个接口：" + route);
        }
    }

    private JsonObject checkUser(String userName, String password) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            // An exact, case-sensitive match of both fields; a null name or password matches no
            // user.
            if (str(user, "userName").equals(userName) && str(user, "password").equals(password)) {
                return user;
            }
        }
        // A bad login is a 500, not a 401, so unAuthorizedRequest stays false for it.
        throw new Failure(500, "用户名或密码错误");
    }

    private String loggedIn(String token) {
        // A null token and an unknown token both end in the same 401.
        String user = token == null ? null : tokens.get(token);
        if (user == null) {
            throw new Failure(401, "未登录或登录已过期");
        }
        return user;
    }

    /** The first entry of a list whose field has the value, or null. */
    private JsonObject lookup(String list, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            // First match in stored order; a null value matches nothing, since equals(null) is
            // false.
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Like lookup, but a miss is a 404 carrying the given message.
     */
    private JsonObject find(String list, String field, String value, String missing) {
        JsonObject found = lookup(list, field, value);
        if (found == null) {
            throw new Failure(404, missing);
        }
        return found;
    }

    private static String str(JsonObject object, String field) {
        JsonElement e = object == null ? null : object.get(field);
        // An absent field, a JSON null and a null object all read as ""; numbers and booleans come
        // back as their text.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Day of a yyyy-MM-ddTHH:mm:ss time within the filter's startTime and endTime, both inclusive. */
    private static boolean inRange(String time, JsonObject filter) {
        // The first ten characters are compared as text with the bounds, which orders days
        // correctly because yyyy-MM-dd pads every part; a time shorter than ten characters becomes
        // "" and falls before any non-empty start.
        String day = time.length() < 10 ? "" : time.substring(0, 10);
        return day.compareTo(str(filter, "startTime")) >= 0 && day.compareTo(str(filter, "endTime")) <= 0;
    }

    private static JsonObject page(List<JsonObject> rows, JsonObject req) {
        // With 25 rows, skipCount 20 and maxResultCount 10 give rows 20 to 24 and totalCount 25; a
        // skipCount of 30 is clamped to 25 and gives no items but still totalCount 25.
        int skip = Math.min(req.get("skipCount").getAsInt(), rows.size());
        int max = req.get("maxResultCount").getAsInt();
        JsonArray items = new JsonArray();
        for (JsonObject row : rows.subList(skip, Math.min(rows.size(), skip + max))) {
            items.add(row);
        }
        JsonObject res = new JsonObject();
        res.addProperty("totalCount", rows.size());
        res.add("items", items);
        return res;
    }

    /** A transport as the app's ItemsBean reads it: with its deductions summed and isKd set. */
    private JsonObject transportView(JsonObject transport) {
        // Works on a deep copy, so the summed weight and isKd never reach the stored transport.
        JsonObject view = transport.deepCopy();
        double deducted = 0;
        boolean kd = false;
        for (JsonElement e : data.getAsJsonArray("deductions")) {
            if (str(e.getAsJsonObject(), "transportId").equals(str(transport, "id"))) {
                // Deductions of 1.5 and 2 give deductWeight 3.5 and isKd true; a transport with
                // none gives 0.0 and false.
                deducted += e.getAsJsonObject().get("deductWeight").getAsDouble();
                kd = true;
            }
        }
        view.addProperty("deductWeight", deducted);
        view.addProperty("isKd", kd);
        return view;
    }

    /** A deduction with its transport's fields; its attachment is the last one uploaded under its id. */
    private JsonObject deductionView(JsonObject deduction) {
        // Starts from the raw transport, not transportView, and the deduction's fields then win on
        // shared names, so the view's id and deductWeight are the deduction's.
        JsonObject view = find("transports", "id", str(deduction, "transportId"), "未找到该运输记录").deepCopy();
        for (Map.Entry<String, JsonElement> field : deduction.entrySet()) {
            view.add(field.getKey(), field.getValue());
        }
        view.addProperty("fjId", "");
        // Attachments keep insertion order, so a later match overwrites an earlier one and fjId
        // stays "" when none matches.
        for (Map.Entry<String, JsonElement> file : data.getAsJsonObject("attachments").entrySet()) {
            if (str(file.getValue().getAsJsonObject(), "objectId").equals(str(deduction, "id"))) {
                view.addProperty("fjId", file.getKey());
            }
        }
        view.addProperty("isKd", true);
        return view;
    }

    private static void copyDeduction(JsonObject from, JsonObject to) {
        for (String field : new String[]{"deductType", "deductWeight", "remark", "unloadArea"}) {
            // A field the request leaves out is stored as JSON null, so an update without a remark
            // clears the stored one.
            to.add(field, from.get(field));
        }
    }

    private static String encrypt(String password) {
        try {
            // The digest covers a fixed prefix and the password, so the same password always gives
            // the same text.
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(("gdtql:" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(hash);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the multipart "file" part under the "objectId" part and answers [{id, fileName}]. */
    private JsonElement upload(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // Takes everything after boundary= as the delimiter and prefixes it with --, so boundary
        // must be the last parameter and unquoted; ISO-8859-1 maps each character to exactly one
        // byte.
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        String fileName = null;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            // A part runs from one delimiter to the next; the closing delimiter has no delimiter
            // after it, so the search fails there and the loop ends.
            int next = indexOf(body, boundary, start + boundary.length);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            // The character before name= must be a semicolon or a space, which keeps filename=
            // from matching, because an e stands before its name=.
            String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            }
            // Content starts after the four bytes of the blank line and stops two bytes before the
            // next delimiter, leaving out the CRLF that precedes it; a part holding D1 yields
            // exactly those two bytes.
            byte[] content = new byte[next - 2 - (headerEnd + 4)];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            // A later part with the same name replaces the earlier one.
            parts.put(name, content);
            start = next;
        }
        if (!parts.containsKey("file") || !parts.containsKey("objectId")) {
            // Both parts are required; a request missing either stores nothing.
            throw new Failure(500, "上传内容不完整");
        }
        String id = "att-" + UUID.randomUUID();
        JsonObject file = new JsonObject();
        file.addProperty("objectId", new String(parts.get("objectId"), StandardCharsets.UTF_8));
        // Stored as image/jpeg whatever type the part declared, and serveAttachment replies with
        // this type.
        file.addProperty("contentType", "image/jpeg");
        file.addProperty("base64", Base64.getEncoder().encodeToString(parts.get("file")));
        data.getAsJsonObject("attachments").add(id, file);
        JsonObject res = new JsonObject();
        res.addProperty("id", id);
        res.addProperty("fileName", fileName);
        JsonArray list = new JsonArray();
        list.add(res);
        // A one-element array whose fields match UploadResModel's id and fileName; fileName is
        // null when no part carried a filename.
        return list;
    }

    /** The stored bytes of one attachment, served without a token like a plain image address. */
    private void serveAttachment(HttpExchange exchange) throws IOException {
        JsonObject file;
        synchronized (this) {
            // The id comes from the query parameter Id, capitalised; the lock is held only for the
            // lookup, and sending happens outside it.
            JsonElement e = data.getAsJsonObject("attachments").get(form(exchange.getRequestURI().getRawQuery()).get("Id"));
            file = e == null ? null : e.getAsJsonObject();
        }
        if (file == null) {
            send(exchange, 404, "text/plain", "no such attachment".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, str(file, "contentType"), Base64.getDecoder().decode(str(file, "base64")));
        }
    }

    public synchronized byte[] attachment(String id) {
        // An unknown id finds no object, so str gives "" and the result is an empty array rather
        // than an error.
        return Base64.getDecoder().decode(str(data.getAsJsonObject("attachments").getAsJsonObject(id), "base64"));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        // Naive search from the given index; a pattern longer than the remaining data gives -1
        // without any comparison.
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static JsonObject json(byte[] body) {
        // An empty body parses to null rather than throwing; str then reads every field as "",
        // while code that indexes into it fails with a 500.
        return GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs with no = or an empty name are dropped, plus signs decode to spaces, and a
                // repeated name keeps its last value: a=1&b=x%20y gives a=1 and b=x y.
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    /** Capitalised field names, the shape of the CmcsBuyFuelTransport models such as TransportModel. */
    private JsonObject capitalised(JsonObject transport) {
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> field : transportView(transport).entrySet()) {
            // carNumber becomes CarNumber, and fuelkindName is mapped by hand to FuelKindName,
            // since capitalising it alone would give FuelkindName.
            String name = field.getKey().equals("fuelkindName") ? "FuelKindName"
                    : Character.toUpperCase(field.getKey().charAt(0)) + field.getKey().substring(1);
            view.add(name, field.getValue());
        }
        return view;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the stream to its end, so the whole request body is held in memory.
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of 0 makes the JDK send a chunked body that closes empty; any other length
        // fixes Content-Length to exactly the bytes written.
        exchange.sendResponseHeaders(status, bytes.length);
        // Closing the response body ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
