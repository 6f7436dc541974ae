package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.work.WorkManager
import app.campus.Homework

/** Action du menu de rappel d'un devoir ; genre 2 : retirer le rappel (le travail prévu est annulé, l'id sort de "reminders"). */
class HomeworkAction(
    val context: Context,
    val homework: Homework,
    val menuExpanded: MutableState<Boolean>,
    val refreshCount: MutableState<Int>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        menuExpanded.value = false
        WorkManager.getInstance(context).cancelUniqueWork("reminder-${homework.id}")
        val prefs = context.getSharedPreferences("campus.prefs", Context.MODE_PRIVATE)
        val stored = prefs.getStringSet("reminders", emptySet()).orEmpty()
        prefs.edit().putStringSet("reminders", stored - homework.id.toString()).apply()
        refreshCount.value++
    }
}
