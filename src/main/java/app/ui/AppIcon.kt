/*
 * Immutable record pairing an identifier and a title with three Long values.
 */
package app.ui

data class AppIcon(
    val id: String,
    val title: String,
    val from: Long,
    val to: Long,
    val mark: Long,
)
