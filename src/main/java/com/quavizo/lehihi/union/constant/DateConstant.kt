/*
 * Gregorian leap-year test and month-length tables for common and leap years.
 */
package com.quavizo.lehihi.union.constant

object DateConstant {
    fun isNormalYear(year: Int): Boolean {
        // This is the negated leap rule: 1900 gives true, and 2000 gives false.
        return (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)).not()
    }

    val array_data_normal_year = arrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    val array_data_special_year = arrayOf(31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
}
