/*
 * Holds a workspace member's name, role, and admin and teacher flags.
 */
package app.campus

data class WorkspaceMember(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val role: String,
    val isAdmin: Boolean,
    val isTeacher: Boolean,
)
