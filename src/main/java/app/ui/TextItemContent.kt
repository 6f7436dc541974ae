package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.subject.AppColors
import app.subject.AppTextStyles

/**
 * variant 1 selects caption style and 2 message style; any other value, including 0, falls back to
 * the header style.
 */
class TextItemContent(
    private val variant: Int,
    private val palette: AppColors,
    private val label: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(
            text = label,
            style = when (variant) {
                1 -> AppTextStyles.captionStyle
                2 -> AppTextStyles.messageStyle
                else -> AppTextStyles.headerStyle
            },
            color = palette.textPrimary,
        )
    }
}
