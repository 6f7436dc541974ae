/*
 * Small factories wrap a string into a composable lambda for a lazy list item, a Row or an
 * ItemBody. Callers can then pass content around without writing the composable call themselves.
 * Each lambda captures its text when it is created.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.subject.AppTextStyles
import app.icons.highlight.highlightIcon
import app.widgets.EmptyMessage

/**
 * Uses a fixed opaque colour rather than a theme colour, so it does not follow the colour scheme.
 */
internal fun highlightedLabelItem(text: String): @Composable LazyItemScope.() -> Unit = {
    Caption(text, Color(0xFFFF9500), icon = highlightIcon())
}

internal fun boldButtonLabel(text: String): @Composable RowScope.() -> Unit = {
    Text(text, fontWeight = FontWeight.Bold, style = AppTextStyles.button)
}

internal fun sectionLabelItem(text: String): @Composable LazyItemScope.() -> Unit = {
    Text(
        text,
        Modifier.padding(horizontal = 16.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = AppTextStyles.section
    )
}

internal fun emptyMessageItem(text: String): @Composable LazyItemScope.() -> Unit = {
    EmptyMessage(text)
}

/** Période lue (kind 1) : les [days] derniers jours de séances. */
fun LabelContent(kind: Int, days: MutableIntState): ItemBody = {
    GradeComponents.settingRow("Séances des ${days.intValue} derniers jours")
}
