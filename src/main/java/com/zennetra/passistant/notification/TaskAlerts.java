/*
 * Receives task alarm and boot broadcasts and keeps each task's AlarmManager alarms in step with
 * the stored tasks. onReceive hands every broadcast to an AlertRunnable on a new thread, and that
 * runnable calls the static methods here. rescheduleAll cancels and re-arms two alarms per task,
 * one for recurrence and one for reminders. recurTask replaces a finished recurring occurrence
 * with a fresh copy that starts now. showReminder posts the notification whose tap leads to
 * openTaskDetail.
 */
package com.zennetra.passistant.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.TimeFormatException;

import com.zennetra.passistant.R;
import com.zennetra.passistant.TaskInfoActivity;
import com.zennetra.passistant.tasks.SaveTaskAsyncTask;
import com.zennetra.passistant.content.Task;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.recurrence.RecurrenceRule;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Broadcast receiver for alerts
 */
public class TaskAlerts extends BroadcastReceiver {

	/**
	 * Any exception, including one from a null cursor, is logged. The finally block still closes
	 * the cursor and re-arms all alarms.
	 */
	static void recurTask(Context context, int taskid) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver()
						.query(AssistantContentProvider.TASKS_URI, Task.PROJECTION, "_id=" + taskid, null, null);
			if (cursor.moveToFirst()) {
				TaskDraft task = TaskDao.readRecord(cursor);

				if (!TextUtils.isEmpty(task.getRrule())) {
					// The occurrence is replaced only once its start time is in the past and the
					// row is marked "deleted_not_synced" or is 100 % completed.
					if(System.currentTimeMillis() > task.getStartTime() && (task.getStatus().equals("deleted_not_synced") || task.getCompleted() == 100)){
						// The rule is blanked on the stored row before that row is deleted, while
						// the in-memory draft keeps its rule, so the copy passed to
						// SaveTaskAsyncTask still recurs.
						ContentValues values = new ContentValues();
						values.put("task_rrule", "");
						context.getContentResolver()
								.update(AssistantContentProvider.TASKS_URI, values, "_id=" + taskid, null);
						context.getContentResolver().delete(AssistantContentProvider.TASKS_URI, "_id=" + taskid, null);

						task.setCompleted(0);
						task.setPosition(0);

						// A deadline above 1000 is treated as an end timestamp and shifted by the
						// same amount as the start. For example, with start 1000000, end 4600000
						// and now 2000000, the new end is 5600000.
						if (task.getDeadline() > 1000)
							task.setDeadline(System.currentTimeMillis() + task.getDeadline() - task.getStartTime());
						task.setStartTime(System.currentTimeMillis());

						// Subtasks are unchecked so the new occurrence starts with none of them
						// done.
						resetSubtasks(context, task);
						SaveTaskAsyncTask saveTask = new SaveTaskAsyncTask(context);
						saveTask.execute(task);
					} else if(System.currentTimeMillis() > task.getStartTime() && System.currentTimeMillis() > task.getDeadline() && task.getDeadline() > 1000) {
						showReminder(context, taskid);
					}
				}
			}
		} catch (Exception ex) {
			Analytics.logException(ex, context, TaskAlerts.class);
		} finally{
			if(cursor != null) {
				cursor.close();
			}
			// Re-arming here means the recurrence alarm is set again even when the lookup or the
			// save fails.
			rescheduleAll(context);
		}
	}

	/**
	 * No activity starts when the id matches no task. FLAG_ACTIVITY_NEW_TASK is needed because the
	 * context here is not an activity.
	 */
	static void openTaskDetail(Context context, int taskid) {
		Intent intent = new Intent(context, TaskInfoActivity.class);

		TaskDao taskDao = new TaskDao(context);
		TaskDraft task = taskDao.findById(String.valueOf(taskid));
		if (task != null) {
			intent.putExtra("task", task);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Database queries and alarm setup run on this thread instead of the main thread that
		// calls onReceive.
		Thread thread = new Thread(new AlertRunnable(this, intent, context));
		thread.start();
	}

	/**
	 * Marks every subtask in the subtasks JSON as not completed. Bad JSON or a missing
	 * "Subtasks" array leaves the task unchanged, and a single bad entry is skipped without
	 * stopping the others.
	 */
	static void resetSubtasks(Context context, TaskDraft task){
		if(!TextUtils.isEmpty(task.getSubtasks())){
			try {
				JSONObject json = new JSONObject(task.getSubtasks());
				JSONArray subtasks = json.getJSONArray("Subtasks");
				if(subtasks.length() > 0) {
					for (int i = 0; i < subtasks.length(); i++) {
						try {
							subtasks.getJSONObject(i).put("completed", false);
						} catch (JSONException e) {
							Analytics.logException(e, context, TaskAlerts.class);
						}
					}
					task.setSubtasks(json.toString());
				}
			} catch (JSONException e) {
				Analytics.logException(e, context, TaskAlerts.class);
			}
		}
	}

	/**
	 * Fixed notification id 28190 means every reminder replaces any earlier notification; its
	 * pending intent is updated so the tap opens this task, not an earlier one.
	 */
	static void showReminder(Context context, int taskid) {
		Intent intent = new Intent("com.zennetra.passistant.TASK_DETAIL");
		intent.putExtra("taskId", taskid);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		TaskDao taskDao = new TaskDao(context);
		TaskDraft task = taskDao.findById(String.valueOf(taskid));

		// No notification is posted for an unknown id, a task without reminder offsets, or a task
		// marked deleted_not_synced.
		if (task != null && !TextUtils.isEmpty(task.getReminders()) && !task.getStatus().equals("deleted_not_synced")) {
			Notification mNotification = new Notification.Builder(context)
					.setContentTitle(task.getTitle())
					.setStyle(new Notification.InboxStyle()
							.setSummaryText(task.getContent() == null?"":task.getContent()))
					.setSmallIcon(R.drawable.icon_white)
					.setContentIntent(pendingIntent)
					.setPriority(Notification.PRIORITY_MAX).build();
			// The defaults are ORed in so vibration and sound combine with whatever the builder
			// already set.
			mNotification.defaults |= Notification.DEFAULT_VIBRATE;
			mNotification.defaults |= Notification.DEFAULT_SOUND;

			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(28190, mNotification);
		}
	}

	/**
	 * Cancelling before re-arming clears the alarms of tasks that no longer have a rule or a
	 * future reminder, because those paths set nothing new.
	 */
	public static void rescheduleAll(Context context) {

		TaskDao taskDao = new TaskDao(context);
		List<Task> tasks = taskDao.queryAll();
		for (Task task: tasks) {

			// cancel repeat
			AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent("com.zennetra.passistant.TASK_RECURRENCE");
			intent.putExtra("taskId", task.getId());
			// The request code is the task id. The recurrence and reminder intents differ by
			// action, so the two alarms of one task do not replace each other.
			PendingIntent pIntent = PendingIntent.getBroadcast(context, task.getId(), intent, 0);
			am.cancel(pIntent);

			// start repeat
			do {
				if (TextUtils.isEmpty(task.getRrule()))
					break;

				Calendar calendar = Calendar.getInstance();

				RecurrenceRule recurrence = new RecurrenceRule();
				try {recurrence.parse(task.getRrule());} catch (Exception e) {
					Analytics.logException(e, context, TaskAlerts.class);
					break;
				}

				// An UNTIL time that has already passed, or one that Time cannot parse, leaves the
				// recurrence unarmed.
				if(recurrence.until!=null) {
					try {
						Time t = new Time();
						t.parse(recurrence.until);
						if(calendar.getTimeInMillis() > t.toMillis(false))
							break;
					} catch (TimeFormatException e) {
						break;
					}
				}

				// The alarm keeps the start time's hour and minute, or midnight when there is no
				// start time. Seconds stay those of the current moment.
				if (task.getStartTime() > 0) {
					Calendar nextStart = Calendar.getInstance();
					nextStart.setTimeInMillis(task.getStartTime());
					calendar.set(Calendar.HOUR_OF_DAY, nextStart.get(Calendar.HOUR_OF_DAY));
					calendar.set(Calendar.MINUTE, nextStart.get(Calendar.MINUTE));
				} else {
					calendar.set(Calendar.HOUR_OF_DAY, 0);
					calendar.set(Calendar.MINUTE, 0);
				}

				// Frequencies other than weekly, daily and yearly set no recurrence alarm.
				switch (recurrence.freq) {
					case RecurrenceRule.WEEKLY:
						// All BYDAY entries share the task's one pending intent, so only the earliest
						// is armed; when it fires, recurTask re-arms the next one.
						Calendar earliest = null;
						for(int k = 0; k < recurrence.byDay.length; k++) {
							Calendar day = (Calendar) calendar.clone();
							day.set(Calendar.DAY_OF_WEEK, recurrence.byDay[k]);
							// Each day moves at least one week past its slot in the current week.
							// Example: now is Monday 08:00, the start is at 09:00 and BYDAY is
							// Wednesday. The slot is this week's Wednesday 09:00, so the result is
							// next week's Wednesday 09:00.
							do {
								day.add(Calendar.WEEK_OF_YEAR, 1);
							} while (day.getTimeInMillis() < System.currentTimeMillis());
							if (earliest == null || day.before(earliest))
								earliest = day;
						}
						if (earliest != null)
							scheduleAlarm(am, pIntent, earliest);
						break;
					case RecurrenceRule.DAILY:
						// At least one day is always added. With now at 08:00 and a start time of
						// 09:00, the alarm lands tomorrow at 09:00.
						do {
							calendar.add(Calendar.DATE, 1);
						} while (calendar.getTimeInMillis() < System.currentTimeMillis());
						scheduleAlarm(am, pIntent, calendar);
						break;
					case RecurrenceRule.YEARLY:
						// The yearly alarm keeps today's month and day and moves one or more years
						// ahead.
						do {
							calendar.add(Calendar.YEAR, 1);
						} while (calendar.getTimeInMillis() < System.currentTimeMillis());
						scheduleAlarm(am, pIntent, calendar);
						break;
				}
			} while (false);

			// cancel reminder
			am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			intent = new Intent("com.zennetra.passistant.TASK_REMINDER");
			intent.putExtra("taskId", task.getId());
			pIntent = PendingIntent.getBroadcast(context, task.getId(), intent, 0);
			am.cancel(pIntent);

			// start reminder
			if (!task.getStatus().equals("deleted_not_synced")) {
				scheduleReminders(task, am, pIntent);
			}
		}
	}

	private static void scheduleReminders(Task task, AlarmManager am, PendingIntent pIntent) {
		Calendar calendar = Calendar.getInstance();
		long next = 0;
		// Reminder offsets are comma-separated minutes. An offset that is not a number makes
		// parseInt throw. They share the task's one pending intent, so the earliest future one is
		// armed; when it fires, rescheduleAll arms the next.
		for (String value: (TextUtils.isEmpty(task.getReminders())?new String[0]:task.getReminders().split(","))) {
			// Each offset counts back from the deadline. Example: deadline 10:00, reminders
			// "15,60", now 09:30 gives 09:45 and 09:00. Only 09:45 is in the future, so it is the
			// one armed.
			calendar.setTimeInMillis(task.getDeadline() - (Integer.parseInt(value) * 60 * 1000));
			if (calendar.getTimeInMillis() > System.currentTimeMillis() && (next == 0 || calendar.getTimeInMillis() < next)) {
				next = calendar.getTimeInMillis();
			}
		}
		// When no offset lies in the future, next stays 0 and no reminder alarm is set.
		if (next > 0) {
			calendar.setTimeInMillis(next);
			scheduleAlarm(am, pIntent, calendar);
		}
	}

	/**
	 * From KitKat on, set may deliver the alarm late, so setExact is used there. RTC fires by
	 * wall-clock time and does not wake a sleeping device.
	 */
	private static void scheduleAlarm(AlarmManager am, PendingIntent pIntent, Calendar calendar) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			am.setExact(AlarmManager.RTC, calendar.getTimeInMillis(), pIntent);
		} else {
			am.set(AlarmManager.RTC, calendar.getTimeInMillis(), pIntent);
		}
	}
}
