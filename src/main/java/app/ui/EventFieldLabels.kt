package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Labels of the event form's fields (EventDetailsContent). */
object EventFieldLabels {
    val title: @Composable () -> Unit = { Text("Titre") }
    val note: @Composable () -> Unit = { Text("Note") }
}
