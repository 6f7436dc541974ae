/*
 * Carries a labelled time span, with start and end as LocalDateTime values, as a
 * ChatSettingsMarker.
 */
package app.ui

import java.time.LocalDateTime

data class Pause(val label: String, val start: LocalDateTime, val end: LocalDateTime) : ChatSettingsMarker
