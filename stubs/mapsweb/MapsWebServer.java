// Stand-in for Google's Maps web services (Places nearby search and autocomplete, Distance
// Matrix, Directions, and the icons the nearby results name), which can't be reached here. A
// small HTTP server on 127.0.0.1 that computes every answer from the request and a data file of
// places (stubs/mapsweb/places.tsv: kind, name, vicinity, lat, lng). Point the app at it with the
// system property maps.api=http://127.0.0.1:PORT.
// Run on its own: java -cp target/classes mapsweb.MapsWebServer [port] [places file]
package mapsweb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MapsWebServer {
    /** Driving distance is taken as this many times the great-circle distance, at this speed. */
    static final double DRIVING_FACTOR = 1.3, DRIVING_KMH = 30;
    static final File DEFAULT_DATA = new File("stubs/mapsweb/places.tsv");
    static final File ICON = new File("stubs/mapsweb/atm_icon.png");

    private final List<String[]> places = new ArrayList<>();
    private HttpServer server;

    public MapsWebServer(File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                places.add(line.split("\t"));
            }
        }
    }

    /** Starts on 127.0.0.1 at port (0 for any free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body;
        String type = "application/json";
        if (path.equals("/maps/api/place/nearbysearch/json")) {
            body = nearby(query, "http://" + exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/maps/api/place/autocomplete/json")) {
            body = autocomplete(query).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/maps/api/distancematrix/json")) {
            body = distanceMatrix(query).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/maps/api/directions/json")) {
            body = directions(query).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/icons/atm.png")) {
            body = Files.readAllBytes(ICON.toPath());
            type = "image/png";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Places of the given type within radius metres whose name holds name (any case), nearest first. */
    String nearby(Map<String, String> query, String base) {
        double[] origin = point(query.get("location"));
        double radiusKm = Double.parseDouble(query.get("radius")) / 1000;
        String name = query.getOrDefault("name", "").toLowerCase(Locale.ROOT);
        List<String[]> found = new ArrayList<>();
        for (String[] place : places) {
            if (place[0].equals(query.get("types")) && place[1].toLowerCase(Locale.ROOT).contains(name)
                    && km(origin, point(place)) <= radiusKm) {
                found.add(place);
            }
        }
        found.sort((a, b) -> Double.compare(km(origin, point(a)), km(origin, point(b))));
        StringBuilder results = new StringBuilder();
        for (String[] place : found) {
            results.append(results.length() == 0 ? "" : ",").append("{\"name\":").append(quote(place[1]))
                    .append(",\"vicinity\":").append(quote(place[2]))
                    .append(",\"geometry\":{\"location\":{\"lat\":").append(place[3]).append(",\"lng\":").append(place[4])
                    .append("}},\"icon\":").append(quote(base + "/icons/atm.png")).append("}");
        }
        return "{\"status\":\"" + (found.isEmpty() ? "ZERO_RESULTS" : "OK") + "\",\"results\":[" + results + "]}";
    }

    /** Localities whose description holds the input, any case. */
    String autocomplete(Map<String, String> query) {
        String input = query.getOrDefault("input", "").toLowerCase(Locale.ROOT);
        StringBuilder predictions = new StringBuilder();
        for (int i = 0; i < places.size(); i++) {
            String[] place = places.get(i);
            if (place[0].equals("locality") && place[1].toLowerCase(Locale.ROOT).contains(input)) {
                predictions.append(predictions.length() == 0 ? "" : ",").append("{\"description\":")
                        .append(quote(place[1])).append(",\"place_id\":\"place").append(i).append("\"}");
            }
        }
        return "{\"status\":\"" + (predictions.length() == 0 ? "ZERO_RESULTS" : "OK") + "\",\"predictions\":["
                + predictions + "]}";
    }

    /**
     * One origin, one destination: driving distance and time estimated from the great circle. As
     * the service does, a distance under a kilometre is written in metres ("850 m").
     */
    String distanceMatrix(Map<String, String> query) {
        double km = km(point(query.get("origins")), point(query.get("destinations"))) * DRIVING_FACTOR;
        long mins = Math.max(1, Math.round(km / DRIVING_KMH * 60));
        String text = km < 1 ? Math.round(km * 1000) + " m" : String.format(Locale.ROOT, "%.1f km", km);
        return String.format(Locale.ROOT, "{\"status\":\"OK\",\"rows\":[{\"elements\":[{\"status\":\"OK\","
                + "\"distance\":{\"text\":\"%s\",\"value\":%d},\"duration\":{\"text\":\"%d %s\",\"value\":%d}}]}]}",
                text, Math.round(km * 1000), mins, mins == 1 ? "min" : "mins", mins * 60);
    }

    /** One route: along the origin's latitude, then along the destination's longitude. */
    String directions(Map<String, String> query) {
        double[] from = point(query.get("origin")), to = point(query.get("destination"));
        String points = encode(new double[][]{from, {from[0], to[1]}, to});
        return "{\"status\":\"OK\",\"routes\":[{\"overview_polyline\":{\"points\":" + quote(points) + "}}]}";
    }

    /** The encoded polyline format: zigzag-signed 1e-5 degree deltas in 5-bit groups offset by 63. */
    static String encode(double[][] path) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : path) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    out.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                out.append((char) (value + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private static double[] point(String latLng) {
        String[] parts = latLng.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static double[] point(String[] place) {
        return new double[]{Double.parseDouble(place[3]), Double.parseDouble(place[4])};
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = args.length > 1 ? new File(args[1]) : DEFAULT_DATA;
        System.out.println("Maps web services stand-in on http://127.0.0.1:" + new MapsWebServer(data).start(port));
    }
}
