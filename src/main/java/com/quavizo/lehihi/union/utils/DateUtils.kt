/*
 * Builds date strings and ranges from the device clock: day lists in yyyy年MM月dd日 form, the start
 * or end of a recent window of several months as unpadded y-m-d strings, and labelled week and
 * month intervals. The min* fields and saveMonth limit how far back results reach and how many
 * months the window covers, and only this object can change them. Each call creates its own
 * Calendar and SimpleDateFormat, so calls share no formatter state. Every interval method passes
 * its start and end through removeTheSameYear and depends on the four-digit year prefix that it
 * expects.
 */
package com.quavizo.lehihi.union.utils

import com.quavizo.lehihi.union.constant.DateConstant

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * Earliest year any result may include: day lists drop earlier dates and window starts are
     * clamped to it.
     */
    var minYear = 2018
        private set
    var minMonth = 1
        private set
    var minDay = 1
        private set
    /**
     * Length of the window in months; the month arithmetic below subtracts saveMonth - 1 from
     * Calendar's zero-based month.
     */
    var saveMonth = 3
        private set

    //  new 获取最近30天 True为第一天 false为 start到今天的时间 start格式为如 "2018年1月22" 到今天的时间
    @Throws(ParseException::class)
    fun getLast30Days(isStart: Boolean = true, startTime: String = "2018年1月22日"): List<String>? {
        val currentTime = System.currentTimeMillis()
        val currentDate = Date(currentTime)
        val formatter = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE)
        val cal = Calendar.getInstance()
        var count: Int
        val list = ArrayList<String>()
        // When isStart is false, the list runs from startTime to today, and count is the number of
        // whole days elapsed, truncated: a start 40.5 days ago gives 40, so 41 entries.
        if (isStart.not()) {
            val date = formatter.parse(startTime)
            val lastTime = currentTime - date.time
            count = ((lastTime / 1000) / 60 / 60 / 24).toInt()
        } else {
            count = 0
        }
        // isStart fixes count at 29, which gives 30 dates from 29 days ago through today, oldest
        // first.
        if (isStart) {
            count = 29
        }
        while (count >= 0) {
            // Resetting to today on every pass makes each add an offset from today instead of a
            // running total.
            cal.time = currentDate
            cal.add(Calendar.DATE, -count)
            // Dates before minYear are skipped, so the list can be shorter than count + 1.
            if (cal.get(Calendar.YEAR) >= minYear) {
                list.add(formatter.format(cal.time))
            }
            count--
        }
        return list
    }

    //new 获取最近90天 True为第一天 false为 start到今天的时间 start格式为如 "2018年1月22" 到今天的时间
    fun getLast90Days(isStart: Boolean = true, startTime: String = "2018年1月22日"): List<String>? {
        // Works like getLast30Days, except that with isStart the list holds 90 dates, from 89 days
        // back through today.
        val currentTime = System.currentTimeMillis()
        val currentDate = Date(currentTime)
        val formatter = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE)
        val cal = Calendar.getInstance()
        var count: Int
        val list = ArrayList<String>()
        if (isStart.not()) {
            val date = formatter.parse(startTime)
            val lastTime = currentTime - date.time
            count = ((lastTime / 1000) / 60 / 60 / 24).toInt()
        } else {
            count = 0
        }
        if (isStart) {
            count = 89
        }
        while (count >= 0) {
            cal.time = currentDate
            cal.add(Calendar.DATE, -count)
            if (cal.get(Calendar.YEAR) >= minYear) {
                list.add(formatter.format(cal.time))
            }
            count--
        }
        return list
    }

    //new  最近三个月 True为第一天 false 为今天的
    fun getLastThirdMonthDate(isStart: Boolean = true): String {
        // Month is Calendar's zero-based value. With saveMonth 3 in April (MONTH 3), the start is
        // year-1-1, and the end uses the day-table entry at index 0 as its day.
        val date = Calendar.getInstance()
        val year = date.get(Calendar.YEAR)
        val month = date.get(Calendar.MONTH)
        val day = date.get(Calendar.DAY_OF_MONTH)
        // In minYear, while the Calendar month is at most minMonth + 1, the window cannot start
        // and the method returns "-1" instead of a date.
        if (year == minYear && month <= minMonth + 1) {
            return "-1"
        }
        val str: String
        if (isStart) {
            if (month >= (minMonth + saveMonth - 1)) str = "$year-${(month - (saveMonth - 1))}-1"
            else {
                if (year - 1 >= minYear) {
                    // Example: in January (MONTH 0) this gives month 0 + 9 + 1 = 10 of the
                    // previous year.
                    str = "${year - 1}-${(month + (12 - saveMonth) + 1)}-1"
                } else {
                    // When the previous year is before minYear, the start is clamped to January 1
                    // of minYear.
                    str = "$minYear-1-1"
                }
            }
        } else {
            if (month >= minMonth + saveMonth - 1) {
                // The day tables are picked by isNormalYear and indexed (from 0) by the same month
                // as the start, so the end is that month's last day.
                str = if (DateConstant.isNormalYear(year)) {
                    "$year-${(month - (saveMonth - 1))}-${(DateConstant.array_data_normal_year[month - saveMonth].toInt())}"
                } else {
                    "$year-${(month - (saveMonth - 1))}-${(DateConstant.array_data_special_year[month - saveMonth].toInt())}"
                }
            } else {
                if (year - 1 >= minYear) {
                    str = if (DateConstant.isNormalYear(year - 1)) {
                        "${year - 1}-${(month + (12 - saveMonth) + 1)}-${(DateConstant.array_data_normal_year[month + (12 - saveMonth)].toInt())}"
                    } else {
                        "${year - 1}-${(month + (12 - saveMonth) + 1)}-${(DateConstant.array_data_special_year[month + (12 - saveMonth)].toInt())}"
                    }
                } else {
                    // When the previous year is before minYear, the end falls back to minMonth of
                    // minYear with today's day of the month.
                    str = "$minYear-$minMonth-$day"
                }
            }
        }
        return str
    }

    //new  最近三个月的第一天
    fun getLastThirdMonthDateStart(): String {
        // Dotted version of the start computation. In minYear it tests month <= minMonth +
        // saveMonth - 1 and returns minYear.minMonth.minDay there instead of "-1".
        val date = Calendar.getInstance()
        val year = date.get(Calendar.YEAR)
        val month = date.get(Calendar.MONTH)
        if (year == minYear && month <= minMonth + saveMonth - 1) {
            return "$minYear.$minMonth.$minDay"
        }
        val str: String
        if (month >= (minMonth + saveMonth - 1)) str = "$year.${(month - (saveMonth - 1))}.1"
        else {
            if (year - 1 >= minYear) {
                // As in getLastThirdMonthDate, January gives month 10 of the previous year.
                str = "${year - 1}.${(month + (12 - saveMonth) + 1)}.1"
            } else {
                str = "$minYear.$minMonth.$minDay"
            }
        }
        return str
    }


    //上周 格式#年#月#日 至 #年#月#日
    fun getLastWeekInterval(): String {
        val calendar = Calendar.getInstance()
        val cursor = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
        // DAY_OF_WEEK is 1 for Sunday, so index runs from 1 (Monday) to 6 (Saturday), and Sunday,
        // the week's last day, is 7. On a Wednesday (index 3), calendar moves back 9 days and
        // cursor back 3.
        val index = calendar.get(Calendar.DAY_OF_WEEK).let { if (it == Calendar.SUNDAY) 7 else it - 1 }
        //上周一
        calendar.add(Calendar.DATE, 1 - index - 7)
        //上周日
        cursor.add(Calendar.DATE, 7 - index - 7)
        val start = format.format(calendar.time)
        val end = format.format(cursor.time)
        return removeTheSameYear(start, end)
    }

    //上月 格式#年#月#日 至 #年#月#日
    fun getLastMonthInterval(): String {
        val calendar = Calendar.getInstance()
        val cursor = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
        calendar.add(Calendar.MONTH, -1)
        // calendar becomes the first day of the previous month.
        calendar.set(Calendar.DATE, 1)
        cursor.add(Calendar.MONTH, 0)
        // Day 0 rolls back to the last day of the previous month, so the range covers all of last
        // month, from its first day to its final day.
        cursor.set(Calendar.DATE, 0)
        val start = format.format(calendar.time)
        val end = format.format(cursor.time)
        return removeTheSameYear(start, end)
    }

    //本周 格式#年#月#日 至 #年#月#日
    fun getThisWeekInterval(): String {
        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
        calendar.time = Date()
        // Stepping back a day before setting MONDAY keeps a Sunday inside the week that is ending,
        // so on a Sunday the start is the Monday six days earlier.
        calendar.add(Calendar.DATE, -1)
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        val start = format.format(calendar.time)
        val end = format.format(Date())
        return removeTheSameYear(start, end)
    }

    //今天 格式#年#月#日
    fun getToday(): String {
        val format = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
        return format.format(Date())
    }

    //移除相同的年,两个时间格式 yyyy年MM月dd日
    fun removeTheSameYear(start: String, end: String): String {
        // Both strings must start with a four-digit year followed by one character, as the yyyy年
        // patterns produce; a string shorter than four characters throws
        // StringIndexOutOfBoundsException.
        val startYear = start.substring(0, 4)
        val endYear = end.substring(0, 4)
        return if (startYear != endYear) {
            "$start 至 $end"
        } else {
            // Dropping the first five characters removes the year and 年, giving the form
            // yyyy年MM月dd日 至 MM月dd日.
            val endWithoutYear = end.substring(5)
            return "$start 至 $endWithoutYear"
        }
    }

    fun getYesterday(): String {
        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
        calendar.time = Date()
        calendar.add(Calendar.DATE, -1)
        return format.format(calendar.time)
    }

    //本月 格式#年#月#日 至 #年#月#日
    fun getThisMonthInterval(): String {
        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
        calendar.time = Date()
        calendar.add(Calendar.MONTH, 0)
        // Setting day 1 makes the range run from the first of this month through today.
        calendar.set(Calendar.DATE, 1)
        val start = format.format(calendar.time)
        val end = format.format(Date())
        return removeTheSameYear(start, end)
    }

    //传入时间 (秒数) 判断时间是否为今日
    fun isToday(begintime: String): Boolean {
        // begintime is in seconds; days are compared in the device time zone. A non-numeric value
        // throws NumberFormatException.
        return SimpleDateFormat("yyyyMMdd", Locale.CHINA).run { format(Date(begintime.toLong() * 1000)) == format(Date()) }

    }

    fun getNow(): String {
        // Zero-padded, unlike the dotted strings from getLastThirdMonthDateStart.
        val format = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
        return format.format(Date())
    }
}
