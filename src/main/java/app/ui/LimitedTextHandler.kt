/*
 * Caps an edited text at 80 characters, stores it in its own state, then saves it together with
 * the other value through the session repository.
 */
package app.ui

import app.navigation.SessionRepository
import androidx.compose.runtime.MutableState

class LimitedTextHandler(
    private val repository: SessionRepository,
    private val edited: MutableState<String>,
    private val other: MutableState<String>,
    private val mode: Int,
) : (String) -> Unit {

    override fun invoke(value: String) {
        // Mode 0 passes the edited text as the first argument; any other mode passes it as the
        // second.
        when (mode) {
            0 -> {
                edited.value = value.take(80)
                repository.completePersonalization(edited.value, other.value)
            }
            else -> {
                edited.value = value.take(80)
                repository.completePersonalization(other.value, edited.value)
            }
        }
    }
}
