package app.ui

import android.content.Context
import app.notify.CampusNotifier
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class LoadUserNameCoroutine(
    val context: Context,
    val nameState: MutableState<String>,
    val isLoading: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // isLoading is cleared only after the name is stored. If checkChanges throws, it stays
        // set.
        val name: String = CampusNotifier.checkChanges(context)
        nameState.value = name
        isLoading.value = false
    }
}
