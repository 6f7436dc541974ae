/*
 * Describes a workspace: its creator, member count, enabled features and the user's role.
 */
package app.campus

data class Workspace(
    val id: Int,
    val title: String,
    val description: String,
    val creator: String,
    val members: Int,
    val cloud: Boolean,
    val discussion: Boolean,
    val agenda: Boolean,
    val isMember: Boolean,
    val isAdmin: Boolean,
)
