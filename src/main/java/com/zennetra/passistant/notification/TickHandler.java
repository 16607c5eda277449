/*
 * Repeats a notification refresh for a StopwatchService. Each message carries an "id" in its
 * bundle, which is passed to updateNotification. A new message with the service's tickMessageWhat
 * and the same id is then posted after tickInterval, so one message keeps the loop running.
 */
package com.zennetra.passistant.notification;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class TickHandler extends Handler {

    final StopwatchService timer;

    TickHandler(StopwatchService timer) {
        this.timer = timer;
    }

    @Override
    public final void handleMessage(Message msg) {
        int id = msg.getData().getInt("id");

        timer.updateNotification(id);

        // schedule the next update one minute later
        Message nextMessage = Message.obtain(this, timer.tickMessageWhat);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        nextMessage.setData(bundle);
        sendMessageDelayed(nextMessage, timer.tickInterval);
    }
}
