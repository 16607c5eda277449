/*
 * Times tasks with one stopwatch per task id and keeps an ongoing notification per task. Its play,
 * pause, stop and complete buttons send actions back to onStartCommand. Play and pause change the
 * task's Stopwatch in timers and then re-render through scheduleTick. scheduleTick also queues a
 * delayed tick on the task's handler, one minute out, which refreshes the shown time. Stop and
 * complete write the accumulated time, and a completion percentage, to the tasks content provider.
 * They then reset the stopwatch, cancel the notification and drop pending ticks. The task id
 * doubles as the notification id.
 */
package com.zennetra.passistant.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;

import com.zennetra.passistant.MainActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.content.Task;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.util.TimeUtils;

/**
 * Service that times tasks and shows an ongoing stopwatch notification per task.
 */
public class StopwatchService extends Service {
    /**
     * One builder is shared by all tasks. updateNotification sets the icon, content views, text
     * and intents again before each build.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Replaced on every updateNotification call; holds the views of the task updated last.
     */
    private RemoteViews notificationViews;

    /**
     * Raw SparseArrays keyed by task id. timers holds each task's Stopwatch and tickHandlers the
     * Handler carrying its tick messages. Entries are created on first use, and stopTimer does not
     * remove them.
     */
    private SparseArray timers = new SparseArray();
    private SparseArray tickHandlers = new SparseArray();
    private LocalBinder binder = new LocalBinder(this);

    /**
     * Marks tick messages so that removeMessages can drop a pending one without touching other
     * messages.
     */
    final int tickMessageWhat = 2;
    /**
     * 60 000 ms, so the elapsed time in each notification refreshes once a minute.
     */
    final long tickInterval = 60 * 1000L;

    public StopwatchService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same LocalBinder, created with the service instance.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Created once per service instance and reused for all notifications.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY restarts may deliver a null intent, hence this check. An intent without an
        // action is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // -1 when the extra is missing; it is then used as an ordinary key.
                int id = intent.getIntExtra("id", -1);

