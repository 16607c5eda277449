package com.zennetra.passistant.adapters;

import android.widget.Filter;

import com.zennetra.passistant.util.AddressSearch;

import java.util.ArrayList;

/**
 * Search filter used to generate auto complete info.
 */
final class AddressSuggestionFilter extends Filter {

    final AddressSuggestionAdapter adapter;

    AddressSuggestionFilter(AddressSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        if (constraint != null) {
            // Runs on the filter's worker thread; the adapter's list is swapped in publishResults
            // on the UI thread.
            ArrayList found = AddressSearch.lookupAddresses(adapter.context, constraint.toString());
            filterResults.values = found;
            filterResults.count = found.size();
        }
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // A run without text leaves the list as it was.
        if (results.values != null) {
            adapter.results = (ArrayList) results.values;
        }
        // An empty or missing result invalidates the list, so the dropdown is dismissed.
        if (results != null && results.count > 0)
            adapter.notifyDataSetChanged();
        else
            adapter.notifyDataSetInvalidated();
    }
}
