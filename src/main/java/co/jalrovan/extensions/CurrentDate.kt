package co.jalrovan.extensions

import java.util.Calendar

/**
 * Today in the form the date pickers write: year-month-day, month from 1, without padding.
 */
fun getCurrentDate(): String = "${getCurrentYear()}-${getCurrentMonth() + 1}-${getCurrentDay()}"

fun getCurrentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

/**
 * Month from 0, as DatePickerDialog takes it.
 */
fun getCurrentMonth(): Int = Calendar.getInstance().get(Calendar.MONTH)

fun getCurrentDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
