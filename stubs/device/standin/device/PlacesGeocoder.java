package standin.device;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's geocoding service behind android.location.Geocoder: it holds a few
 * places and answers, for a name, those whose feature name, street or town contains the text
 * (ignoring case), at most as many as asked; a text matching none finds nothing. Listed as a
 * shadow of Geocoder in robolectric.properties.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {
    private static final Object[][] PLACES = {
            {"Town Hall", "Main Street", "Springfield", 47.5, 8.25},
            {"Central Station", "Station Square", "Springfield", 47.51, 8.24},
            {"City Library", "Park Lane", "Shelbyville", 47.6, 8.4},
    };

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            String text = place[0] + ", " + place[1] + ", " + place[2];
            // A null name throws NullPointerException here, where Geocoder throws
            // IllegalArgumentException.
            if (found.size() < maxResults && text.toLowerCase(Locale.ENGLISH).contains(name.trim().toLowerCase(Locale.ENGLISH))) {
                Address address = new Address(Locale.ENGLISH);
                address.setFeatureName((String) place[0]);
                address.setThoroughfare((String) place[1]);
                address.setLocality((String) place[2]);
                address.setLatitude((Double) place[3]);
                address.setLongitude((Double) place[4]);
                found.add(address);
            }
        }
        return found;
    }
}
