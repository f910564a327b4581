/*
 * Stand-in for an outside Nepali date converter library, which no registry serves: its date
 * holder. Only the members the app calls. The month is 0-based (like java.util.Calendar) for both
 * Bikram Sambat and Gregorian dates; the day is 1-based.
 */
package app.resources.dimen;

public class DateFields {
    public int year;
    public int month;
    public int day;

    public DateFields(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public String toString() {
        return year + "-" + (month + 1) + "-" + day;
    }
}
