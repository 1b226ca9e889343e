/*
 * A mutable key for one day, compared by year, month and day.
 */
package telvenor.logging.upload;

/**
 * A calendar day that log files are collected for.
 */
public class DayInfo {

    public int year;
    public int month;
    public int day;

    public DayInfo(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DayInfo))
            return false;
        DayInfo d = (DayInfo) o;
        return year == d.year && month == d.month && day == d.day;
    }

    @Override
    public int hashCode() {
        // Encodes the day decimally: year 1, month 2, day 3 gives (100+2)*100+3 = 10203, so equal
        // days always hash equally.
        return (year * 100 + month) * 100 + day;
    }
}
