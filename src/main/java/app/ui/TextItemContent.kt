/*
 * Lazy list item that shows a label in the primary text colour, with the style picked by variant.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.subject.AppColors
import app.subject.AppTextStyles
import app.ui.compose.LazyItemContent

class TextItemContent(
    private val variant: Int,
    private val palette: AppColors,
    private val label: String,
) : LazyItemContent {
    /**
     * Takes the same values in the order palette, label, variant and forwards them to the primary
     * constructor.
     */
    constructor(palette: AppColors, label: String, variant: Int) : this(variant, palette, label)

    @Composable
    override fun invoke(scope: LazyItemScope) {
        Text(
            text = label,
            style = when (variant) {
                // Variant 1 uses the caption style and 2 the message style; any other value, such
                // as 0 or 3, uses the header style.
                1 -> AppTextStyles.captionStyle
                2 -> AppTextStyles.messageStyle
                else -> AppTextStyles.headerStyle
            },
            color = palette.textPrimary,
        )
    }
}
