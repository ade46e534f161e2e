/*
 * Stand-in for the app's results API host and file host (ApiService, DownloadService), which
 * can't be had here. JDK only. Start: java stubs/server/resultsserver/ResultsServer.java <port> <dataDir>
 * It answers the endpoints of Api.IApiEndpoints under /api/results/results_v2/ and serves the data
 * folder's files under /api/data/, each answer computed from the request and the data folder.
 *
 * Data folder layout (a name with _<lang> before the extension wins for that language):
 *   results/<yyyy-MM-dd>[_<lang>].json   one day's "results" object, keys as Models.DailyResults.BaseModels.Results
 *   sheets/<yyyy-MM-dd>.pdf              that day's result sheet (its pdf block is ready when it exists)
 *   jackpots/today[_<lang>].json         JSON array of Models.Jackpots.JackPot, placed on the server's today
 *   jackpots/tomorrow[_<lang>].json      the same, placed on the server's tomorrow
 *   ads/<lang>/small/*.png, ads/<lang>/large/*.png   the language's advertisement images, in name order
 *   version/latest.txt                   the latest versionCode, sent as other.an_latest_version
 *   version/info[_<lang>].html           the latest version's information
 */
package resultsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ResultsServer {

    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Results server on port " + args[0] + ", data from " + args[1]);
    }

    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/api/results/results_v2/", exchange -> answerApi(exchange, dataDir));
        server.createContext("/api/data/", exchange -> answerFile(exchange, dataDir));
        server.start();
        return server;
    }

    private static void answerApi(HttpExchange exchange, File dataDir) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String lang = query.getOrDefault("lang", "en");
        String dataUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api/data/";
        String json;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "getDailyResults.php":
                LocalDate day = "search".equals(query.get("option")) ? LocalDate.parse(query.get("date")) : latestDay(dataDir);
                json = dailyResults(dataDir, day, lang, dataUrl);
                break;
            case "getDailyJackpots.php":
                LocalDate today = LocalDate.now();
                json = "{\"daily_jackpots\":{" + jackpots(dataDir, "today", today, lang) + ","
                        + jackpots(dataDir, "tomorrow", today.plusDays(1), lang) + "}}";
                break;
            case "getAdSmall.php":
                json = ads(dataDir, "small", lang, dataUrl);
                break;
            case "getAdLarge.php":
                json = ads(dataDir, "large", lang, dataUrl);
                break;
            case "getAnLatestVersionInfo.php":
                json = "{\"latest_version_info\":" + quote(read(pick(new File(dataDir, "version"), "info", lang, ".html"))) + "}";
                break;
            default:
                send(exchange, 404, null, null);
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void answerFile(HttpExchange exchange, File dataDir) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/data/".length());
        File file = new File(dataDir, name);
        if (!file.isFile() || !file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
            send(exchange, 404, null, null);
            return;
        }
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    // The newest day with a results file that is not after today; today when there is none.
    private static LocalDate latestDay(File dataDir) {
        LocalDate today = LocalDate.now();
        LocalDate latest = null;
        String[] names = new File(dataDir, "results").list();
        for (String name : names == null ? new String[0] : names) {
            LocalDate day = LocalDate.parse(name.substring(0, 10));
            if (!day.isAfter(today) && (latest == null || day.isAfter(latest))) {
                latest = day;
            }
        }
        return latest == null ? today : latest;
    }

    // A day without a results file gives the date, version and pdf block but no "results".
    private static String dailyResults(File dataDir, LocalDate day, String lang, String dataUrl) throws IOException {
        String results = read(pick(new File(dataDir, "results"), day.toString(), lang, ".json"));
        String sheet = "sheets/" + day + ".pdf";
        return "{\"daily_results\":{\"date\":\"" + date(day) + "\""
                + ",\"other\":{\"an_latest_version\":\"" + read(new File(dataDir, "version/latest.txt")).trim() + "\"}"
                + (results == null ? "" : ",\"results\":" + results)
                + ",\"pdf\":{\"is_results_pdf_ready\":\"" + (new File(dataDir, sheet).isFile() ? 1 : 0) + "\""
                + ",\"results_pdf_url\":\"" + dataUrl + sheet + "\"}}}";
    }

    private static String jackpots(File dataDir, String key, LocalDate day, String lang) throws IOException {
        String list = read(pick(new File(dataDir, "jackpots"), key, lang, ".json"));
        return "\"" + key + "\":{\"date\":\"" + date(day) + "\",\"jackpots\":" + (list == null ? "[]" : list) + "}";
    }

    private static String ads(File dataDir, String size, String lang, String dataUrl) {
        String folder = "ads/" + lang + "/" + size + "/";
        String[] images = new File(dataDir, folder).list();
        StringBuilder json = new StringBuilder("{\"ad_" + size + "\":[");
        if (images != null) {
            Arrays.sort(images);
            for (String image : images) {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                        .append("{\"image_path\":\"").append(dataUrl).append(folder).append(image).append("\"}");
            }
        }
        return json.append("]}").toString();
    }

    private static String date(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).format(DATE_FORMAT);
    }

    private static File pick(File dir, String name, String lang, String extension) {
        File own = new File(dir, name + "_" + lang + extension);
        return own.isFile() ? own : new File(dir, name + extension);
    }

    private static String read(File file) throws IOException {
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : null;
    }

    private static String quote(String text) {
        if (text == null) {
            return "null";
        }
        StringBuilder json = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < ' ') {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
