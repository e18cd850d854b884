/*
 * Runs a PlantServer on port 4032 from its data file around each test and checks its HTTP API
 * through HttpURLConnection. post sends a GET when no body is given and a JSON POST otherwise. It
 * records the response status in the status field and parses the body only when it starts with
 * "{". login authenticates as admin and returns the access token, and transports posts the paged
 * list query. The tests check paging and date filters, and the status and error body of each
 * failure.
 */
package plantserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlantServerTest {

    private static final String BASE = "http://127.0.0.1:4032/api/services/";
    private PlantServer server;
    private int status;

    @Before
    public void start() throws IOException {
        // A fresh server per test keeps one test's calls from affecting the next.
        server = new PlantServer(4032, PlantServer.DATA_FILE);
    }

    @After
    public void stop() {
        // Frees the port for the next test's server.
        server.stop();
    }

    private JsonObject post(String url, String token, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(body == null ? "GET" : "POST");
        // A null token sends no Authorization header, which is how anonymous calls are made.
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Kept in a field so tests can check it after post returns; every call overwrites it.
        status = connection.getResponseCode();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // For statuses from 400 up the body is on the error stream, and getInputStream would
        // throw.
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            in.transferTo(bytes);
        }
        String text = bytes.toString(StandardCharsets.UTF_8);
        // Bodies that are not a JSON object give null, so callers read fields only from JSON
        // answers.
        return text.startsWith("{") ? new Gson().fromJson(text, JsonObject.class) : null;
    }

    private String login() throws IOException {
        return post("http://127.0.0.1:4032/api/TokenAuth/Authenticate", null,
                "{\"userNameOrEmailAddress\":\"admin\",\"password\":\"123456\"}")
                .getAsJsonObject("result").get("accessToken").getAsString();
    }

    private JsonObject transports(String token, String car, String start, String end, int skip, int max) throws IOException {
        // The body is built by concatenation, so car and dates go into the JSON exactly as given;
        // skipCount and maxResultCount choose the page.
        return post(BASE + "pdaapp/KDInfo/GetBuyFuelTransportList", token, "{\"filter\":{\"carNumber\":\"" + car
                + "\",\"startTime\":\"" + start + "\",\"endTime\":\"" + end + "\"},\"skipCount\":" + skip
                + ",\"maxResultCount\":" + max + "}").getAsJsonObject("result");
    }

    @Test
    public void listsFilterByCarAndInclusiveDaysAndPage() throws IOException {
        String token = login();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        // Today has 12 transports: pages of 10 give 10, then 2 starting at T011, and a skip past
        // the end gives an empty page.
        assertEquals(12, transports(token, "", today, today, 0, 10).get("totalCount").getAsInt());
        assertEquals(10, transports(token, "", today, today, 0, 10).getAsJsonArray("items").size());
        JsonObject second = transports(token, "", today, today, 10, 10);
        assertEquals(2, second.getAsJsonArray("items").size());
        assertEquals("T011", second.getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(0, transports(token, "", today, today, 20, 10).getAsJsonArray("items").size());
        // Yesterday alone has 2 and yesterday through today 14, so both bounds take in whole days.
        assertEquals(2, transports(token, "", yesterday, yesterday, 0, 10).get("totalCount").getAsInt());
        assertEquals(14, transports(token, "", yesterday, today, 0, 10).get("totalCount").getAsInt());
        assertEquals(3, transports(token, "宁D", yesterday, today, 0, 10).get("totalCount").getAsInt());
        // An end date before the start matches nothing.
        assertEquals(0, transports(token, "", today, yesterday, 0, 10).get("totalCount").getAsInt());
    }

    @Test
    public void failuresAnswerTheirStatusWithTheErrorMessage() throws IOException {
        JsonObject wrong = post("http://127.0.0.1:4032/api/TokenAuth/Authenticate", null,
                "{\"userNameOrEmailAddress\":\"admin\",\"password\":\"nope\"}");
        // Bad credentials answer 500 with the message in error.message.
        assertEquals(500, status);
        assertEquals("用户名或密码错误", wrong.getAsJsonObject("error").get("message").getAsString());

        JsonObject anonymous = post(BASE + "pdaapp/KDInfo/GetUnloadAreas", null, "{}");
        // No token, or an invalid one, answers 401.
        assertEquals(401, status);
        assertTrue(anonymous.get("unAuthorizedRequest").getAsBoolean());
        post(BASE + "pdaapp/KDInfo/GetUnloadAreas", "not-a-token", "{}");
        assertEquals(401, status);

        // With a valid token the call answers 200 with success set and three areas.
        JsonObject areas = post(BASE + "pdaapp/KDInfo/GetUnloadAreas", login(), "{}");
        assertEquals(200, status);
        assertTrue(areas.get("success").getAsBoolean());
        assertEquals(3, areas.getAsJsonArray("result").size());

        // Attachment lookup needs no token; an unknown id answers 404.
        post(BASE + "rbac/Attachment/GetById?Id=att-0001", null, null);
        assertEquals(200, status);
        post(BASE + "rbac/Attachment/GetById?Id=missing", null, null);
        assertEquals(404, status);
    }
}
