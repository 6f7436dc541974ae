/*
 * Immutable value holding one module's display data, codes and two function-valued fields;
 * sections defaults to empty and answerOnSite to false.
 */
package app.assistant

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class StudentModule(
    val id: String,
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val tint: Color,
    val codes: List<Any?>,
    val path: (Any?, Any?) -> Any?,
    val verbe: String,
    val body: (Any?) -> Any?,
    val sections: List<Any?> = emptyList(),
    val answerOnSite: Boolean = false,
)
