package app.campus

/**
 * children is a mutable ArrayList, so copy() shares the same list with the original.
 */
data class CloudItem(
    val id: String,
    val name: String,
    val isFolder: Boolean,
    val date: String,
    val size: Long,
    val children: ArrayList<CloudItem>,
    val isTrash: Boolean,
    val isLoaded: Boolean,
)
