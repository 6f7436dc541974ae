/*
 * A cloud snapshot: an optional root item tree, plus quota and used amounts.
 */
package app.campus

data class CloudData(
    val root: CloudItem?,
    val quota: Long,
    val used: Long,
)
