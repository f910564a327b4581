package stubs.server;

import com.github.binodnme.dateconverter.converter.DateConverter;
import com.github.binodnme.dateconverter.utils.CalendarBS;
import com.github.binodnme.dateconverter.utils.DateBS;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

/**
 * Bikram Sambat (BS) dates for the API stand-in, on top of the served date-converter 1.0.1.
 * Its BS->AD is right; its AD->BS is one day early, so AD->BS here counts the days from the
 * BS new year instead. Months are 1-12 in this class.
 */
final class BsDate {
    private static final Map<Integer, LocalDate> NEW_YEAR = new HashMap<>();

    private BsDate() {
    }

    /** The Gregorian date of BS year-month-day; throws IllegalArgumentException when no such BS date exists. */
    static synchronized LocalDate toAd(int year, int month, int day) {
        if (month < 1 || month > 12 || day < 1) throw new IllegalArgumentException("No BS date " + year + "-" + month + "-" + day);
        int days;
        try {
            days = CalendarBS.getDaysInMonth(year, month - 1);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("BS year " + year + " is outside the calendar data");
        }
        if (day > days) throw new IllegalArgumentException("No BS date " + year + "-" + month + "-" + day);
        if (month == 1 && day == 1 && NEW_YEAR.containsKey(year)) return NEW_YEAR.get(year);
        LocalDate ad = LocalDate.parse(new SimpleDateFormat("yyyy-MM-dd").format(DateConverter.convertBSToAD(new DateBS(year, month - 1, day))));
        if (month == 1 && day == 1) NEW_YEAR.put(year, ad);
        return ad;
    }

    /** {year, month 1-12, day} in BS of a Gregorian date. */
    static int[] fromAd(LocalDate ad) {
        int year = ad.getYear() + 57;
        while (toAd(year, 1, 1).isAfter(ad)) year--;
        long left = ChronoUnit.DAYS.between(toAd(year, 1, 1), ad);
        int month = 1;
        while (left >= CalendarBS.getDaysInMonth(year, month - 1)) {
            left -= CalendarBS.getDaysInMonth(year, month - 1);
            month++;
        }
        return new int[]{year, month, (int) left + 1};
    }

    /** "yyyy-MM-dd" in BS. */
    static String format(LocalDate ad) {
        int[] bs = fromAd(ad);
        return String.format("%04d-%02d-%02d", bs[0], bs[1], bs[2]);
    }

    /** A BS "yyyy-MM-dd" (also "yyyy-M-d" or with '/') as a Gregorian date. */
    static LocalDate parse(String bs) {
        String[] p = bs == null ? new String[0] : bs.trim().split("[-/]");
        if (p.length != 3) throw new IllegalArgumentException("Bad BS date: " + bs);
        try {
            return toAd(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad BS date: " + bs);
        }
    }
}
