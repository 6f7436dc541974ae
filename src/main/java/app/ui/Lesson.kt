/*
 * Carries one Course as a ChatSettingsMarker, with equality taken from that course.
 */
package app.ui

import app.campus.Course

data class Lesson(val course: Course) : ChatSettingsMarker
