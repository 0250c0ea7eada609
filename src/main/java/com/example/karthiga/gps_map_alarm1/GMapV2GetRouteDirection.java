/*
 * Fetches a route between two coordinates from a directions service and turns the XML reply into
 * an ordered list of map points. getDocument builds the request URL, downloads and parses the
 * reply, and logs and returns null if any step fails. getDirection walks every step element of
 * that document. Its helpers read lat/lng text and expand each step's encoded polyline through
 * decodePoly. No state is kept between calls.
 */
package com.example.karthiga.gps_map_alarm1;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Fetches a route from the directions service as XML and reads its points. The service address
 * is the system property gps_map_alarm1.directions_url.
 */
public class GMapV2GetRouteDirection {
    public Document getDocument(LatLng start, LatLng end, String mode) {
        // The base address can be overridden by a system property and defaults to the public XML
        // directions endpoint. Coordinates are appended in Java's default double text, e.g.
        // origin=13.0827,80.2757, and mode is appended exactly as given.
        String url = System.getProperty("gps_map_alarm1.directions_url",
                "https://maps.googleapis.com/maps/api/directions/xml") + "?origin=" + start.latitude + "," + start.longitude
                + "&destination=" + end.latitude + "," + end.longitude
                + "&sensor=false&units=metric&mode=" + mode;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // try-with-resources closes the stream before the finally block disconnects, and the
            // parser reads the whole reply while the stream is still open.
            try (InputStream in = connection.getInputStream()) {
                return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Every failure, whether network, HTTP or parsing, ends here: the message is logged
            // and the caller receives a null document instead of an exception.
            Log.e("GMapV2GetRouteDirection", "directions : " + e.getMessage());
            return null;
        }
    }

    /** Each step gives its start, the points of its polyline, then its end. */
    public ArrayList<LatLng> getDirection(Document doc) {
        ArrayList<LatLng> points = new ArrayList<>();
        // getElementsByTagName finds step elements at any depth in document order, so points are
        // appended from the route's start towards its end.
        NodeList steps = doc.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            Element step = (Element) steps.item(i);
            points.add(location(step, "start_location"));
            // Only the first polyline under the step is used. Its points text becomes the step's
            // intermediate points, placed between the step's start and end locations.
            Element polyline = (Element) step.getElementsByTagName("polyline").item(0);
            points.addAll(decodePoly(text(polyline, "points")));
            points.add(location(step, "end_location"));
        }
        return points;
    }

    private static LatLng location(Element step, String name) {
        Element location = (Element) step.getElementsByTagName(name).item(0);
        return new LatLng(Double.parseDouble(text(location, "lat")), Double.parseDouble(text(location, "lng")));
    }

    private static String text(Element parent, String name) {
        // Takes the first descendant with that tag at any depth and trims surrounding whitespace.
        // If no such element exists, item(0) is null and the call throws.
        return parent.getElementsByTagName(name).item(0).getTextContent().trim();
    }

    /** Decodes an encoded polyline: signed deltas of 1e-5 degrees in 5-bit chunks, each plus 63. */
    private static ArrayList<LatLng> decodePoly(String encoded) {
        ArrayList<LatLng> poly = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        // Each pass of the outer loop reads a latitude value and then a longitude value, so the
        // string must hold whole pairs.
        while (index < encoded.length()) {
            int[] value = new int[2];
            for (int part = 0; part < 2; part++) {
                int b, shift = 0, result = 0;
                do {
                    // Subtracting 63 gives the chunk. Its low five bits are data, placed at shifts
                    // of 0, 5, 10 and so on, and a chunk of 0x20 or more means another chunk
                    // follows.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Bit 0 of the assembled number is the sign. For example, 'A' gives chunk 2, so
                // result 2 decodes to +1; '@' gives result 1, which decodes to ~0, that is -1.
                value[part] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            // Values are deltas from the previous point, so the running sums hold absolute
            // coordinates in units of 1e-5 degrees. The string "A@" yields one point at (0.00001,
            // -0.00001).
            lat += value[0];
            lng += value[1];
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }
}