                if (action.equals("com.zennetra.passistant.ACTION_PLAY")) {
                    startTimer(id);
                }
                else if (action.equals("com.zennetra.passistant.ACTION_PAUSE")) {
                    Stopwatch stopwatch = (Stopwatch) timers.get(id);
                    // A pause applies only to a RUNNING stopwatch. stopTime is read from the
                    // stopwatch's own clock.
                    if (stopwatch != null && stopwatch.state == RunState.RUNNING) {
                        stopwatch.stopTime = stopwatch.clock.currentMillis();
                        stopwatch.state = RunState.PAUSED;
                    }
                    // Runs even when the state did not change: it redraws the notification with
                    // the play button and keeps the minute tick going while paused.
                    scheduleTick(id);
                }
                else if (action.equals("com.zennetra.passistant.ACTION_STOP")) {
                    stopTimer(id);
                }
                else if (action.equals("com.zennetra.passistant.ACTION_COMPLETE")) {
                    // stopTimer stores this session's time once and resets the stopwatch; the task
                    // is then marked complete over the deadline-based value stopTimer wrote.
                    stopTimer(id);
                    // The entry is still present after stopTimer, because stopTimer resets the
                    // stopwatch but does not remove it.
                    Stopwatch stopwatchTask = (Stopwatch) timers.get(id);
                    TaskDao taskDao = new TaskDao(getApplicationContext());
                    Task task = taskDao.findById(String.valueOf(id));

                    ContentValues completeTask = new ContentValues();
                    completeTask.put("task_completed", 100);
                    if (stopwatchTask != null && task != null) {
                        // Elapsed time is stored as the task's stored elapsed time plus this
                        // session's running time (0 after the reset).
                        completeTask.put("elapsed_time",
                                task.getElapsedTime() + stopwatchTask.elapsedMillis());
                    }

                    // task_completed is set to 100 even when no stopwatch or task was found.
                    // notifyChange then informs observers of TASKS_URI.
                    getApplicationContext().getContentResolver().update(
                            AssistantContentProvider.TASKS_URI, completeTask,
                            "_id=" + id, null);

                    getApplicationContext().getContentResolver()
                            .notifyChange(AssistantContentProvider.TASKS_URI, null, false);
                }
            }
        }
        return START_STICKY;
    }

    /**
     * Does nothing when the task cannot be found, so any notification already shown stays as it
     * was.
     */
    public final void updateNotification(int id) {
        TaskDao taskDao = new TaskDao(getApplicationContext());
        Task task = taskDao.findById(String.valueOf(id));

        if (task != null) {
            String title = task.getTitle();

            // A fresh RemoteViews per update, so each task's notification keeps its own views.
            notificationViews = new RemoteViews(getPackageName(), R.layout.notification_view);

            // Exactly one of play and pause is visible, depending on whether this task's stopwatch
            // is running.
            if (isRunning(id)) {
                notificationViews.setViewVisibility(R.id.play, View.GONE);
                notificationViews.setViewVisibility(R.id.pause, View.VISIBLE);
            }
            else {
                notificationViews.setViewVisibility(R.id.play, View.VISIBLE);
                notificationViews.setViewVisibility(R.id.pause, View.GONE);
            }

            Intent stopIntent = new Intent("com.zennetra.passistant.ACTION_STOP", null, this, StopwatchService.class);
            stopIntent.putExtra("id", id);
            // All four buttons use task.getId() as the request code. Their actions differ, so each
            // button gets its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes the id extra.
            PendingIntent stopPendingIntent = PendingIntent.
                    getService(getApplicationContext(), task.getId(), stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationViews.setOnClickPendingIntent(R.id.stop, stopPendingIntent);

            Intent pauseIntent = new Intent("com.zennetra.passistant.ACTION_PAUSE", null, this, StopwatchService.class);
            pauseIntent.putExtra("id", id);
            PendingIntent pausePendingIntent = PendingIntent.
                    getService(getApplicationContext(), task.getId(), pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationViews.setOnClickPendingIntent(R.id.pause, pausePendingIntent);

            Intent playIntent = new Intent("com.zennetra.passistant.ACTION_PLAY", null, this, StopwatchService.class);
            playIntent.putExtra("id", id);
            PendingIntent playPendingIntent = PendingIntent.
                    getService(getApplicationContext(), task.getId(), playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationViews.setOnClickPendingIntent(R.id.play, playPendingIntent);

            Intent completeIntent = new Intent("com.zennetra.passistant.ACTION_COMPLETE", null, this, StopwatchService.class);
            completeIntent.putExtra("id", id);
            PendingIntent completePendingIntent = PendingIntent.
                    getService(getApplicationContext(), task.getId(), completeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationViews.setOnClickPendingIntent(R.id.complete, completePendingIntent);

            notificationViews.setTextViewText(R.id.title, title);
            // Shows only the stopwatch's elapsed time, not the task's stored elapsed_time.
            notificationViews.setTextViewText(R.id.time, TimeUtils.formatElapsed(getElapsedTime(id)));

            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            PendingIntent mainActivityPendingIntent = PendingIntent.getActivity(this, 0, mainActivityIntent, 0);

            Notification notification = notificationBuilder.
                    setSmallIcon(R.drawable.icon_white).setOngoing(true).
                    setWhen(System.currentTimeMillis()).
                    setContent(notificationViews).
                    setContentText(task.getContent()).
                    setContentIntent(mainActivityPendingIntent).
                    build();

            // Posting under the task id makes each update replace this task's notification instead
            // of adding another.
            notificationManager.notify(id, notification);
        }
    }

    private void scheduleTick(int id) {
        // The notification is refreshed immediately, before the next tick is queued.
        updateNotification(id);
        Handler handler = (Handler) tickHandlers.get(id);
        if (handler == null) {
            handler = new TickHandler(this);
            tickHandlers.put(id, handler);
        }
        // A pending tick is replaced, so one chain of ticks runs per task; the handler calls back
        // into the service with the id from the bundle.
        handler.removeMessages(tickMessageWhat);
        final Message message = Message.obtain(handler, tickMessageWhat);
        Bundle data = new Bundle();
        data.putInt("id", id);
        message.setData(data);
        handler.sendMessageDelayed(message, tickInterval);
    }

    public final void startTimer(int id) {
        Stopwatch stopwatch = (Stopwatch) timers.get(id);
        if (stopwatch == null) {
            stopwatch = new Stopwatch();
            timers.put(id, stopwatch);
        }

        // Only a PAUSED stopwatch is started. elapsedMillis() is read before stopTime and
        // startTime change, so it still reflects the paused state.
        if (stopwatch.state == RunState.PAUSED) {
            stopwatch.accumulatedMillis = stopwatch.elapsedMillis();
            stopwatch.stopTime = 0;
            stopwatch.startTime = stopwatch.clock.currentMillis();
            stopwatch.state = RunState.RUNNING;
        }
        // Also runs when the stopwatch is already running, which refreshes the notification and
        // re-queues the tick.
        scheduleTick(id);
    }

    public final void stopTimer(int id) {
        Stopwatch stopwatch = (Stopwatch) timers.get(id);
        TaskDao taskDao = new TaskDao(getApplicationContext());
        Task task = taskDao.findById(String.valueOf(id));

        if (stopwatch != null && task != null) {
            ContentValues stopTimer = new ContentValues();
            // For example, a stored 1 200 000 ms plus 600 000 ms from this session gives 1 800
            // 000. With a duration of 3 600 000 that is 50 percent.
            long elapsed = task.getElapsedTime() + stopwatch.elapsedMillis();
            stopTimer.put("elapsed_time", elapsed);
            // Without a positive duration, only elapsed_time is written, which also avoids
            // dividing by zero.
            if (task.getDuration() > 0) {
                // The share of the estimated duration used so far, in percent, capped at 100.
                stopTimer.put("task_completed",
                        Math.min(100, elapsed * 100 / task.getDuration()));
            }

            getApplicationContext().getContentResolver()
                    .update(AssistantContentProvider.TASKS_URI, stopTimer,
                            "_id=" + id, null);

            getApplicationContext().getContentResolver()
                    .notifyChange(AssistantContentProvider.TASKS_URI, null, false);

            // Comes after the write because the write reads elapsedMillis(); the next stop then
            // counts only new time.
            stopwatch.reset();
        }
        // The notification and any pending tick are cleared even when no stopwatch or task exists
        // for the id.
        notificationManager.cancel(id);

        Handler handler = (Handler) tickHandlers.get(id);
        if (handler != null) {
            handler.removeMessages(tickMessageWhat);
        }
    }

    public final long getElapsedTime(int id) {
        Stopwatch stopwatch = (Stopwatch) timers.get(id);
        // Returns 0 for an id with no stopwatch.
        return stopwatch != null ? stopwatch.elapsedMillis() : 0;
    }

    public final boolean isRunning(int id) {
        Stopwatch stopwatch = (Stopwatch) timers.get(id);
        return stopwatch != null && stopwatch.state == RunState.RUNNING;
    }
}
