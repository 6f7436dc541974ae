/*
 * Carries the display fields of one module entry, including a file count.
 */
package app.campus

internal data class ModuleItem(val title: String, val subtitle: String, val date: String, val detail: String, val status: String?, val statusGood: Boolean, val files: Int)
