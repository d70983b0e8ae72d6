package ir.belmedor.step.util;

import java.util.Calendar;
import java.util.Locale;

/**
 * Converts a Gregorian date to the Iranian (Jalali, solar hijri) calendar. Leap years follow the
 * 33-year arithmetic cycle, which agrees with the official calendar for present-day dates.
 */
public class CalendarTool {

    /**
     * Days before the first of each Gregorian month in a common year.
     */
    private static final int[] GREGORIAN_DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private int iranianYear;
    private int iranianMonth;
    private int iranianDay;

    /**
     * Starts at today's date in the device time zone.
     */
    public CalendarTool() {
        Calendar calendar = Calendar.getInstance();
        setGregorianDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * @param year  Gregorian year, for example 2024
     * @param month Gregorian month, 1 to 12
     * @param day   day of the month, 1 to 31
     */
    public CalendarTool(int year, int month, int day) {
        setGregorianDate(year, month, day);
    }

    /**
     * Sets the date to convert. The month is 1-based, so March is 3. For example, 2024-03-20 gives
     * 1403/01/01.
     */
    public void setGregorianDate(int year, int month, int day) {
        // Days counted from a fixed epoch, including the Gregorian leap days up to this date. A
        // leap day only counts once February is over, hence the following year from March on.
        int leapYear = month > 2 ? year + 1 : year;
        int days = 355666 + (365 * year) + ((leapYear + 3) / 4) - ((leapYear + 99) / 100)
                + ((leapYear + 399) / 400) + day + GREGORIAN_DAYS_BEFORE_MONTH[month - 1];

        // 12053 days make a 33-year Iranian cycle and 1461 days a 4-year group within it.
        int jy = -1595 + (33 * (days / 12053));
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }

        // The first six months have 31 days and the next five 30; Esfand has 29 or 30.
        if (days < 186) {
            iranianMonth = 1 + (days / 31);
            iranianDay = 1 + (days % 31);
        } else {
            iranianMonth = 7 + ((days - 186) / 30);
            iranianDay = 1 + ((days - 186) % 30);
        }
        iranianYear = jy;
    }

    /**
     * The Iranian date as "yyyy/mm/dd" with Latin digits and a zero-padded month and day, for
     * example "1403/01/05".
     */
    public String getIranianDate() {
        return String.format(Locale.US, "%04d/%02d/%02d", iranianYear, iranianMonth, iranianDay);
    }
}
