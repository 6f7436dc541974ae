package app.text

object StringUtils {
    /** At most [max] characters of [text]. */
    fun truncate(max: Int, text: String): String = text.take(max)
}
