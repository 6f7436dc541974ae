package app.navigation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

/**
 * Holds the app-wide [SessionRepository], whose coroutines run in this ViewModel's scope.
 */
class AppViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * One repository per ViewModel; its coroutines are cancelled when the ViewModel is cleared.
     */
    val state: SessionRepository = SessionRepository(app, viewModelScope)
    val settings get() = state.prefs

    fun showMessage(message: String) = state.showMessage(message)
}
