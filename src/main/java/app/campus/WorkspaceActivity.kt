/*
 * Holds one workspace activity entry, with its date and text.
 */
package app.campus

data class WorkspaceActivity(val id: Int, val date: String, val text: String)
