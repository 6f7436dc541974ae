/*
 * Holds a teacher's id, name and subjects, plus the source JSON.
 */
package app.campus

import kotlinx.serialization.json.JsonObject

data class TeacherContact(
    val id: Int,
    val name: String,
    val subjects: List<String>,
    val raw: JsonObject,
)
