package telvenor.logging.upload;

/**
 * One calendar day a log file belongs to; two infos are equal when they name the same day.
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

    public boolean equals(Object o) {
        if (!(o instanceof DayInfo))
            return false;
        DayInfo d = (DayInfo) o;
        return year == d.year && month == d.month && day == d.day;
    }

    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }
}
