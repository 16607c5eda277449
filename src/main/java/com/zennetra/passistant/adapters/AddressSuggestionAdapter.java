/*
 * Shows address lookup results as an auto-complete drop-down list. getFilter hands out a filter
 * that looks up addresses for the typed text and replaces the results list. getCount, getItem and
 * getView all read that list by position. Each row is a single text view showing feature name,
 * thoroughfare and locality, joined by commas.
 */
package com.zennetra.passistant.adapters;

import android.content.Context;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zennetra.passistant.R;

import java.util.ArrayList;

/**
 * Adapter for address auto complete suggestions.
 */
public final class AddressSuggestionAdapter extends ArrayAdapter implements Filterable {

    /**
     * Holds Address objects and is replaced as a whole by AddressSuggestionFilter.publishResults.
     */
    ArrayList results;
    final Context context;

    public AddressSuggestionAdapter(Context context) {
        super(context, R.layout.text);
        this.context = context;
    }

    @Override
    public final int getCount() {
        return results.size();
    }

    @Override
    public final Object getItem(int position) {
        return getAddress(position);
    }

    private Address getAddress(int position) {
        return (Address) results.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView != null ? (TextView) convertView : (TextView) LayoutInflater.from(context).inflate(R.layout.text, null);
        Address address = getAddress(position);
        view.setText(address.getFeatureName() + ", " + address.getThoroughfare() + ", " + address.getLocality());
        return view;
    }

    @Override
    public final Filter getFilter() {
        // Each call creates a new filter bound to this adapter, which writes results back and
        // notifies it.
        return new AddressSuggestionFilter(this);
    }
}
