package com.zennetra.passistant.tasks;

/**
 * Callback of the background savers, run on the UI thread once the work is done.
 */
public interface OnCompleteListener {
    /**
     * @param result the saved row's id (SaveTaskAsyncTask) or the number of rows changed
     *               (TaskUpdateTask)
     */
    void onComplete(Integer result);
}
