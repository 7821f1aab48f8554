// Stand-in for the Baidu location SDK (not served): reads the device's place and nearby POIs from baidu-location.properties on the classpath, else from the file stubs/baidu-location.properties.
package com.baidu.location;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

public final class PlaceSettings {
    public static final String RESOURCE = "baidu-location.properties";
    public static final String FILE = "stubs/baidu-location.properties";

    /** One nearby place: name, address and position (bd09ll). */
    public static final class Place {
        public final String name;
        public final String address;
        public final double latitude;
        public final double longitude;

        Place(String name, String address, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static Properties sProps;

    private PlaceSettings() {
    }

    public static synchronized Properties get() {
        if (sProps == null) {
            Properties props = new Properties();
            try {
                InputStream in = PlaceSettings.class.getClassLoader().getResourceAsStream(RESOURCE);
                if (in == null && new File(FILE).isFile()) in = new FileInputStream(FILE);
                if (in == null) throw new IllegalStateException("no " + RESOURCE + " on the classpath and no " + FILE);
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    props.load(reader);
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException("cannot read " + RESOURCE, e);
            }
            sProps = props;
        }
        return sProps;
    }

    public static double latitude() {
        return Double.parseDouble(get().getProperty("latitude").trim());
    }

    public static double longitude() {
        return Double.parseDouble(get().getProperty("longitude").trim());
    }

    public static String text(String key) {
        return get().getProperty(key, "").trim();
    }

    /** The poi.1, poi.2 ... lines in order. */
    public static List<Place> pois() {
        List<Place> list = new ArrayList<>();
        for (int i = 1; get().getProperty("poi." + i) != null; i++) {
            String[] parts = get().getProperty("poi." + i).split("\\|");
            list.add(new Place(parts[0].trim(), parts[1].trim(), Double.parseDouble(parts[2].trim()),
                    Double.parseDouble(parts[3].trim())));
        }
        return list;
    }

    /** The POIs within radius metres of the point (all of them when radius <= 0), nearest first. */
    public static List<Place> nearby(final double latitude, final double longitude, int radius) {
        List<Place> list = new ArrayList<>();
        for (Place p : pois()) {
            if (radius <= 0 || distance(latitude, longitude, p.latitude, p.longitude) <= radius) list.add(p);
        }
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(latitude, longitude, a.latitude, a.longitude),
                        distance(latitude, longitude, b.latitude, b.longitude));
            }
        });
        return list;
    }

    /** Distance in metres between two points (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
