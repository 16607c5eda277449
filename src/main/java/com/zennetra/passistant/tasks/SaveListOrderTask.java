package com.zennetra.passistant.tasks;

import com.zennetra.passistant.ManageListsActivity;
import com.zennetra.passistant.adapters.ReorderableCursorAdapter;
import com.zennetra.passistant.database.AssistantContentProvider;

/**
 * Stores the order the lists of one type are shown in after a drag (category_position), then
 * reloads them in that order. Started with the list type ("note" or "task").
 */
public final class SaveListOrderTask extends CursorLoaderTask {
    private final ManageListsActivity owner;
    private long[] ids;

    public SaveListOrderTask(ReorderableCursorAdapter adapter, ManageListsActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
        this.owner = activity;
    }

    @Override
    protected void onPreExecute() {
        ids = shownOrder();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        category = (String) params[0];
        saveOrder(ids, AssistantContentProvider.CATEGORIES_URI, "category", null);
        return owner.queryCategory(category);
    }
}
