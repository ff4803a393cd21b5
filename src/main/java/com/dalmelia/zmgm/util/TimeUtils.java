/*
 * Turns timestamps into short Chinese relative labels, choosing first by elapsed time and then by
 * calendar day, and parses date strings, by default in the full format, for
 * formatTimeAgoFromString. The three formatters are static SimpleDateFormat instances shared by
 * every caller.
 */
package com.dalmelia.zmgm.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日 HH:mm");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static String formatTimeAgo(Date date) {
        // A null date, which a failed parse in formatTimeAgoFromString produces, gives the
        // unknown-time label.
        return date == null? "未知时间" : formatTimeAgo(date.getTime());
    }

    public static String formatTimeAgo(long msec) {
        // A time in the future gives a negative count and so falls into the first branch.
        long sec = (System.currentTimeMillis() - msec) / 1000;
        long min = sec / 60;
        long hour = sec / 3600;
        Calendar tar = Calendar.getInstance();
        tar.setTimeInMillis(msec);
        Calendar now = Calendar.getInstance();

        // Example: 90 minutes ago gives min 90 and hour 1, so the label is "1小时前"; hours are shown
        // up to six hours back, or for any earlier time today.
        if (sec < 60) {
            return "刚刚";
        } else if (min < 60) {
            return String.format("%s分钟前", min);
        } else if (min < 6 * 60) {
            return String.format("%s小时前", hour);
        } else if (tar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && tar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return String.format("%s小时前", hour);
        } else if (tar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && tar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)-1) {
            return String.format("昨天%s", timeFormat.format(msec));
        } else if (tar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && tar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)-2) {
            return String.format("前天%s", timeFormat.format(msec));
        } else {
            return monthDayFormat.format(msec);
        }
    }

    public static String formatTimeAgoFromString(String timeString) {
        Date date = parseDate(timeString, null);
        return formatTimeAgo(date);
    }
    
    public static Date parseDate(String dateString, DateFormat format) {
        if (format == null) {
            format = TimeUtils.fullFormat;
        }
    	// On a parse failure the stack trace is printed and null is returned.
    	Date date = null;
		try {
			date = format.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return date;
    }
}
