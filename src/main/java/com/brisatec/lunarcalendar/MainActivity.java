/*
 * Shows one year as twelve month grids. Each cell holds the Gregorian day and a lunar label
 * computed with ICU's ChineseCalendar, or a Korean holiday name where one applies. onCreate binds
 * the views and the banner ad, fills the three lookup tables, then calls startLoading and
 * readMonth for months 1 to 12. Each readMonth builds that month's cell data, gives its grid a new
 * GridAdapter and increments the shared complete counter; the twelfth call runs endLoading. The
 * year buttons change the shared year and repeat the same sequence. AppTask holds the same
 * month-building steps, split between a background thread and the main thread.
 */
package com.brisatec.lunarcalendar;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ibm.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MainActivity extends AppCompatActivity {


    /**
     * Reassigned with a fresh Calendar at the start of every month build, so it only holds the
     * month most recently built.
     */
    private Calendar mCal;

    GridAdapter gridAdapter;
    /**
     * One adapter per month. readMonth and AppTask pick the field to fill by comparing the passed
     * grid with gridView1 to gridView12, so each grid's identity decides which adapter it
     * receives.
     */
    GridAdapter gridAdapter1;
    GridAdapter gridAdapter2;
    GridAdapter gridAdapter3;
    GridAdapter gridAdapter4;
    GridAdapter gridAdapter5;
    GridAdapter gridAdapter6;
    GridAdapter gridAdapter7;
    GridAdapter gridAdapter8;
    GridAdapter gridAdapter9;
    GridAdapter gridAdapter10;
    GridAdapter gridAdapter11;
    GridAdapter gridAdapter12;

    /**
     * Grid views for January to December, in order. The number in each name matches the month
     * passed with it to readMonth.
     */
    ExpandableHeightGridView gridView1;
    ExpandableHeightGridView gridView2;
    ExpandableHeightGridView gridView3;
    ExpandableHeightGridView gridView4;
    ExpandableHeightGridView gridView5;
    ExpandableHeightGridView gridView6;
    ExpandableHeightGridView gridView7;
    ExpandableHeightGridView gridView8;
    ExpandableHeightGridView gridView9;
    ExpandableHeightGridView gridView10;
    ExpandableHeightGridView gridView11;
    ExpandableHeightGridView gridView12;

    ScrollView sv;
    LinearLayout llLoading,llMain;

    ImageButton imgbPrevMoveYear, imgbNextMoveYear;
    /**
     * Set from Util in onCreate before any month is built; getView compares them with each cell to
     * mark the current day.
     */
    int todayYear, todayMonth, todayDay;
    /**
     * The year on screen. prevMoveYear and nextMoveYear change it by one before rebuilding all
     * twelve months.
     */
    int year;
    /**
     * Number of months finished since the last startLoading. Each month build adds one, and
     * reaching 12 calls endLoading, so the count must be reset before every round of twelve.
     */
    int complete = 0;
    int tmpForDay1 = 0,tmpForDay2 = 0,tmpForDay3 = 0,tmpForDay4 = 0,tmpForDay5 = 0,tmpForDay6 = 0,tmpForDay7 = 0
            ,tmpForDay8 = 0, tmpForDay9 = 0, tmpForDay10 = 0, tmpForDay11 = 0, tmpForDay12 = 0;

    /**
     * True from startLoading until endLoading; prevMoveYear and nextMoveYear return early while it
     * is set.
     */
    boolean isLoading = false;

    TextView txvMon, txvTue, txvWen, txvThu, txvFri, txvSat, txvSun;
    TextView txvToolbar;

    /**
     * Gregorian holidays keyed by zero-padded month and day, e.g. "0815", the same form readMonth
     * builds with two %02d parts.
     */
    HashMap<String, String> solarHoliday;
    /**
     * Lunar holidays keyed by the MMDD string from getLunarDay02dFormat. An empty value marks a
     * holiday day that keeps its numeric lunar label; a non-empty value replaces the label.
     */
    HashMap<String, String> lunarHoliday;
    /**
     * Fixed lunar labels keyed by year, month and day joined without padding, e.g. 2020, 3, 9
     * becomes "202039". getLunarDay checks it before its own result.
     */
    HashMap<String, String> modifyLunarDay;
    BlockingQueue workQueue;

    /**
     * Cell data for each month, filled again in place on every build and handed by reference to
     * that month's adapter.
     */
    ArrayList<CalendarData> calendarData1 = new ArrayList<>();
    ArrayList<CalendarData> calendarData2 = new ArrayList<>();
    ArrayList<CalendarData> calendarData3 = new ArrayList<>();
    ArrayList<CalendarData> calendarData4 = new ArrayList<>();
    ArrayList<CalendarData> calendarData5 = new ArrayList<>();
    ArrayList<CalendarData> calendarData6 = new ArrayList<>();
    ArrayList<CalendarData> calendarData7 = new ArrayList<>();
    ArrayList<CalendarData> calendarData8 = new ArrayList<>();
    ArrayList<CalendarData> calendarData9 = new ArrayList<>();
    ArrayList<CalendarData> calendarData10 = new ArrayList<>();
    ArrayList<CalendarData> calendarData11 = new ArrayList<>();
    ArrayList<CalendarData> calendarData12 = new ArrayList<>();

    // 배너 광고
    private AdView mAdView;
    /**
     * Holds the banner. loadBanner sets its height from the chosen ad size.
     */
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fixes the screen to portrait, so the banner width computed from the display stays
        // matched to the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        gridView1 = findViewById(R.id.gridview_1);
        gridView2 = findViewById(R.id.gridview_2);
        gridView3 = findViewById(R.id.gridview_3);
        gridView4 = findViewById(R.id.gridview_4);
        gridView5 = findViewById(R.id.gridview_5);
        gridView6 = findViewById(R.id.gridview_6);
        gridView7 = findViewById(R.id.gridview_7);
        gridView8 = findViewById(R.id.gridview_8);
        gridView9 = findViewById(R.id.gridview_9);
        gridView10 = findViewById(R.id.gridview_10);
        gridView11 = findViewById(R.id.gridview_11);
        gridView12 = findViewById(R.id.gridview_12);

        sv = findViewById(R.id.sv);
        llLoading = findViewById(R.id.ll_loading);
        llMain = findViewById(R.id.ll_main);

        imgbPrevMoveYear = findViewById(R.id.imgb_left);
        imgbNextMoveYear = findViewById(R.id.imgb_right);

        txvMon = findViewById(R.id.mon);
        txvTue = findViewById(R.id.tue);
        txvWen = findViewById(R.id.wen);
        txvThu = findViewById(R.id.thu);
        txvFri = findViewById(R.id.fri);
        txvSat = findViewById(R.id.sat);
        txvSun = findViewById(R.id.sun);
        // One font asset, loaded once and shared by the seven weekday headers and the toolbar
        // title.
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/melona.ttf");

        txvMon.setTypeface(tf1);
        txvTue.setTypeface(tf1);
        txvWen.setTypeface(tf1);
        txvThu.setTypeface(tf1);
        txvFri.setTypeface(tf1);
        txvSat.setTypeface(tf1);
        txvSun.setTypeface(tf1);

        txvToolbar = findViewById(R.id.txv_toolbar);
        txvToolbar.setTypeface(tf1);


        // 배너 광고
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The ad SDK is initialised with an empty completion listener, so the banner is created
        // and its load started here without waiting for it.
        adContainerView = findViewById(R.id.ad_view_container);
        // The AdView is made in code and added to its container before loadBanner, which needs
        // both mAdView and the container's layout params.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(mAdView);

        loadBanner();

        workQueue = new LinkedBlockingQueue(100);


        // Takes the current year by formatting the present time with the "yyyy" pattern and
        // parsing the digits back to an int.
        String DATE_FORMAT_YEAR = "yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YEAR, Locale.KOREA);
        Date currentTime = new Date();
        year = Integer.parseInt(sdf.format(currentTime));
        // The toolbar shows the year followed by the Korean year suffix; both year buttons refresh
        // it the same way.
        txvToolbar.setText(year + "년");

        // The holiday and correction tables must exist before the first readMonth, because every
        // cell lookup reads them.
        putSolarHoliday();
        putLunarHoliday();
        putModifyLunarDay();

        // The today fields are set before the adapters are made, because getView compares each
        // cell with them.
        todayYear = Util.getTodayYear();
        todayMonth = Util.getTodayMonth();
        todayDay = Util.getTodayDay();
        // startLoading sets complete to 0. The twelve synchronous readMonth calls then each add
        // one, and the December call reaches 12 and shows the main layout.
        startLoading();
        readMonth(gridView1, year, 1, calendarData1);
        readMonth(gridView2, year, 2, calendarData2);
        readMonth(gridView3, year, 3, calendarData3);
        readMonth(gridView4, year, 4, calendarData4);
        readMonth(gridView5, year, 5, calendarData5);
        readMonth(gridView6, year, 6, calendarData6);
        readMonth(gridView7, year, 7, calendarData7);
        readMonth(gridView8, year, 8, calendarData8);
        readMonth(gridView9, year, 9, calendarData9);
        readMonth(gridView10, year, 10, calendarData10);
        readMonth(gridView11, year, 11, calendarData11);
        readMonth(gridView12, year, 12, calendarData12);
        // Logs today's day number under the "lunarcal" tag.
        Log.i("lunarcal", "오늘 날짜 = " + Util.getTodayDay());

        // Both arrow buttons only delegate. The loading guard lives in the move methods.
        imgbPrevMoveYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prevMoveYear();
            }
        });

        imgbNextMoveYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMoveYear();
            }
        });

    }


    ////////////////////////////////////
    // 이전년도로 이동 메서드
    ////////////////////////////////////
    public void prevMoveYear(){
        // Ignores the press while the loading panel is visible or a rebuild is marked in progress,
        // so year and complete stay in step with the grids.
        if(llLoading.getVisibility() == View.VISIBLE || isLoading == true){
            return;
        }
        // The year changes before startLoading and the rebuild, so the toolbar and all twelve
        // grids show the same new year.
        --year;
        txvToolbar.setText(year + "년");
        startLoading();
        readMonth(gridView1, year, 1, calendarData1);
        readMonth(gridView2, year, 2, calendarData2);
        readMonth(gridView3, year, 3, calendarData3);
        readMonth(gridView4, year, 4, calendarData4);
        readMonth(gridView5, year, 5, calendarData5);
        readMonth(gridView6, year, 6, calendarData6);
        readMonth(gridView7, year, 7, calendarData7);
        readMonth(gridView8, year, 8, calendarData8);
        readMonth(gridView9, year, 9, calendarData9);
        readMonth(gridView10, year, 10, calendarData10);
        readMonth(gridView11, year, 11, calendarData11);
        readMonth(gridView12, year, 12, calendarData12);
    }


    //////////////////////////////
    // 다음년도로 이동 메서드
    /////////////////////////////
    public void nextMoveYear(){
        // Same guard as prevMoveYear, with a log line when a press is ignored.
        if(llLoading.getVisibility() == View.VISIBLE || isLoading == true){
            Log.i("lunarcal", "return");
            return;
        }
        // Mirrors prevMoveYear in the other direction. Months are rebuilt in order 1 to 12, and
        // the last one ends the loading state.
        ++year;
        txvToolbar.setText(year + "년");
        startLoading();
        readMonth(gridView1, year, 1, calendarData1);
        readMonth(gridView2, year, 2, calendarData2);
        readMonth(gridView3, year, 3, calendarData3);
        readMonth(gridView4, year, 4, calendarData4);
        readMonth(gridView5, year, 5, calendarData5);
        readMonth(gridView6, year, 6, calendarData6);
        readMonth(gridView7, year, 7, calendarData7);
        readMonth(gridView8, year, 8, calendarData8);
        readMonth(gridView9, year, 9, calendarData9);
        readMonth(gridView10, year, 10, calendarData10);
        readMonth(gridView11, year, 11, calendarData11);
        readMonth(gridView12, year, 12, calendarData12);
    }


    ////////////////////////////////////////////
    // 음력 구해주는 메서드
    ////////////////////////////////////////////
    public String getLunarDay(int year, int month, int day){
        // Converts a Gregorian date to the Chinese lunisolar calendar by passing the instant
        // through a java.util.Calendar that keeps its current time of day; only year, month and
        // date are overwritten.
        ChineseCalendar cc = new ChineseCalendar();
        Calendar cal = Calendar.getInstance();

        // java.util.Calendar is lenient by default, so a day of 0 or below rolls back into the
        // previous month. readMonth passes such days for its leading blank cells.
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, day);
        cc.setTimeInMillis(cal.getTimeInMillis());
        // ICU's MONTH field is zero-based, hence the +1. A leap month has the same MONTH value as
        // the month it follows, so the two get the same number here.
        int lunarMonth = cc.get(ChineseCalendar.MONTH) + 1;
        int lunarDay = cc.get(ChineseCalendar.DAY_OF_MONTH);

        // 2020년 5월 30일 데이터 보정
        if(year == 2020 && month == 5 && day == 30){
            // This one date gets the marker "a1" in place of a computed label. readMonth checks
            // for that marker when the date falls on a named lunar holiday.
            return "a1";
        }

        // 2020년 음력 2월 1일부터 2월 29일까지 데이터 보정
        if(modifyLunarDay.containsKey(String.valueOf(year) + month + day)){
            // A table hit wins over the ICU result. For example 2020, 3, 23 builds the key
            // "2020323" and returns "2.29".
            return modifyLunarDay.get(String.valueOf(year) + month + day);
        }

        // 음력 날짜 공통부분.
        return lunarMonth + "." + lunarDay;
    }

    ////////////////////////////////////////////
    // 음력 구해주는 메서드 월, 일을 두 자리로 변경
    ////////////////////////////////////////////
    public String getLunarDay02dFormat(int year, int month, int day){
        // Runs the same conversion as getLunarDay but returns a fixed-width key for lunarHoliday,
        // e.g. lunar 4.8 gives "0408". It does not consult modifyLunarDay, so holiday keys always
        // come from ICU's values.
        ChineseCalendar cc = new ChineseCalendar();
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, day);
        cc.setTimeInMillis(cal.getTimeInMillis());
        int lunarMonth = cc.get(ChineseCalendar.MONTH) + 1;
        int lunarDay = cc.get(ChineseCalendar.DAY_OF_MONTH);
        // The 12th month may end on 12.29; its last day is keyed "1230", the day before 설날.
        if (lunarMonth == 12 && lunarDay == cc.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)) {
            // getActualMaximum gives the length of the current lunar month, so both a 29-day and a
            // 30-day twelfth month map their last day to 30.
            lunarDay = 30;
        }


        // 음력 날짜 공통부분.
        return String.format("%02d", lunarMonth) + String.format("%02d", lunarDay);
    }


    ////////////////////////////////////////////
    // 각종 데이터 보정 메서드
    ////////////////////////////////////////////
    public void putModifyLunarDay(){
        // A fresh map on each call, so calling this again replaces the table. Keys must be built
        // exactly like getLunarDay's lookup: year, month and day as unpadded decimal strings.
        modifyLunarDay = new HashMap<>();
        // The run of keys covers one span of Gregorian days and gives each a fixed month.day label
        // that getLunarDay returns in place of its computed one.
        modifyLunarDay.put("2020" + "2" + "23", "1.30");

        modifyLunarDay.put("2020" + "2" + "24", "2.1");
        modifyLunarDay.put("2020" + "2" + "25", "2.2");
        modifyLunarDay.put("2020" + "2" + "26", "2.3");
        modifyLunarDay.put("2020" + "2" + "27", "2.4");
        modifyLunarDay.put("2020" + "2" + "28", "2.5");
        modifyLunarDay.put("2020" + "2" + "29", "2.6");
        modifyLunarDay.put("2020" + "3" + "1", "2.7");
        modifyLunarDay.put("2020" + "3" + "2", "2.8");
        modifyLunarDay.put("2020" + "3" + "3", "2.9");
        modifyLunarDay.put("2020" + "3" + "4", "2.10");
        modifyLunarDay.put("2020" + "3" + "5", "2.11");
        modifyLunarDay.put("2020" + "3" + "6", "2.12");
        modifyLunarDay.put("2020" + "3" + "7", "2.13");
        modifyLunarDay.put("2020" + "3" + "8", "2.14");
        modifyLunarDay.put("2020" + "3" + "9", "2.15");
        modifyLunarDay.put("2020" + "3" + "10", "2.16");
        modifyLunarDay.put("2020" + "3" + "11", "2.17");
        modifyLunarDay.put("2020" + "3" + "12", "2.18");
        modifyLunarDay.put("2020" + "3" + "13", "2.19");
        modifyLunarDay.put("2020" + "3" + "14", "2.20");
        modifyLunarDay.put("2020" + "3" + "15", "2.21");
        modifyLunarDay.put("2020" + "3" + "16", "2.22");
        modifyLunarDay.put("2020" + "3" + "17", "2.23");
        modifyLunarDay.put("2020" + "3" + "18", "2.24");
        modifyLunarDay.put("2020" + "3" + "19", "2.25");
        modifyLunarDay.put("2020" + "3" + "20", "2.26");
        modifyLunarDay.put("2020" + "3" + "21", "2.27");
        modifyLunarDay.put("2020" + "3" + "22", "2.28");
        modifyLunarDay.put("2020" + "3" + "23", "2.29");
    }


    ////////////////////////////////////////////
    // 양력 휴일 담는 메서드
    ////////////////////////////////////////////
    public void putSolarHoliday(){
        // 양력 휴일 담기
        // 예 map.containsKey("0815")
        solarHoliday = new HashMap<>();
        // Keys use zero-padded month and day; an unpadded key such as "815" would never match
        // readMonth's lookup.
        solarHoliday.put("0101", "신정");
        solarHoliday.put("0301", "3.1절");

        solarHoliday.put("0505", "어린이날");
        solarHoliday.put("0606", "현충일");

        solarHoliday.put("0815", "광복절");

        solarHoliday.put("1003", "개천절");
        solarHoliday.put("1009", "한글날");

        solarHoliday.put("1225", "성탄절");

    }

    ////////////////////////////////////////////
    // 음력 휴일 담는 메서드
    ////////////////////////////////////////////
    public void putLunarHoliday(){
        // Keys are lunar MMDD strings in the form getLunarDay02dFormat produces.
        lunarHoliday = new HashMap<>();

        // "1230" is the key getLunarDay02dFormat gives for the last day of the twelfth month. With
        // "0102" it makes the days around the named day holidays without replacing their lunar
        // label.
        lunarHoliday.put("1230", "");
        lunarHoliday.put("0101", "설날");
        lunarHoliday.put("0102", "");

        // Named entries replace the cell's lunar label with the holiday name in readMonth.
        lunarHoliday.put("0408", "석가탄신일");

        // The days on either side of the named day carry empty names, so they are coloured as
        // holidays but keep their lunar date.
        lunarHoliday.put("0814", "");
        lunarHoliday.put("0815", "추석");
        lunarHoliday.put("0816", "");
    }

    ///////////////////////////////////////
    // 로딩중 끌 때 처리 메서드
    //////////////////////////////////////
    public void endLoading(){
        // Called only when complete reaches 12. It shows the grids and clears isLoading, which
        // re-enables the year buttons.
        llMain.setVisibility(View.VISIBLE);

        llLoading.setVisibility(View.GONE);
        isLoading = false;

        Log.i("lunarcal", "endLoading");
    }


    ///////////////////////////////////////
    // 로딩중 켤 때 처리 메서드 
    //////////////////////////////////////
    public void startLoading(){
        // Must run before each round of twelve month builds. It resets the counter that endLoading
        // depends on and hides the grids while they are rebuilt.
        isLoading = true;
        Log.i("lunarcal", "startLoading");
        complete = 0;
        llMain.setVisibility(View.GONE);
        llLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one month on the calling thread in four steps: blank cells up to the weekday of the
     * 1st, one cell per day, a lunar or holiday label for each cell, and a new adapter on the
     * given grid. It then adds one to complete.
     */
    public void readMonth(ExpandableHeightGridView ex, int year, int month, ArrayList<CalendarData> calendarData) {
        int tmpForDay = 0;

        final List<String> list = new ArrayList<>();
        list.clear();
        calendarData.clear();
        mCal = Calendar.getInstance();
        // Points at the 1st of the month. Calendar months are zero-based, so month - 1.
        mCal.set(year, month - 1, 1);

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and dayNum - 1 blank cells are added,
        // so the grid's first column is Sunday. A 1st falling on Wednesday (4) gives 3 blanks.
        int dayNum = mCal.get(Calendar.DAY_OF_WEEK);
        for (int i = 1; i < dayNum; i++) {
            list.add("");
            calendarData.add(new CalendarData("", "", 10));
        }
        // The number of leading blanks; it converts a cell index to a day number here and in
        // getView.
        tmpForDay = list.size();
        mCal.set(Calendar.MONTH, mCal.get(Calendar.MONTH));
        // The counter is incremented inside the body, so the cells read "1" to the month's length,
        // e.g. "1" to "30" for a 30-day month.
        for (int i = 0; i < mCal.getActualMaximum(Calendar.DAY_OF_MONTH); ) {
            list.add(++i + "");
            // The list of strings and calendarData grow together, so positions in the two always
            // refer to the same cell.
            calendarData.add(new CalendarData(i + "", "", 10));
        }


        for (int i = 0; i < calendarData.size(); i++) {
            // Maps a cell index to a day of the month. With 3 blanks, index 3 gives day 1 and
            // index 0 gives day -2, a date in the previous month because Calendar is lenient.
            int dataDay = i - tmpForDay + 1;
            String lunarLabel = getLunarDay(year, month, dataDay);
            // Every cell first gets its lunar label. The steps below may replace it with a holiday
            // name or clear it.
            calendarData.get(i).setLunarDay(lunarLabel);

            String lunarKey = getLunarDay02dFormat(year, month, dataDay);

            if (lunarHoliday.containsKey(lunarKey)) {
                // An empty holiday name keeps the numeric label; the cell is still coloured below.
                if (lunarHoliday.get(lunarKey).equals("")) {
                    calendarData.get(i).setLunarDay(lunarLabel);
                } else {
                    calendarData.get(i).setLunarDay(lunarHoliday.get(lunarKey));

                    if (lunarLabel.equals("a1")) {
                        // For the date getLunarDay marks with "a1", the label becomes "4.8" and
                        // the rest of the loop body is skipped, so neither the holiday colour nor
                        // the solar holiday check is applied to that cell.
                        calendarData.get(i).setLunarDay("4.8");
                        continue;
                    }
                }
                // Colour code 11 is what getView reads to paint the day number red.
                calendarData.get(i).setColor(11);
            }

            // Clears the label on leading blank cells, which were still given one from the
            // previous month's dates.
            if (calendarData.get(i).getSolarDay().equals("")) {
                calendarData.get(i).setLunarDay("");
            }

            // Checked after the lunar steps, so a Gregorian holiday name wins when both apply.
            // Blank cells have days of 0 or below and build keys such as "03-2", which match no
            // entry.
            if (solarHoliday.containsKey(String.format("%02d", month) + String.format("%02d", dataDay))) {
                calendarData.get(i).setLunarDay(solarHoliday.get(String.format("%02d", month) + String.format("%02d", dataDay)));
                calendarData.get(i).setColor(11);
            }

        }


        // The adapter field is chosen by grid identity. A grid that is none of the twelve fields
        // gets no adapter, and the matching setAdapter chain below does nothing for it.
        if (ex == gridView1) {
            // gridAdapter
            gridAdapter1 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
        } else if (ex == gridView2) {
            // gridAdapter
            gridAdapter2 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
        } else if (ex == gridView3) {
            // gridAdapter
            gridAdapter3 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
        } else if (ex == gridView4) {
            // gridAdapter
            gridAdapter4 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
        } else if (ex == gridView5) {
            // gridAdapter
            gridAdapter5 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
        } else if (ex == gridView6) {
            // gridAdapter
            gridAdapter6 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
        } else if (ex == gridView7) {
            // gridAdapter
            gridAdapter7 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
        } else if (ex == gridView8) {
            // gridAdapter
            gridAdapter8 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
        } else if (ex == gridView9) {
            // gridAdapter
            gridAdapter9 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
        } else if (ex == gridView10) {
            // gridAdapter
            gridAdapter10 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
        } else if (ex == gridView11) {
            // gridAdapter
            gridAdapter11 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
        } else if (ex == gridView12) {
            // gridAdapter
            gridAdapter12 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
        }

        if (ex == gridView1) {
            ex.setAdapter(gridAdapter1);
        } else if (ex == gridView2) {
            ex.setAdapter(gridAdapter2);
        } else if (ex == gridView3) {
            ex.setAdapter(gridAdapter3);
        } else if (ex == gridView4) {
            ex.setAdapter(gridAdapter4);
        } else if (ex == gridView5) {
            ex.setAdapter(gridAdapter5);
        } else if (ex == gridView6) {
            ex.setAdapter(gridAdapter6);
        } else if (ex == gridView7) {
            ex.setAdapter(gridAdapter7);
        } else if (ex == gridView8) {
            ex.setAdapter(gridAdapter8);
        } else if (ex == gridView9) {
            ex.setAdapter(gridAdapter9);
        } else if (ex == gridView10) {
            ex.setAdapter(gridAdapter10);
        } else if (ex == gridView11) {
            ex.setAdapter(gridAdapter11);
        } else if (ex == gridView12) {
            ex.setAdapter(gridAdapter12);
        }
        // Disabling the grid turns off its item clicks; the calendar is display-only.
        ex.setExpanded(true);
        ex.setEnabled(false);

        // The final readMonth of a round brings complete to 12, which shows the grids again.
        complete++;
        if (complete == 12) {
            endLoading();
        }
    }

    /**
     * Does readMonth's work in two phases. doInBackground builds the cells and the adapter off the
     * main thread, and onPostExecute attaches the adapter and counts the month on the main thread.
     */
    class AppTask extends AsyncTask<AsyncPassParams, Void, ExpandableHeightGridView> {

        // 백그라운드 (1)
        @Override
        protected ExpandableHeightGridView doInBackground(AsyncPassParams... params) {
            int tmpForDay = 0;

            // Only the first parameter object is read; it supplies the grid, year, month and the
            // list to fill.
            ExpandableHeightGridView ex = params[0].gridView;
            int year = params[0].year;
            int month = params[0].month;
            ArrayList<CalendarData> calendarData = params[0].calendarData;

            final List<String> list = new ArrayList<>();
            list.clear();
            calendarData.clear();
            // Writes the shared mCal field and the caller's list from the background thread.
            mCal = Calendar.getInstance();
            mCal.set(year, month - 1, 1);

            int dayNum = mCal.get(Calendar.DAY_OF_WEEK);
            for (int i = 1; i < dayNum; i++) {
                list.add("");
                calendarData.add(new CalendarData("", "", 10));
            }
            tmpForDay = list.size();
            mCal.set(Calendar.MONTH, mCal.get(Calendar.MONTH));
            for (int i = 0; i < mCal.getActualMaximum(Calendar.DAY_OF_MONTH); ) {
                list.add(++i + "");
                calendarData.add(new CalendarData(i + "", "", 10));
            }


            // The label, holiday and colour steps are identical to those in readMonth, so a change
            // to one must be made to both.
            for (int i = 0; i < calendarData.size(); i++) {
                int dataDay = i - tmpForDay + 1;
                String lunarLabel = getLunarDay(year, month, dataDay);
                calendarData.get(i).setLunarDay(lunarLabel);

                String lunarKey = getLunarDay02dFormat(year, month, dataDay);

                if (lunarHoliday.containsKey(lunarKey)) {
                    if (lunarHoliday.get(lunarKey).equals("")) {
                        calendarData.get(i).setLunarDay(lunarLabel);
                    } else {
                        calendarData.get(i).setLunarDay(lunarHoliday.get(lunarKey));

                        if (lunarLabel.equals("a1")) {
                            calendarData.get(i).setLunarDay("4.8");
                            continue;
                        }
                    }
                    calendarData.get(i).setColor(11);
                }

                if (calendarData.get(i).getSolarDay().equals("")) {
                    calendarData.get(i).setLunarDay("");
                }

                if (solarHoliday.containsKey(String.format("%02d", month) + String.format("%02d", dataDay))) {
                    calendarData.get(i).setLunarDay(solarHoliday.get(String.format("%02d", month) + String.format("%02d", dataDay)));
                    calendarData.get(i).setColor(11);
                }

            }


            // The adapter is stored in the month's field here and attached to the grid only in
            // onPostExecute.
            if (ex == gridView1) {
                // gridAdapter
                gridAdapter1 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
            } else if (ex == gridView2) {
                // gridAdapter
                gridAdapter2 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
            } else if (ex == gridView3) {
                // gridAdapter
                gridAdapter3 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
            } else if (ex == gridView4) {
                // gridAdapter
                gridAdapter4 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
            } else if (ex == gridView5) {
                // gridAdapter
                gridAdapter5 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
            } else if (ex == gridView6) {
                // gridAdapter
                gridAdapter6 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
            } else if (ex == gridView7) {
                // gridAdapter
                gridAdapter7 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
            } else if (ex == gridView8) {
                // gridAdapter
                gridAdapter8 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
            } else if (ex == gridView9) {
                // gridAdapter
                gridAdapter9 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
            } else if (ex == gridView10) {
                // gridAdapter
                gridAdapter10 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
            } else if (ex == gridView11) {
                // gridAdapter
                gridAdapter11 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
            } else if (ex == gridView12) {
                // gridAdapter
                gridAdapter12 = new GridAdapter(getApplicationContext(), list, month, year, tmpForDay, calendarData);
            }

            // Returns the grid so onPostExecute can find its adapter field by the same identity
            // comparison.
            return ex;
        }

        // 메인 쓰레드 (3) 백그라운드가 무사히 완료되었을 경우
        @Override
        protected void onPostExecute(ExpandableHeightGridView ex) {
            // Runs on the main thread, where view calls are allowed. It attaches the adapter built
            // in the background.
            if (ex == gridView1) {
                ex.setAdapter(gridAdapter1);
            } else if (ex == gridView2) {
                ex.setAdapter(gridAdapter2);
            } else if (ex == gridView3) {
                ex.setAdapter(gridAdapter3);
            } else if (ex == gridView4) {
                ex.setAdapter(gridAdapter4);
            } else if (ex == gridView5) {
                ex.setAdapter(gridAdapter5);
            } else if (ex == gridView6) {
                ex.setAdapter(gridAdapter6);
            } else if (ex == gridView7) {
                ex.setAdapter(gridAdapter7);
            } else if (ex == gridView8) {
                ex.setAdapter(gridAdapter8);
            } else if (ex == gridView9) {
                ex.setAdapter(gridAdapter9);
            } else if (ex == gridView10) {
                ex.setAdapter(gridAdapter10);
            } else if (ex == gridView11) {
                ex.setAdapter(gridAdapter11);
            } else if (ex == gridView12) {
                ex.setAdapter(gridAdapter12);
            }
            ex.setExpanded(true);
            ex.setEnabled(false);

            // Counts toward the same total as readMonth, so a round of twelve AppTask runs also
            // ends in endLoading.
            complete++;
            if (complete == 12) {
                endLoading();
            }
        }
    }

    //GridView 기본 어댑터 (월 그리드뷰 아님. 날짜)
    private class GridAdapter extends BaseAdapter {
        /**
         * The strings only set the cell count; the text shown comes from mCalendarData at the same
         * position.
         */
        private final List<String> list;
        private final LayoutInflater inflater;
        /**
         * Number of leading blank cells, used to turn a position back into a day of the month.
         */
        public int tmpForDay;
        int year = 0;
        int month = 0;
        ArrayList<CalendarData> mCalendarData;

        /**
         * Keeps the given list objects rather than copies, so the month's calendarData list is the
         * same instance the activity fills again on the next build.
         */
        public GridAdapter(Context context, List<String> list, int month, int year, int tmpForDay, ArrayList<CalendarData> calendarData) {
            this.list = list;
            // Inflates the cell layout through the context's layout inflater service.
            this.inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            this.month = month;
            this.tmpForDay = tmpForDay;
            this.year = year;
            this.mCalendarData = calendarData;
        }

        @Override
        public int getCount() {
            // Equal to the number of cells in mCalendarData, because both lists are filled
            // together.
            return list.size();
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Cached references to a cell's views, stored in the view's tag so a recycled view skips
         * findViewById.
         */
        public class Viewholder {
            LinearLayout customGridViewItemLinear;
            TextView txvGvDayDisp;
            TextView txvGvLunarDayDisp;

            public LinearLayout getCustomGridViewItemLinear() {
                return customGridViewItemLinear;
            }

            public TextView getTxvGvDayDisp() {
                return txvGvDayDisp;
            }

            public TextView getTxvGvLunarDayDisp() {
                return txvGvLunarDayDisp;
            }


            public void setCustomGridViewItemLinear(LinearLayout customGridViewItemLinear) {
                this.customGridViewItemLinear = customGridViewItemLinear;
            }

            public void setTxvGvDayDisp(TextView txvGvDayDisp) {
                this.txvGvDayDisp = txvGvDayDisp;
            }

            public void setTxvGvLunarDayDisp(TextView txvGvLunarDayDisp) {
                this.txvGvLunarDayDisp = txvGvLunarDayDisp;
            }
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View view = convertView;
            Viewholder holder = null;

            // view가 없는 경우, 새로 생성.
            if (view == null) {
                // Inflates without attaching; the grid adds the returned view itself.
                view = inflater.inflate(R.layout.item_calendar_gridview, parent, false);

                holder = new Viewholder();
                holder.setCustomGridViewItemLinear(view.findViewById(R.id.linear));
                holder.setTxvGvDayDisp(view.findViewById(R.id.txv_gv_day_disp));
                holder.setTxvGvLunarDayDisp(view.findViewById(R.id.txv_gv_lunar_disp));

                // The font asset is loaded each time a new cell view is inflated; recycled views
                // keep the one they already have.
                Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/louis_george_cafe_bold.ttf");
                holder.getTxvGvDayDisp().setTypeface(tf1);
                holder.getTxvGvLunarDayDisp().setTypeface(tf1);
                view.setTag(holder);
            } else {
                // A recycled view already carries the holder that was set when it was created.
                holder = (Viewholder) view.getTag();
            }
            // holder에는 항목 레이아웃 안의 뷰들이 담겨 있음.
            holder.getTxvGvDayDisp().setText(mCalendarData.get(position).getSolarDay());
            // The lunar line shows whatever readMonth left there: a lunar date, a holiday name or
            // empty.
            holder.getTxvGvLunarDayDisp().setText(mCalendarData.get(position).getLunarDay());

            // 현재 날에 음영을 주는 부분.
            if (year == todayYear && month == todayMonth && position - tmpForDay + 1 == todayDay) {
                // Position to day uses the same formula as readMonth. With 3 leading blanks,
                // position 12 is day 10, which is highlighted if year, month and day all match
                // today.
                holder.getTxvGvDayDisp().setBackgroundResource(R.drawable.today);
                holder.getTxvGvDayDisp().setTextColor(Color.WHITE);
                holder.getTxvGvDayDisp().setPaintFlags(holder.getTxvGvDayDisp().getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            } else if (position % 7 == 0 || mCalendarData.get(position).getColor() == 11) {
                // Today keeps its white number. The grid starts on Sunday, so column 0 is Sunday
                // and column 6 is Saturday. Holiday colour 11 takes priority over the Saturday blue.
                holder.getTxvGvDayDisp().setTextColor(Color.RED);
            } else if (position % 7 == 6) {
                // Column 6 is Saturday; it is only blue when the cell is not today and not a
                // holiday.
                holder.getTxvGvDayDisp().setTextColor(Color.BLUE);
            } else {
                // Ordinary weekdays get a fixed grey.
                holder.getTxvGvDayDisp().setTextColor(Color.parseColor("#646464"));
            }

            // The same view instance is reused for later positions, so each branch above sets its
            // own text colour.
            return view;
        }
    }

    ////////////////////////////////////////
    // 배너 광고 로드
    ////////////////////////////////////////
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the ad size with screen width.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        mAdView.setAdSize(adSize);

        // Update the layout height of the layout to the values of the ad container.
        ViewGroup.LayoutParams params = adContainerView.getLayoutParams();
        // The adaptive size's height is in dp; applyDimension turns it into pixels for this
        // display so the container reserves the banner's full height.
        params.height =
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                adSize.getHeight(),
                                getResources().getDisplayMetrics());
        // Layout params must be set again for the changed height to be applied.
        adContainerView.setLayoutParams(params);

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }


    ////////////////////////////////////////
    // 배너 광고 사이즈 얻기.
    ////////////////////////////////////////
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        // Reads the default display's metrics to find the screen width available for the banner.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, e.g. 1080 px at density 3.0 gives 360 dp, the width unit the
        // adaptive size call expects.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }
}
