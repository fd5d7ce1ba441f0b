/*
 * Robolectric tests that launch MainActivity and read its twelve month grids. Helpers find a
 * month's grid by the resource name gridview_N, skip the blank cells before day one, and idle the
 * main looper so work the activity posts has filled the grid. Tests cover the toolbar year, cell
 * counts, labels, colours, today's highlight, banner height, year navigation and the loading
 * guard.
 */
package com.brisatec.lunarcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ibm.icu.util.ChineseCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Day-number colours as the tests expect them: red for Sundays and holidays, blue for
     * Saturdays, grey for other weekdays.
     */
    private static final int RED = Color.parseColor("#FF0000");
    private static final int BLUE = Color.parseColor("#0000FF");
    private static final int GREY = Color.parseColor("#646464");

    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ExpandableHeightGridView grid(int month) {
        return activity.findViewById(
                activity.getResources().getIdentifier("gridview_" + month, "id", activity.getPackageName()));
    }

    /**
     * Blank cells before day one, since DAY_OF_WEEK counts Sunday as 1: 1 January 2020 is a
     * Wednesday, 4, so three blanks.
     */
    private static int blanks(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).get(Calendar.DAY_OF_WEEK) - 1;
    }

    // The day number (R.id.txv_gv_day_disp) or label (R.id.txv_gv_lunar_disp) shown for a date.
    private TextView text(int year, int month, int day, int id) {
        // Runs the tasks queued on the main looper so results the activity posts there reach the
        // grid before its children are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Day d sits at index blanks + d - 1: 5 January 2020 is child 3 + 5 - 1 = 7, and day 0
        // lands on the last blank cell.
        return grid(month).getChildAt(blanks(year, month) + day - 1).findViewById(id);
    }

    private String label(int year, int month, int day) {
        return text(year, month, day, R.id.txv_gv_lunar_disp).getText().toString();
    }

    private int colour(int year, int month, int day) {
        return text(year, month, day, R.id.txv_gv_day_disp).getCurrentTextColor();
    }

    private void tap(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    private void moveTo(int year) {
        // Only one of the two counts is positive; the other makes its loop run zero times, so
        // going from 2025 to 2020 taps left five times.
        tap(R.id.imgb_left, activity.year - year);
        tap(R.id.imgb_right, year - activity.year);
        assertEquals(year + "년", activity.txvToolbar.getText().toString());
    }

    private void assertMonthCells(int year, int month) {
        shadowOf(Looper.getMainLooper()).idle();
        // getActualMaximum gives the real month length, 29 for February 2020, so the grid must
        // hold exactly the blanks and the days, with no trailing cells.
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals(blanks(year, month) + days, grid(month).getChildCount());
    }

    @Test
    public void launchShowsThisYear() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        assertEquals(year + "년", ((TextView) activity.findViewById(R.id.txv_toolbar)).getText().toString());
        for (int month = 1; month <= 12; month++) {
            assertMonthCells(year, month);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.ll_loading).getVisibility());

        // January 2nd is never a holiday: it shows ICU's lunar date.
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, 0, 2, 12, 0).getTime());
        // ICU counts months from zero, so the label is month + 1, a dot and the day, unpadded, as
        // in 12.8.
        assertEquals((lunar.get(ChineseCalendar.MONTH) + 1) + "." + lunar.get(ChineseCalendar.DAY_OF_MONTH),
                label(year, 1, 2));
        assertEquals("신정", label(year, 1, 1));

        int month = now.get(Calendar.MONTH) + 1, day = now.get(Calendar.DAY_OF_MONTH);
        TextView today = text(year, month, day, R.id.txv_gv_day_disp);
        // Today's day number turns white and its background comes from the today drawable;
        // getCreatedFromResId reports which resource built it.
        assertEquals(Color.WHITE, today.getCurrentTextColor());
        assertEquals(R.drawable.today, shadowOf(today.getBackground()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerSizesItsContainer() {
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        // 320 dp wide: the stand-in's banner is 50 dp high, 100 px at xhdpi.
        assertEquals(100, container.getLayoutParams().height);
    }

    @Test
    public void nextAndPreviousMoveTheYear() {
        int year = activity.year;
        // One step forward and two back lands a year before the start; February's cell count shows
        // leap years are handled.
        tap(R.id.imgb_right, 1);
        assertEquals((year + 1) + "년", activity.txvToolbar.getText().toString());
        assertMonthCells(year + 1, 2);
        tap(R.id.imgb_left, 2);
        assertEquals((year - 1) + "년", activity.txvToolbar.getText().toString());
        assertMonthCells(year - 1, 2);
    }

    @Test
    public void tapsWhileLoadingAreIgnored() {
        int year = activity.year;
        // The overlay and the isLoading flag are tried one at a time; neither tap may move the
        // year.
        activity.llLoading.setVisibility(View.VISIBLE);
        tap(R.id.imgb_right, 1);
        activity.llLoading.setVisibility(View.GONE);
        activity.isLoading = true;
        tap(R.id.imgb_left, 1);
        assertEquals(year, activity.year);
        assertEquals(year + "년", activity.txvToolbar.getText().toString());
    }

    @Test
    public void holidaysAreNamedAndRed() {
        moveTo(2020);
        // Solar holiday on a Saturday.
        assertEquals("개천절", label(2020, 10, 3));
        assertEquals(RED, colour(2020, 10, 3));
        // Named lunar holidays, the first on a Saturday.
        assertEquals("설날", label(2020, 1, 25));
        assertEquals(RED, colour(2020, 1, 25));
        assertEquals("추석", label(2020, 10, 1));
        assertEquals(RED, colour(2020, 10, 1));
        // An unnamed neighbour keeps its lunar date.
        assertEquals("12.30", label(2020, 1, 24));
        assertEquals(RED, colour(2020, 1, 24));
        // A 29-day 12th month: 12.29 is the day before 설날.
        moveTo(2026);
        assertEquals("12.29", label(2026, 2, 16));
        assertEquals(RED, colour(2026, 2, 16));
    }

    @Test
    public void corrections2020() {
        moveTo(2020);
        // These pin labels around lunar month changes in February and March 2020, such as 1.30
        // followed by 2.1.
        assertEquals("1.30", label(2020, 2, 23));
        assertEquals("2.1", label(2020, 2, 24));
        assertEquals("2.29", label(2020, 3, 23));
        // The leap month's 4.8 is not Buddha's birthday: a plain Saturday.
        assertEquals("4.8", label(2020, 5, 30));
        assertEquals(BLUE, colour(2020, 5, 30));
    }

    @Test
    public void blanksAndWeekdayColours() {
        moveTo(2020);
        // January 2020 starts on a Wednesday: "day 0" is the third blank cell.
        assertEquals("", label(2020, 1, 0));
        assertEquals(RED, colour(2020, 1, 5));
        assertEquals(BLUE, colour(2020, 1, 4));
        assertEquals(GREY, colour(2020, 1, 2));
    }
}
