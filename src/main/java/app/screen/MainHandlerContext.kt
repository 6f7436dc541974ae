package app.screen

import android.os.Handler

/** Le contexte du fil principal : le Handler qui y poste les reprises. */
class MainHandlerContext(val handler: Handler)
