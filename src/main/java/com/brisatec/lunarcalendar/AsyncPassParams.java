package com.brisatec.lunarcalendar;

import java.util.ArrayList;

// AppTask에 넘기는 한 달치 작업의 인자.
public class AsyncPassParams {
    ExpandableHeightGridView gridView;
    int year;
    int month;
    ArrayList<CalendarData> calendarData;
}
