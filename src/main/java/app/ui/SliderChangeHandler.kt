/*
 * Callback that either saves a profile photo bitmap or sets a goal snapped to halves, depending on
 * kind.
 */
package app.ui

import android.graphics.Bitmap
import app.navigation.SessionRepository
import kotlin.math.roundToInt

class SliderChangeHandler(
    private val viewModel: SessionRepository,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> viewModel.saveProfilePhoto(value as Bitmap)
            // Kind 1 truncates: 14.8 doubles to 29.6, becomes 29 and gives 14.5. The fallback
            // rounds to 30 and gives 15.0.
            1 -> viewModel.setGoal((((value as Float) * 2).toInt()) / 2f)
            2 -> viewModel.saveProfilePhoto(value as Bitmap)
            else -> viewModel.setGoal((((value as Float) * 2).roundToInt()) / 2f)
        }
        return Unit
    }
}
