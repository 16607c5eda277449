package com.zennetra.passistant.fragment.details;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.zennetra.passistant.R;
import com.zennetra.passistant.util.TimeUtils;

/**
 * Refreshes the elapsed time row once a minute while messages keep arriving; each message
 * schedules the next one.
 */
final class ElapsedTimeHandler extends Handler {
    final TaskDetailFragment fragment;

    ElapsedTimeHandler(TaskDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        TextView info = (TextView) fragment.elapsedInfoRow.findViewById(R.id.elapsed_info);
        // Shows the stored elapsed time plus the time the stopwatch has been running for this task.
        info.setText(TimeUtils.formatElapsed(
                fragment.taskEditor.getElapsedTime() + fragment.stopwatchService.getElapsedTime(fragment.taskEditor.getId())
                )
        );

        // Prepare next update in 60s
        sendMessageDelayed(Message.obtain(this, 2), 60000);
    }
}
