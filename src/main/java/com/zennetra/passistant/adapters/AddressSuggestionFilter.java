package com.zennetra.passistant.adapters;

import android.widget.Filter;

import com.zennetra.passistant.util.AddressSearch;

/**
 * Search filter used to generate auto complete info.
 */
final class AddressSuggestionFilter extends Filter {

    final AddressSuggestionAdapter adapter;

    AddressSuggestionFilter(AddressSuggestionAdapter divideTodayBy) {
        adapter = divideTodayBy;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        if (constraint != null) {
            // Runs on the filter's worker thread and writes the adapter's list directly, rather
            // than in publishResults on the UI thread.
            adapter.results = AddressSearch.lookupAddresses(adapter.context, constraint.toString());
            filterResults.values = adapter.results;
            filterResults.count = adapter.results.size();
        }
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // An empty or missing result invalidates the list, so the dropdown is dismissed.
        if (results != null && results.count > 0)
            adapter.notifyDataSetChanged();
        else
            adapter.notifyDataSetInvalidated();
    }
}
