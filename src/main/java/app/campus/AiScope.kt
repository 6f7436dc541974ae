package app.campus

/** Data the assistant may receive; [key] is the id kept in the settings and sent with a sync. */
enum class AiScope(val key: String) {
    GRADES("grades"),
    HOMEWORK("homework"),
    SCHEDULE("schedule"),
    MESSAGES("messages"),
}
