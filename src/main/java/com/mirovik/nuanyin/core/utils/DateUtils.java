/*
 * Converts between the current time, epoch timestamps, date text in "yyyy-MM-dd", "yyyy-MM-dd
 * HH:mm" and "yyyy-MM-dd HH:mm:ss" patterns, relative-age strings and clock-style durations, using
 * the default time zone and locale. Most timestamp arguments are seconds and are multiplied by
 * 1000 before formatting; formatTimestampShort, isFutureTime and getRelativeTimeOrDate take
 * milliseconds instead. Each method builds its own SimpleDateFormat, which is not thread-safe, so
 * no formatter state is shared between calls. Parse failures are mostly swallowed and replaced by
 * the current time, false or null.
 */
package com.mirovik.nuanyin.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	private DateUtils() {}

	public static DateUtils getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * The JVM initializes this nested holder on the first call to getInstance, which gives lazy,
	 * thread-safe creation without locking.
	 */
	private static class Holder {
		private static DateUtils INSTANCE = new DateUtils();
	}

	/**
	 * 获取格林尼治标准时区的秒数
	 */
	public long getGreenwichTimeSeconds() {
		SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		DateFormat.setTimeZone(TimeZone.getTimeZone("Etc/Greenwich"));
		String strDate = DateFormat.format(new Date());
		// The current time was formatted as Greenwich wall-clock text and is now reparsed in the
		// default zone. The result is that wall-clock reading taken as local time, so in a zone
		// eight hours ahead it is eight hours less than the real epoch seconds.
		DateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = DateFormat.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
			date = new Date();
		}
		long utc0Time = date.getTime();
		utc0Time = utc0Time / 1000;
		return utc0Time;
	}
	/**
	 * 获取当前时间戳
	 * 
	 * @return
	 */
	public long getCurrentTimeSeconds() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	public String getCurrentSecondChar() {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		// The formatted text has exactly two colons, so the third piece is the two-digit seconds.
		String[] parsedTime = time.split(":");
		if (parsedTime.length > 2) {
			return parsedTime[2];
		} else
			return null;
	}

	public String getCurrentDateTimeCompact() {
		Calendar cal = Calendar.getInstance();
		StringBuilder sb = new StringBuilder();
		// Fields are not zero-padded, so the length varies: month 3 appends "3" while month 11
		// appends "11".
		sb.append(cal.get(Calendar.YEAR)).append("")
				.append(cal.get(Calendar.MONTH) + 1).append("")
				.append(cal.get(Calendar.DAY_OF_MONTH)).append("")
				.append(cal.get(Calendar.HOUR_OF_DAY)).append("")
				.append(cal.get(Calendar.MINUTE)).append("")
				.append(cal.get(Calendar.SECOND)).append("");
		return sb.toString();
	}

	public String getYesterdayDate() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add rolls over month and year boundaries, so on the first of a month this gives
		// the previous month's last day.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		return new SimpleDateFormat("yyyy-MM-dd")
				.format(calendar.getTime());
	}

	public String getTodayDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public String getTomorrowDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat("yyyy-MM-dd")
				.format(calendar.getTime());
	}

	/**
	 * The argument is seconds; multiplying by 1000 gives the millisecond epoch that format(Object)
	 * accepts as a Number.
	 */
	public String formatDateTime(long timeStamp) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(timeStamp * 1000);
	}

	public String formatDateMinute(long timeStamp) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(timeStamp * 1000);
	}

	/**
	 * 时间戳到默认格式日期转换
	 * 
	 * @param timeStamp
	 * @return
	 */
	public String formatTimestampDefault(long timeStamp) {
		return new SimpleDateFormat(
				"").format(timeStamp * 1000);
	}

	/**
	 * 分钟格式转时间戳
	 * 
	 * @param timeStamp
	 * @return
	 */
	public long parseMinuteToSeconds(String timeStamp) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// If parsing fails, date stays at the current instant, so bad text returns the current
		// seconds instead of signalling an error.
		Date date = new Date();
		try {
			date = format.parse(timeStamp);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime() / 1000;
	}

	/**
	 * 日期格式转时间戳
	 * 
	 * @param date
	 * @return
	 */
	public long parseDateToSeconds(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Same fallback: unparseable text returns the current instant's seconds, not midnight.
		Date parsedDate = new Date();
		try {
			parsedDate = format.parse(date);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		return parsedDate.getTime() / 1000;
	}
	
	/**
	 * 判断指定日期是否在当前时间之后
	 * 
	 * @param date
	 * @return
	 */
	public boolean isMinuteTimeAfterNow(String date) {
		boolean flag = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date d = new Date();
		try {
			// Only a successful parse that lies strictly in the future sets true; unparseable text
			// gives false.
			d = sdf.parse(date);
			long diff = d.getTime() - System.currentTimeMillis();
			if (diff > 0) {
				flag = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return flag;
	}

	/**
	 * 判断指定时间戳是否在当前之后
	 * 
	 * @param timeStamp
	 * @return
	 */
	public boolean isFutureTime(long timeStamp) {
		// The argument is compared with System.currentTimeMillis(), so it is read as milliseconds,
		// unlike most timestamps here.
		long diff = timeStamp - System.currentTimeMillis();
		if (diff > 0) {
			return true;
		} else
			return false;
	}

	/**
	 * 判断时间前后
	 * 
	 * @param time1
	 * @param time2
	 * @return
	 */
	public boolean isEndAfterStart(String time1, String time2) {
		boolean result = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date date1 = format.parse(time1);
			Date date2 = format.parse(time2);
			// Strict comparison at second resolution: equal times, an earlier end, or either
			// string failing to parse all give false.
			long time1s = date1.getTime() / 1000;
			long time2s = date2.getTime() / 1000;
			long diff = time2s - time1s;
			if (diff > 0) {
				result = true;
			}
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 把时间戳格式化成 年-月--日
	 * 
	 * @param value
	 *            1475657439
	 * @return 2016-10-05
	 */
	public String formatDate(long value) {
		// The javadoc's 1475657439 seconds becomes milliseconds before formatting; the date shown
		// depends on the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(value
				* 1000);
	}

	/**
	 * 解析日期格式(年-月-日)
	 * 
	 * @param date
	 * @return
	 */
	public Date parseDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date parsedDate;
		try {
			// A null argument means today, so the result is today's midnight. A parse failure
			// instead returns the current instant, time of day included.
			if (date == null) {
				date = getTodayDate();
			}
			parsedDate = format.parse(date);
		} catch (ParseException e) {
			parsedDate = new Date();
			System.out.println(e.getMessage());
		}
		return parsedDate;
	}

	public String formatDateOrNow(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String result = "";
		try {
			// A null date formats as today's date.
			if (date == null) {
				date = new Date();
			}
			result = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 毫秒级时间戳到默认格式日期转换
	 * 
	 * @param timeStamp
	 * @return
	 */
	public String formatTimestampShort(long timeStamp) {
		// Unlike formatTimestampDefault, the argument is passed through as milliseconds without
		// multiplying.
		return new SimpleDateFormat("")
				.format(timeStamp);
	}

	/**
	 * 获取传入时间戳的秒数
	 * 
	 * @param timeStamp
	 * @return
	 */
	public String getSecondCharOf(long timeStamp) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(timeStamp * 1000);
		// For example, a timestamp whose local time is 12:34:56 returns "56".
		String[] parsedTime = time.split(":");
		if (parsedTime.length > 2) {
			return parsedTime[2];
		} else
			return null;
	}

	/**
	 * 计算距离当前几分钟
	 * 
	 * @param time
	 * @return
	 */
	public String getMinutesSince(long time) {
		// Integer division truncates, so 150 seconds ago gives "2", and a future time gives a
		// negative count.
		return "" + (System.currentTimeMillis() / 1000 - time) / 60;
	}

	/**
	 * 计算距离多少秒会被执行
	 * 
	 * @param time
	 * @return
	 */
	public int getSecondsUntil(long time) {
		// Seconds remaining until time, narrowed to int; a past time gives a negative value.
		return (int) (time - System.currentTimeMillis() / 1000);
	}

	/**
	 * 返回当前时间字符串的小时部分或者分钟部分，不存在则返回null
	 * 
	 * @param isHourPart
	 *            如果为true则返回小时部分
	 * @return 如果时间字符串符合格式要求则返回对应部分，否则返回null
	 */
	public String getClockPart(boolean isHourPart) {
		String parsed = new SimpleDateFormat("")
				.format(System.currentTimeMillis());
		// Returns the first or second colon-separated piece of the formatted current time, and
		// null when there are fewer than two pieces.
		String[] timePart = parsed.split(":");
		if (isHourPart) {
			if (timePart.length > 1) {
				return timePart[0];
			}
		} else {
			if (timePart.length > 1) {
				return timePart[1];
			}
		}
		return null;
	}

	/**
	 * 算距当前几分钟
	 * 
	 * @param date
	 * @return
	 */
	public String getMinutesSinceParsed(String date) {
		SimpleDateFormat simpdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Truncates like getMinutesSince; a ParseException on bad text is caught below and
			// turns into null.
			return "" + (System.currentTimeMillis() / 1000
					- simpdate.parse(date).getTime() / 1000) / 60;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据时间戳返回相对时间
	 *        
	 * @param time
	 * @return
	 */
	public String getRelativeTimeText(long time) {
		String result = null;
		// Age in seconds. Each bucket returns only the truncated count, with no unit: months count
		// as 30 days and years as 360, so 7200 s gives "2" and 90 days gives "3". A negative age,
		// meaning a future time, falls to the final else.
		time = System.currentTimeMillis() / 1000 - time;
		if (time < 60 && time >= 0) {
			result = "刚刚";
		} else if (time >= 60 && time < 60 * 60) {
			result = time / 60 + "";
		} else if (time >= 60 * 60 && time < 60 * 60 * 24) {
			result = time / 60 / 60 + "";
		} else if (time >= 60 * 60 * 24 && time < 60 * 60 * 24 * 30) {
			result = time / 60 / 60 / 24 + "";
		} else if (time >= 60 * 60 * 24 * 30 && time < 60 * 60 * 24 * 30 * 12) {
			result = time / 60 / 60 / 24 / 30 + "";
		} else if (time >= 60 * 60 * 24 * 30 * 12) {
			result = time / 60 / 60 / 24 / 30 / 12 + "";
		} else {
			result = "刚刚";
		}
		return result;
	}

	/**
	 * 根据时间戳返回相对时间
	 * 
	 * @param time
	 *            时间戳
	 * @return 相对时间或时间日期字符串
	 */
	public String getRelativeTimeOrDate(long time) {
		String result = null;
		long nowTime = System.currentTimeMillis();
		long timeMillis = time;
		// The millisecond difference becomes seconds. Ages under a day mirror getRelativeTimeText,
		// while ages of two days or more and future times go to formatTimestampShort with the
		// original milliseconds.
		time = (nowTime - time) / 1000;
		if (time < 60 && time >= 0) {
			result = "刚刚";
		} else if (time >= 60 && time < 60 * 60) {
			result = time / 60 + "";
		} else if (time >= 60 * 60 && time < 60 * 60 * 24) {
			result = time / 60 / 60 + "";
		} else if (time >= 60 * 60 * 24 && time < 60 * 60 * 24 * 2) {
			result = "";
		} else {
			result = formatTimestampShort(timeMillis);
		}
		return result;
	}

	/**
	 * 判断日期是否早于或等于当前日期往前 years 年的那一天
	 * 
	 * @param years
	 * @param date
	 * @return 如果早于或等于该日则返回 true, 否者 false
	 */
	public boolean isWithinYears(int years, String date) {
		boolean result = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date parsedDate = format.parse(date);
			// The cutoff subtracts years from today's year. The unpadded month and day still parse
			// because SimpleDateFormat ignores digit counts when parsing.
			Date yearLimitDate = format.parse(Calendar.getInstance().get(
					Calendar.YEAR)
					- years
					+ "-"
					+ (Calendar.getInstance().get(Calendar.MONTH) + 1)
					+ "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
			// Both dates are midnight values, so equals catches the same day. With years=18, a
			// date exactly 18 years before today or earlier returns true.
			if (parsedDate.before(yearLimitDate) || parsedDate.equals(yearLimitDate)) {
				result = true;
			}
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据Date返回星期格式名称
	 * 
	 * @param date
	 * @return 如果日期有效，则返回星期格式名称，否则返回 null
	 */
	public String getWeekdayName(Date date) {
		String weekday = null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int weekdayNumber = calendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so Sunday uses index 0.
		if (weekdayNumber >= 1 && weekdayNumber <= DAYS_IN_WEEK) {
			weekday = weekdayNames[weekdayNumber - 1];
		}
		return weekday;
	}

	public final int DAYS_IN_WEEK = 7;
	public String[] weekdayNames = new String[] { "", "", "", "", "", "",
			"" };

	public String getDateAfterYears(int years) {
		Calendar calendar = Calendar.getInstance();
		Date currentDate = new Date();
		calendar.setTime(currentDate);
		// Calendar.add clamps the day, so a leap day moves to the last day of February in a
		// non-leap target year.
		calendar.add(Calendar.YEAR, years);
		return formatDateOrNow(calendar.getTime());
	}

	/**
	 * 将秒数格式化成时分秒
	 *
	 * @param time 结束时间-开始时间得到的秒数
	 *             i.e. formatDuration(181) = "03:01"
	 *             formatDuration(42) = "00:42"
	 */
	public String formatDuration(int time) {
		String result;
		// Zero or less gives "00:00". Under an hour the format is mm:ss, so 181 gives "03:01".
		// From one hour up to 99 hours it is hh:mm:ss, so 3661 gives "01:01:01". An hour count
		// above 99 takes a separate branch.
		if (time <= 0) {
			result = "00:00";
		} else if (time / 60 < 60) {
			int sec = time % 60;
			int min = time / 60;
			result = "" + padTwoDigits(min) + ":" + padTwoDigits(sec);
		} else if (time / 3600 > 99) {
			result = "";
		} else {
			int min = time / 60 % 60;
			int hour = time / 3600;
			int sec = time - min * 60 - hour * 3600;
			result = padTwoDigits(hour) + ":" + padTwoDigits(min) + ":" +
					padTwoDigits(sec);
		}
		return result;
	}

	public int hoursToSeconds(int hours) {
		// For example, 2 gives 7200; the product fits in an int up to 596523 hours.
		return 60 * 60 * hours;
	}

	public String padTwoDigits(int n) {
		// Values 0 to 9 are padded, so 7 gives "07". Other values are unchanged: 12 gives "12" and
		// -3 gives "-3".
		return n >= 0 && n < 10 ? "0" + Integer.toString(n) : "" + n;
	}

	/**
	 * 获取指定Date类型日期的年月日, 返回值[Year, Month, Day],
	 * <br>
	 * 如果传入的Date类型日期为null, 则以当前日期计算,返回当前年月日
	 *
	 * @param date Date类型日期
	 * @return 给定日期的年月日
	 */
	public int[] getYearMonthDay(Date date) {
		Calendar calendar;
		int year;
		int month;
		int day;
		try {
			// A null date means now. The month gets +1 below because Calendar months start at 0,
			// and DATE is the day of the month.
			Date dateToParse = date == null ? new Date() : date;
			calendar = Calendar.getInstance();
			calendar.setTime(dateToParse);
		} catch (Exception ex) {
			calendar = Calendar.getInstance();
			ex.printStackTrace();
		}
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DATE);
		return new int[] { year, month, day };
	}
}
