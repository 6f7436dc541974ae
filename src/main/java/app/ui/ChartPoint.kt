/*
 * Holds one chart sample: a score plotted at a calendar date.
 */
package app.ui

import java.time.LocalDate

data class ChartPoint(val date: LocalDate, val score: Double)
