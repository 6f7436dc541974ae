package app.assistant

/** Durées proposées par le minuteur de révision : (concentration, pause), en minutes. */
object TimerDurations {
    val options = listOf(25 to 5, 50 to 10, 90 to 20)
}
