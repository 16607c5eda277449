package com.zennetra.passistant.util;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.content.Task;
import com.zennetra.passistant.database.NoteCursorMapper;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.log.Analytics;

/**
 * Static helpers: preferences (the default SharedPreferences), error reports, display values,
 * and small rules shared by notes and tasks. Several names the code calls do the same thing;
 * each operation is written once and its other names call it.
 */
public final class AppUtils {

    // ---- preferences ----

    private static SharedPreferences prefs(Context context) {
        // The default file, so these keys are the ones the settings screens write.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPreference(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /** A value stored through EncryptedPreferences; a value stored in clear is returned as it is. */
    public static String getSecurePreference(Context context, String key, String defValue) {
        // Reads from the same default file through EncryptedPreferences.
        return new EncryptedPreferences(context, prefs(context)).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static long getLong(Context context, String key) {
        // A missing key reads as 0.
        return prefs(context).getLong(key, 0L);
    }

    public static void setPreference(Context context, String key, String value) {
        // apply writes to disk in the background; reads in this process see the new value right
        // away.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    // ---- errors ----

    /** Sends the exception to Analytics, tagged with the context's class. */
    public static void handleException(Context context, Exception e) {
        Analytics.logException(e, context, context.getClass());
    }

    /** Reports the exception and tells the user with a toast. */
    public static void showError(Context context, Exception e) {
        handleException(context, e);
        // valueOf turns a null message into "null" instead of throwing. The toast needs a Looper
        // thread.
        Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
    }

    // ---- display ----

    public static int dpToPx(int dp, Context context) {
        // For example, 16 dp at density 1.5 gives 24 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Perceived brightness, 0 (black) to 255 (white); above 220 a colour needs dark text. */
    public static float getBrightness(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // The weights sum to 1, so white gives 255. Pure red gives sqrt(0.241) × 255 ≈ 125.
        return (float) Math.sqrt(r * r * 0.241 + g * g * 0.691 + b * b * 0.068);
    }

    /** A calendar colour as drawn: calendar providers may store it without alpha. */
    public static int resolveColor(int color) {
        // Alpha is forced to full: 0x3366cc becomes 0xff3366cc, and an existing alpha is
        // overwritten.
        return color | 0xff000000;
    }

    public static boolean isLargeScreen(Context context) {
        // True for both large and xlarge screens.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Style setting "ab_style": keep the button row shown while a list scrolls. */
    public static boolean isMenuAlwaysVisible(Context context) {
        return getBoolean(context, "ab_style", false);
    }

    /** General setting "timeformat" ("24" or "12"); without it the system's choice. */
    public static boolean is24HourFormat(Context context) {
        String format = getPreference(context, "timeformat", null);
        // Any stored value other than "24" means 12-hour.
        return format == null ? DateFormat.is24HourFormat(context) : format.equals("24");
    }

    /** The locale the app shows (the language setting changes the resources' configuration). */
    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    // ---- notes and tasks ----

    /** Two stored texts match when equal, or when both are empty or null. */
    public static boolean textsMatch(String a, String b) {
        // null and "" match. " " and "" do not, since nothing is trimmed.
        return TextUtils.isEmpty(a) ? TextUtils.isEmpty(b) : a.equals(b);
    }

    /** The name of a task priority 0 (normal), 1 or 2. */
    public static CharSequence getPriorityLabel(Context context, int priority) {
        String[] names = context.getResources().getStringArray(R.array.priority_names);
        // Out-of-range priorities are clamped: -1 gives the first name, 5 the last.
        return names[Math.max(0, Math.min(priority, names.length - 1))];
    }

    /**
     * A note's text as a task's subtasks JSON {"Subtasks":[{title, completed, duration}]}: the
     * items of a checklist JSON {"Checklist":[{text, checked}]} that are not deleted, or else one
     * subtask per non-empty line.
     */
    public static String convertText(String text) {
        JSONArray subtasks = new JSONArray();
        try {
            // Leading spaces are allowed before "{". The text must not be null.
            if (text.trim().startsWith("{")) {
                // JSON without a "Checklist" array, or an item without "text", throws and gives
                // the empty list. Plain text "a\n\n b " gives two subtasks, "a" and "b".
                JSONArray items = new JSONObject(text).getJSONArray("Checklist");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    if (!item.optBoolean("deleted")) {
                        subtasks.put(new JSONObject().put("title", item.getString("text"))
                                .put("completed", item.optBoolean("checked")).put("duration", 0L));
                    }
                }
            } else {
                for (String line : text.split("\n")) {
                    if (line.trim().length() > 0) {
                        subtasks.put(new JSONObject().put("title", line.trim()).put("completed", false).put("duration", 0L));
                    }
                }
            }
            return new JSONObject().put("Subtasks", subtasks).toString();
        } catch (JSONException e) {
            // Malformed JSON gives an empty list, never part of one.
            return "{\"Subtasks\":[]}";
        }
    }

    // ---- colours of Trello labels ----

    /** Trello label name to colour, in Trello's order. */
    public static Map<String, Integer> getTrelloColors(Context context) {
        // A LinkedHashMap, so iteration keeps the order the colours are put in.
        Map<String, Integer> colors = new LinkedHashMap<String, Integer>();
        colors.put("green", 0xff61bd4f);
        colors.put("yellow", 0xfff2d600);
        colors.put("orange", 0xffffab4a);
        colors.put("red", 0xffeb5a46);
        colors.put("purple", 0xffc377e0);
        colors.put("blue", 0xff0079bf);
        return colors;
    }

    /** Colour to Trello label name. */
    public static Map<Integer, String> getColorLabels(Context context) {
        // The colours are all distinct, so every colour maps back to exactly one name.
        Map<Integer, String> labels = new HashMap<Integer, String>();
        for (Map.Entry<String, Integer> entry : getTrelloColors(context).entrySet()) {
            labels.put(entry.getValue(), entry.getKey());
        }
        return labels;
    }

    // ---- misc ----

    /** Id of the calendar new events go to: calendar setting "default_calendar". */
    public static String getDefaultCalendarId(Context context) {
        // "1" when no calendar is chosen.
        return getPreference(context, "default_calendar", "1");
    }

    public static boolean isSyncActive(Account account, String authority) {
        return ContentResolver.isSyncActive(account, authority);
    }

    /** The task's columns as TaskDao.readRecord reads them. */
    public static ContentValues toValues(Task task) {
        return TaskDao.toValues(task);
    }

    /** The note's columns as NoteCursorMapper.fromCursor reads them. */
    public static ContentValues toValues(Note note, Context context) {
        return NoteCursorMapper.toValues(note, context);
    }
}
