/*
 * Handles a text field change by storing the new text and clearing the error state.
 */
package app.ui

import androidx.compose.runtime.MutableState

private class TextFieldCallback(
    private val variant: Int,
    private val textState: MutableState<String?>,
    private val errorState: MutableState<String?>,
) {
    /**
     * Both variants do the same thing, so any edit clears an earlier error.
     */
    operator fun invoke(value: String) {
        when (variant) {
            0 -> {
                textState.value = value
                errorState.value = null
            }
            else -> {
                textState.value = value
                errorState.value = null
            }
        }
    }
}
