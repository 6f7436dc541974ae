package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.EventAvailable
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.agenda.EventCard
import app.model.UserData
import app.navigation.LoadState
import app.navigation.QueryState
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import java.time.LocalDateTime

/** A lazy list's item, as AppNavGraph's list kinds emit it. */
typealias ItemBody = @Composable LazyItemScope.() -> Unit

// The day list's entries: a lesson, or the named break between two lessons.
typealias ScheduleItem = ChatSettingsMarker
typealias LessonItem = Lesson
typealias PauseItem = Pause

/** A list's row: 12 a lesson of the day list (tapped: onClick with its course), 19 the settings search results. */
fun ListItemContent(item: Any?, value: Any?, onClick: (Any?) -> Any?, kind: Int): ItemBody = {
    if (kind == 12) {
        val course = (item as LessonItem).course
        EventCard(course, value as LocalDateTime) { onClick(course) }
    } else {
        (item as List<*>).forEach { result -> Text(result.toString(), Modifier.clickable { onClick(result) }.padding(12.dp)) }
    }
}

/** The error shown above data that is still visible. */
fun ErrorItemContent(kind: Int, message: String, state: LoadState): ItemBody = {
    Text(message, color = LocalAppColors.current.danger, style = AppTextStyles.caption)
}

/** The error in place of data never loaded: 4 the timetable, 0 any list. */
fun ErrorStateContent(state: LoadState, kind: Int): ItemBody = { ErrorStateLambda(state, kind)(this, null, null) }

/** The settings search field. */
fun SettingsItemContent(onAction: (Any?) -> Any?, query: QueryState, user: UserData, kind: Int): ItemBody = {
    OutlinedTextField(query.value, { query.value = it }, Modifier.fillMaxWidth(), placeholder = { Text("Rechercher un réglage") })
}

@Composable
private fun Loading() {
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

object ListSingletons {
    val loading: ItemBody = { Loading() }
}

// L'espace sous la barre d'outils des messages, et leur chargement.
object HomeworkSingletons {
    val spacerItem: ItemBody = { Spacer(Modifier.height(4.dp)) }
    val loadingItem: ItemBody = { Loading() }
}

object ScheduleSingletons {
    val loading: ItemBody = { Loading() }
    val empty: ItemBody = { EmptyState(Icons.Rounded.EventAvailable, "Pas de cours", "Aucun cours prévu ce jour-là.") }
}
