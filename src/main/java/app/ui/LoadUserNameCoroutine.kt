package app.ui

import android.content.Context
import app.notify.CampusNotifier
import kotlinx.coroutines.CoroutineScope
import O.Z_2

class LoadUserNameCoroutine(
    val context: Context,
    val nameState: Z_2,
    val isLoading: Z_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // isLoading is cleared only after the name is stored. If loadUserName throws, it stays
        // set.
        val name: String = CampusNotifier.loadUserName(context)
        nameState.setValue(name)
        isLoading.setValue(false)
    }
}
