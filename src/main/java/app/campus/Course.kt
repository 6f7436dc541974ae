package app.campus

import java.time.LocalDateTime

/**
 * One lesson of the timetable. subject is the subject's label (the title shown), subjectCode its
 * ÉcoleDirecte code.
 */
data class Course(
    val id: Int,
    val subject: String,
    val subjectCode: String,
    val start: LocalDateTime,
    val end: LocalDateTime,
    val teacher: String,
    val room: String,
    val color: String,
    val isCancelled: Boolean,
    val isModified: Boolean,
) {
    val name: String get() = subject
}
