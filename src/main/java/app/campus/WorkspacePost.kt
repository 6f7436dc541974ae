/*
 * Holds one workspace post, with its author, date and HTML content.
 */
package app.campus

data class WorkspacePost(val id: Int, val author: String, val date: String, val html: String)
