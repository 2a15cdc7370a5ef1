// Stand-in for the runtime library's DateTime keyword object, on the system clock and time zone.
package anywheresoftware.b4a.keywords;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

public class DateTime {
	public long getNow() {
		return System.currentTimeMillis();
	}

	private static LocalDateTime at(long ticks) {
		return LocalDateTime.ofInstant(Instant.ofEpochMilli(ticks), ZoneId.systemDefault());
	}

	public int GetYear(long ticks) {
		return at(ticks).getYear();
	}

	public int GetMonth(long ticks) {
		return at(ticks).getMonthValue();
	}

	public int GetDayOfMonth(long ticks) {
		return at(ticks).getDayOfMonth();
	}

	public int GetHour(long ticks) {
		return at(ticks).getHour();
	}

	public int GetMinute(long ticks) {
		return at(ticks).getMinute();
	}

	public int GetSecond(long ticks) {
		return at(ticks).getSecond();
	}
}
