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
) {
    // Clé du tri des listes du cloud (C5.o_2 kind 25) : la corbeille après le reste.
    val sortKey: Boolean get() = isTrash
}
