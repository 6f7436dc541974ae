package app.notifications

import android.content.Context
import androidx.compose.runtime.MutableState
import app.campus.CampusPreferences
import app.navigation.SessionRepository
import app.notify.CampusNotifier

// Après la permission accordée : [status] prend le choix et les vérifications sont replanifiées.
fun updateNotifications(context: Context, preferences: CampusPreferences, session: SessionRepository, status: MutableState<Any?>, enabled: Boolean) {
    status.value = enabled
    CampusNotifier.schedule(context)
}
