/*
 * Formats the current date and time, and parsed date strings, into display text. Month names come
 * from string resources. Hours are rendered in a 12-hour clock with AM/PM, and minutes are always
 * shown as two digits.
 */
package com.selnelia.qr_scanner_pro.Utils;

import android.content.Context;

import com.selnelia.qr_scanner_pro.R;

import java.util.Calendar;

public class UtilsTimeDate {

    public static String getDateABM(Context context) {

        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        // Calendar.MONTH is zero-based, so it needs +1 to become a 1–12 month number. For example,
        // index 2 becomes 3, which is padded to "03".
        month++;

        String rMonth;
        if (month < 10) {
            rMonth = "0" + month;
        } else {
            rMonth = "" + month;
        }

        // Only the month is zero-padded. Day 5 in month 3 gives "03 5, " followed by the year.
        String resultDate = rMonth + " " + day + ", " + year;

        return resultDate;
    }

    public static String getTime12FormatABM() {
        Calendar c = Calendar.getInstance();

        int minute = c.get(Calendar.MINUTE);
        // Calendar.HOUR runs 0–11. Midnight and noon therefore both arrive as 0 and are shown as
        // "12" with AM or PM below.
        int hour = c.get(Calendar.HOUR);
        int amOrPm = c.get(Calendar.AM_PM);
        String ampmText = "AM";
        if (amOrPm == Calendar.AM) {
            ampmText = "AM";
        } else {
            ampmText = "PM";
        }

        String minutestr = minute + "";
        // Pads single-digit minutes so that minute 7 prints as ":07".
        if (minute < 10) {
            minutestr = "0" + minute;
        }

        if (minute == 0) {
            minutestr = "00";
        }

        if (hour == 12) {
            return hour + ":" + minutestr + " " + ampmText;
        } else if (hour == 0) {
            return "12" + ":" + minutestr + " " + ampmText;
        } else {
            return hour + ":" + minutestr + " " + ampmText;
        }
    }

    /**
     * Expects a 1-based month number. Anything outside 1–12 falls through the switch and returns
     * an empty string.
     */
    public static String monthNumberToName(Context context, int monthNumber) {
        String monthName = "";

        switch (monthNumber) {
            case 1:
                monthName = context.getResources().getString(R.string.jan);
                break;
            case 2:
                monthName = context.getResources().getString(R.string.feb);
                break;
            case 3:
                monthName = context.getResources().getString(R.string.mar);
                break;
            case 4:
                monthName = context.getResources().getString(R.string.april);
                break;
            case 5:
                monthName = context.getResources().getString(R.string.may);
                break;
            case 6:
                monthName = context.getResources().getString(R.string.june);
                break;
            case 7:
                monthName = context.getResources().getString(R.string.july);
                break;
            case 8:
                monthName = context.getResources().getString(R.string.aug);
                break;
            case 9:
                monthName = context.getResources().getString(R.string.sep);
                break;
            case 10:
                monthName = context.getResources().getString(R.string.oct);
                break;
            case 11:
                monthName = context.getResources().getString(R.string.nov);
                break;
            case 12:
                monthName = context.getResources().getString(R.string.dec);
                break;
        }
        return monthName;
    }


    /**
     * dateStr must be at least four characters long. The first two characters are the month, the
     * next two the day, and the rest the year. A shorter string makes substring throw before the
     * try is reached.
     */
    public static String numberToDate(Context context, String dateStr) {
        String month = dateStr.substring(0, 2).trim();
        String day = dateStr.substring(2, 4).trim();
        String year = dateStr.substring(4).trim();

        String resultDate = "";
        // If the month characters are not an integer, the catch falls back to "month/day/year"
        // built from the raw pieces.
        try {
            int monthNumber = Integer.parseInt(month);
            String monthName = monthNumberToName(context, monthNumber);
            resultDate = monthName + " " + day + ", " + year;
        } catch (Exception e) {
            e.printStackTrace();
            resultDate = month + "/" + day + "/" + year;
        }

        return resultDate;
    }

    /**
     * Takes a 24-hour hour value. For example, ihour 15 with iminute 5 gives "3:05 PM", 12 gives
     * PM, and 0 gives "12" with AM.
     */
    public static String intToTime12FormatABM(int iminute, int ihour) {

        String minutestr = iminute + "";
        if (iminute < 10) {
            minutestr = "0" + iminute;
        }

        if (iminute == 0) {
            minutestr = "00";
        }

        if (ihour > 12) {
            return ihour - 12 + ":" + minutestr + " PM";
        } else if (ihour == 12) {
            return ihour + ":" + minutestr + " PM";
        } else if (ihour == 0) {
            return "12" + ":" + minutestr + " AM";
        } else {
            return ihour + ":" + minutestr + " AM";
        }
    }
}
