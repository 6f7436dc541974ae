package app.ui

import java.util.Locale

/** [value] with [digits] decimals, written the French way: formatNumber(2, 14.5) gives "14,50". */
fun formatNumber(digits: Int, value: Double): String = String.format(Locale.FRANCE, "%.${digits}f", value)

/** [value] as [formatNumber] writes it, or "—" when there is none. */
fun formatNumber(digits: Int, value: Double?): String = value?.let { formatNumber(digits, it) } ?: "—"
