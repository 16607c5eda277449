/*
 * Runs on the worker thread that TaskAlerts.onReceive starts, and routes the broadcast by its
 * action. Boot completion re-arms every task's alarms. A reminder posts a notification and then
 * re-arms the alarms. A recurrence goes to recurTask, and a detail tap opens the task.
 */
package com.zennetra.passistant.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

final class AlertRunnable implements Runnable {

	final TaskAlerts owner;
	final Intent intent;
	final Context context;

	AlertRunnable(TaskAlerts receiver, Intent intent, Context context) {
		this.owner = receiver;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public final void run() {
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			owner.rescheduleAll(context);
		}
		else if (intent.getAction().equals("com.zennetra.passistant.TASK_REMINDER")) {
			owner.showReminder(context, intent.getIntExtra("taskId", -1));
			// Arms the task's next reminder offset.
			owner.rescheduleAll(context);
		}
		else if (intent.getAction().equals("com.zennetra.passistant.TASK_RECURRENCE")) {
			owner.recurTask(context, intent.getIntExtra("taskId", -1));
		}
		else if (intent.getAction().equals("com.zennetra.passistant.TASK_DETAIL")) {
			// The notification is cancelled under the same fixed id 28190 that showReminder posts
			// with, so tapping it also dismisses it.
			owner.openTaskDetail(context, intent.getIntExtra("taskId", -1));
			((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel(28190);
		}
	}
}
