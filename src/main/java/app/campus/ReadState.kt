package app.campus

/**
 * A change of state asked for some mails; [action] is the name ÉcoleDirecte gives it in the
 * `messages.awp` update.
 */
enum class ReadState(val action: String) {
    UNREAD("marquerCommeNonLu"),
    READ("marquerCommeLu"),
    UNARCHIVE("desarchiver"),
    ARCHIVE("archiver"),
}
