/*
 * Draws the message input either on its own (kind 0) or wrapped in a settings section (any other
 * kind) that shows the character count against 2000. The text field writes each edit straight into
 * messageState and uses inputState's value as its placeholder. The wrapping branch creates a kind
 * 0 instance with the same two states, so the count and the field always show the same message.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SectionContent(
    private val messageState: MutableState<String>,
    private val inputState: MutableState<String>,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val input = messageState.value
                TextField(
                    value = input,
                    onValueChange = { messageState.value = it },
                    modifier = Modifier.fillMaxWidth().padding(8.dp),
                    placeholder = { Text(inputState.value) },
                    minLines = 5,
                )
            }
            else -> {
                SettingsComponents.Section(
                    label = "Message",
                    value = "${messageState.value.length} / 2000",
                ) {
                    SectionContent(messageState, inputState, 0)()
                }
            }
        }
    }
}
