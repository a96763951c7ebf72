/*
 * Checks that DateUtils.isToday takes a seconds timestamp as today from local midnight of the
 * default time zone on, with the zone pinned to Asia/Shanghai and put back after each test.
 */
package com.quavizo.lehihi.union

import com.quavizo.lehihi.union.utils.DateUtils
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

/** DateUtils' answers that do not hang on the day it is run. */
class DateUtilsTest {

    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun todayIsTheDeviceTimeZonesDay() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        // The calendar keeps the current milliseconds, but dividing by 1000 drops them, so
        // midnight - 1 is 23:59:59 of the day before.
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.timeInMillis / 1000
        assertTrue(DateUtils.isToday("$midnight"))
        assertFalse(DateUtils.isToday("${midnight - 1}"))
    }
}
