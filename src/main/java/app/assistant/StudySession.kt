package app.assistant

import kotlinx.serialization.Serializable

// Session persistée.
@Serializable(with = StudySessionSerializer::class)
data class Session(val subject: String, val minutes: Int, val date: String)
