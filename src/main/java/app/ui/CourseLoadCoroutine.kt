/*
 * Starts tap detection on the given pointer scope and hands every argument, plus a null, to a
 * CoursePressHandler used as the press callback.
 */
package app.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import java.time.LocalDate

suspend fun CourseLoadCoroutine(owner: PointerInputScope, pagerState: (Any?) -> Unit, action: List<Any?>, signature: Density, apiRef: Float, pkg: LocalDate, url: Float, json: Float) {
    owner.detectTapGestures(onPress = CoursePressHandler(pagerState, action, signature, apiRef, pkg, url, json, null))
}
