package com.brisatec.lunarcalendar;

// 달력 한 칸의 데이터: 양력 날짜, 음력 날짜(또는 휴일 이름), 색 코드(11이면 휴일 빨간색).
public class CalendarData {
    private final String solarDay;
    private String lunarDay;
    private int color;

    public CalendarData(String solarDay, String lunarDay, int color) {
        this.solarDay = solarDay;
        this.lunarDay = lunarDay;
        this.color = color;
    }

    public String getSolarDay() {
        return solarDay;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    public void setLunarDay(String lunarDay) {
        this.lunarDay = lunarDay;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
