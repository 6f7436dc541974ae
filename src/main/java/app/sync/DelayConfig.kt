package app.sync

import kotlin.time.Duration

/** Réglage d'attente : deux délais et un nombre de reprises. */
class DelayConfig(val delay: Duration, val timeout: Duration, val count: Long)
