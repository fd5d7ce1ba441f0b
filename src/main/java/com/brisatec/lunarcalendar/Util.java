/*
 * Each method reads one field of today's date from a new default-zone Calendar; getTodayMonth adds
 * one because Calendar.MONTH starts January at zero.
 */
package com.brisatec.lunarcalendar;

import java.util.Calendar;

// 오늘 날짜를 구해주는 메서드 모음. 월은 1부터 12까지.
public class Util {

    public static int getTodayYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getTodayMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getTodayDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
