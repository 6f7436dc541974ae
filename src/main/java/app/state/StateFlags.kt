package app.state

import androidx.compose.runtime.MutableState

/** Lève ou baisse un drapeau d'état. */
fun MutableState<Boolean>.setFlag(value: Boolean) {
    this.value = value
}
