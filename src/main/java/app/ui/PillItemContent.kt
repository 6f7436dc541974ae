/*
 * Builds the item lambda for a lazy row of period pills. Each pill compares its period's code with
 * the selected period to choose its colors. The background color is animated, and only unselected
 * pills get a half-transparent outline. The click handler and the semantics are remembered
 * objects: PillClickAction receives the haptics, onSelect and the period, and SelectedSemantics
 * receives the selection flag.
 */
package app.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.campus.Period
import app.subject.AppColors
import app.subject.AppTextStyles
import app.ui.ClassStatsUi.cleanTitle

/**
 * Selection is matched by code, not by identity. For example, if items[2] has the same code as
 * selectedItem, that pill gets the accent background, a transparent border and onAccent text.
 * items[index] throws when the index is out of range, so the caller's item count must not exceed
 * items.size.
 */
internal fun pillItemContent(
    items: ArrayList<Period>,
    selectedItem: Period,
    colors: AppColors,
    haptics: HapticFeedback,
    onSelect: (Period) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val period = items[index]
    val equalsSelected = period.code == selectedItem.code
    val color = equalsSelected.let { selectedItem ->
        if (selectedItem) colors.accent else colors.surface
    }
    val pillColor by animateColorAsState(color, label = "pill")
    val borderColor = if (equalsSelected) Color.Transparent else colors.outline.copy(alpha = 0.5f)
    val onClick = remember(haptics, onSelect, period) { PillClickAction(haptics, onSelect, period) }
    val semantics = remember(equalsSelected) { SelectedSemantics(1, equalsSelected) }
    Box(
        modifier = Modifier
            .height(40.dp)
            .clip(CircleShape)
            .background(pillColor)
            .border(0.7.dp, borderColor, CircleShape)
            .clickable(role = Role.Tab, onClick = onClick)
            .semantics(properties = semantics)
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The label does not depend on selection: annual periods always show the fixed "Année"
        // text, and other periods show their name after cleanTitle.
        val label = period.annual.let { isAnnual ->
            if (isAnnual) "Ann\u00e9e" else cleanTitle(period.name)
        }
        val style = AppTextStyles.label
        // Text color is paired with the background: onAccent on the accent color when selected,
        // and the theme's onSurface on colors.surface otherwise.
        val textColor = if (equalsSelected) colors.onAccent else MaterialTheme.colorScheme.onSurface
        Text(label, color = textColor, fontWeight = FontWeight.SemiBold, style = style)
    }
}
