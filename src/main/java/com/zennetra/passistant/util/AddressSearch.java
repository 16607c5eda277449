/*
 * Geocodes a free-text place description into address matches using the platform Geocoder with an
 * English locale, and returns them as a mutable ArrayList; the two-argument overload caps the
 * result count at six.
 */
package com.zennetra.passistant.util;

import android.content.Context;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.zennetra.passistant.log.Analytics;

public class AddressSearch {
    public static ArrayList lookupAddresses(final Context context, final String input, final int maxResults) {
        ArrayList result = null;
        try {
            final Geocoder g = new Geocoder(context, Locale.ENGLISH);
            final List queryResult = g.getFromLocationName(input, maxResults);
            // Copy result to an ArrayList, since getFromLocationName only returns a List.
            result = new ArrayList(queryResult);
        } catch (final Exception ex) {
        	// Any failure is logged and turned into an empty list, including a null query result
        	// whose copy throws, so callers never receive null.
        	Analytics.logException(ex, context, AddressSearch.class);
        	result = new ArrayList();
        }
        return result;
    }
    public static ArrayList lookupAddresses(final Context context, final String input) {
        return lookupAddresses(context, input, 6);
    }
}
