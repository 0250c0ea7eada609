/*
 * Replacement for the directions service, which these machines cannot reach: a small HTTP server
 * on 127.0.0.1 that answers the directions XML query with a route computed from the query's
 * origin and destination. start() points the app at it through its system property.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DirectionsServer {
    public static final String PROPERTY = "gps_map_alarm1.directions_url";
    private static final int POINTS_PER_STEP = 5;
    private static HttpServer server;

    /** Starts the server once, on a free port, and sets the app's directions address to it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/directions/xml", DirectionsServer::answer);
            server.start();
        }
        System.setProperty(PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/directions/xml");
    }

    /**
     * The route's steps, each a list of {lat, lng} points from its start to its end, rounded to
     * the 1e-5 degrees of an encoded polyline. Walking goes straight; any other mode goes first
     * along the meridian, then along the parallel.
     */
    public static List<List<double[]>> route(double[] origin, double[] destination, String mode) {
        List<double[]> corners = new ArrayList<>();
        corners.add(origin);
        if (!"walking".equals(mode)) {
            corners.add(new double[]{destination[0], origin[1]});
        }
        corners.add(destination);
        List<List<double[]>> steps = new ArrayList<>();
        for (int c = 1; c < corners.size(); c++) {
            double[] from = corners.get(c - 1), to = corners.get(c);
            List<double[]> step = new ArrayList<>();
            for (int i = 0; i < POINTS_PER_STEP; i++) {
                double f = i / (double) (POINTS_PER_STEP - 1);
                step.add(new double[]{round(from[0] + f * (to[0] - from[0])), round(from[1] + f * (to[1] - from[1]))});
            }
            steps.add(step);
        }
        return steps;
    }

    private static double round(double degrees) {
        return Math.round(degrees * 1e5) / 1e5;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            body = xml(route(point(query.get("origin")), point(query.get("destination")), query.get("mode")))
                    .getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 400;
            body = ("<DirectionsResponse><status>INVALID_REQUEST</status></DirectionsResponse>").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static double[] point(String latLng) {
        String[] parts = latLng.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static String xml(List<List<double[]>> steps) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<DirectionsResponse><status>OK</status><route><leg>");
        for (List<double[]> step : steps) {
            xml.append("<step>").append(location("start_location", step.get(0)))
                    .append(location("end_location", step.get(step.size() - 1)))
                    .append("<polyline><points>").append(encode(step)).append("</points></polyline></step>");
        }
        return xml.append("</leg></route></DirectionsResponse>").toString();
    }

    private static String location(String name, double[] point) {
        return "<" + name + "><lat>" + point[0] + "</lat><lng>" + point[1] + "</lng></" + name + ">";
    }

    /** The encoded polyline format: each coordinate's change in 1e-5 degrees, zig-zag, in 5-bit chunks plus 63. */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5), lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long delta, StringBuilder out) {
        long value = delta < 0 ? ~(delta << 1) : delta << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }
}
