/*
 * Wraps the AndPermission library to check and request storage and calendar permissions, and
 * writes a calendar event with a reminder through the calendar content provider. checkouCalendar
 * is the entry point for events. It inserts at once when both calendar permissions are held;
 * otherwise it asks for them and inserts only on success. Every request made here uses the same
 * request code.
 */
package com.hi.pejvv.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;
import java.util.TimeZone;

/**
 * 运行时权限(存储、日历)和日历提醒
 */
public class PermissionUtils {

    /**
     * One code for every request, so results can't be told apart by code.
     */
    private static final int REQUEST_CODE = 100;
    private static final String[] SD_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] CALENDAR_PERMISSIONS = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

    public static boolean isVersition() {
        // Runtime permission prompts exist from Android 6.0 (M) on; earlier versions grant
        // permissions at install.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isSDPermisstion(Context context) {
        // True only if both storage permissions are held.
        return AndPermission.hasPermission(context, SD_PERMISSIONS);
    }

    public static void requestPermisstion(Activity activity) {
        // Registers no callback, unlike requestPermission.
        AndPermission.with(activity).requestCode(REQUEST_CODE).permission(SD_PERMISSIONS).start();
    }

    public static void requestPermission(Context context, PermissionListener listener) {
        permisstion(context, listener, SD_PERMISSIONS);
    }

    public static void permisstion(Context context, PermissionListener listener, String... permissions) {
        // Varargs lets callers pass any list of permissions with the same request code.
        AndPermission.with(context).requestCode(REQUEST_CODE).permission(permissions).callback(listener).start();
    }

    /**
     * 在日历里加一个从start到end的事件，提前reminderMinutes分钟提醒；没有日历权限时先申请，拒绝时提示tip
     */
    public static void checkouCalendar(final Context context, final String tip, final String title, final String description,
                                       final long start, final int reminderMinutes, final long end) {
        if (AndPermission.hasPermission(context, CALENDAR_PERMISSIONS)) {
            addCalendarEvent(context, title, description, start, reminderMinutes, end);
            return;
        }
        // The listener captures all the event fields, so the insert can happen later, after the
        // user answers.
        AndPermission.with(context).requestCode(REQUEST_CODE).permission(CALENDAR_PERMISSIONS).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                addCalendarEvent(context, title, description, start, reminderMinutes, end);
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // tip is shown as given, and only on denial.
                UIUtils.showToast(tip);
            }
        }).start();
    }

    private static void addCalendarEvent(Context context, String title, String description, long start, int reminderMinutes, long end) {
        // Only the _ID column is needed; the event goes into the first calendar returned.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) {
            // With no provider result or no calendar at all, no event is written and nothing is
            // reported.
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, cursor.getLong(0));
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, end);
            // Marks that a reminder row will be attached to this event.
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // Events need a time zone; the device default is used, and start and end are stored as
            // given.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri != null) {
                ContentValues reminder = new ContentValues();
                // The new event's id is the last segment of the returned URI, and it links the
                // reminder to that event.
                reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
                reminder.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
                // With METHOD_ALERT, MINUTES sets how long before the start the alert fires; 10
                // gives an alert 10 minutes ahead.
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            }
        } finally {
            // Closed in finally, so the early return on an empty cursor also closes it.
            cursor.close();
        }
    }
}
