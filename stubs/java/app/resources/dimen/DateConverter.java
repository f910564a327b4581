/*
 * Stand-in for an outside Nepali date converter library, which no registry serves: converts
 * between Bikram Sambat (BS) and Gregorian dates. Only the members the app calls. The calendar
 * data comes from the served com.github.binodnme:date-converter (BS 2000-2100). Its convertADToBS
 * is one day early, so Gregorian -> BS is counted here from its month lengths instead.
 */
package app.resources.dimen;

import com.github.binodnme.dateconverter.utils.CalendarBS;
import com.github.binodnme.dateconverter.utils.DateBS;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateConverter {

    /** BS 2000-01-01 is Gregorian 1943-04-14 (the library's reference pair). */
    private static final int REF_BS_YEAR = 2000;
    private static final long REF_AD_DAY = epochDay(1943, Calendar.APRIL, 14);

    /** BS date (month 1-12) -> Gregorian DateFields (month 0-based). */
    public DateFields toGregorian(int bsYear, int bsMonth, int bsDay) {
        Date ad = com.github.binodnme.dateconverter.converter.DateConverter
                .convertBSToAD(new DateBS(bsYear, bsMonth - 1, bsDay));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(ad);
        return new DateFields(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Gregorian date (month 1-12) -> BS DateFields (month 0-based). */
    public DateFields fromGregorian(int year, int month, int day) {
        long days = epochDay(year, month - 1, day) - REF_AD_DAY;
        if (days < 0) {
            throw new IllegalArgumentException("date before BS 2000-01-01: " + year + "-" + month + "-" + day);
        }
        int bsYear = REF_BS_YEAR;
        int bsMonth = 0;
        int length;
        while (days >= (length = daysInYear(bsYear))) {
            days -= length;
            bsYear++;
        }
        while (days >= (length = CalendarBS.getDaysInMonth(bsYear, bsMonth))) {
            days -= length;
            bsMonth++;
        }
        return new DateFields(bsYear, bsMonth, (int) days + 1);
    }

    /** Gregorian Calendar -> BS DateFields (month 0-based). */
    public DateFields fromGregorianCalendar(Calendar calendar) {
        return fromGregorian(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static int daysInYear(int bsYear) {
        int total = 0;
        for (int month = 0; month < 12; month++) {
            total += CalendarBS.getDaysInMonth(bsYear, month);
        }
        return total;
    }

    private static long epochDay(int year, int month0, int day) {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month0, day);
        return calendar.getTimeInMillis() / 86400000L; // whole UTC days, so exact
    }
}
