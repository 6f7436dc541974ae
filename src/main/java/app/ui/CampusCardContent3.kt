/*
 * Builds two composable content lambdas: a two-factor question card whose choices are tappable
 * rows, with a spinner or check mark on the picked one, and a toolbar row with a filter menu on
 * the left and a write menu on the right. Neither lambda holds state of its own. All selection,
 * message, validity, expansion and draft values live in MutableState holders passed in by the
 * caller. Writes to those holders recompose what is drawn. Click and dismiss handlers are built
 * with remember and delegate to action objects.
 */
package app.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.FilterList
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.subject.AppColors
import app.subject.AppTextStyles
import app.components.CircleIconButton
import androidx.compose.ui.hapticfeedback.HapticFeedback
import app.navigation.SessionRepository
import app.navigation.TwoFactorRequired
import kotlinx.coroutines.CoroutineScope

/**
 * Returns a ColumnScope extension lambda rather than drawing directly, so the caller decides where
 * the body is placed. The question comes first, then one row per entry of source.choices, then the
 * optional message.
 */
internal fun campusCardContent(
    source: TwoFactorRequired,
    colors: AppColors,
    state: HapticFeedback,
    model: CoroutineScope,
    navigator: SessionRepository,
    selected: MutableState<String?>,
    message: MutableState<String?>,
    valid: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    Text(source.question, style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(14.dp))
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Rows are matched to the selection by string value, so two identical choice strings would
        // both show as active once one of them is picked.
        for (row in source.choices) {
            val active = selected.value == row
            // The active row grows to 102% of its size, so a 300dp row animates to 306dp. Each
            // loop pass keeps its own animation because its position in the composition differs.
            val scale by animateFloatAsState(if (active) 1.02f else 1f, label = "choice")
            // Inactive rows get a faint tint of the text colour at 8% alpha instead of the accent
            // fill.
            val background = if (active) colors.accent else colors.text.copy(alpha = 0.08f)
            // Keyed on haptics, scope, repository and row, so the action object survives
            // recompositions in which only the selected, message or valid values change.
            val onClick = remember<() -> Unit>(state, model, navigator, row) {
                // Wraps the action in a plain lambda so it matches the () -> Unit type that
                // clickable takes.
                LoadInitialStateAction(row, state, model, selected, message, navigator, valid).let { action -> { action() } }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .scale(scale)
                    .clip(RoundedCornerShape(16.dp))
                    .background(background)
                    .border(1.dp, if (active) colors.accent else colors.border, RoundedCornerShape(16.dp))
                    // A choice can only be picked while nothing is selected yet
                    .clickable(enabled = selected.value == null, role = Role.Button, onClick = onClick)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    row,
                    Modifier.weight(1f),
                    color = if (active) Color.White else MaterialTheme.colorScheme.onSurface,
                    fontWeight = if (active) FontWeight.Bold else FontWeight.Medium,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Only the picked row shows a trailing indicator: a spinner while valid is false,
                // replaced by a check mark once valid becomes true.
                if (active) {
                    if (valid.value) {
                        Icon(Icons.Rounded.CheckCircle, "Validé", tint = Color.White)
                    } else {
                        CircularProgressIndicator(Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                    }
                }
            }
        }
    }
    message.value?.let {
        // Drawn only while message holds a non-null string. Setting it back to null removes the
        // line.
        Text(
            it,
            Modifier.padding(top = 12.dp),
            color = colors.secondaryText,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Returns a LazyItemScope lambda so the toolbar can be placed as a list item. The filter button
 * and its menu sit at the leading edge, and the pill-shaped write button sits at the trailing
 * edge.
 */
internal fun writeToolbarItem(
    colors: AppColors,
    filterExpanded: MutableState<Boolean>,
    onSelect: (String) -> Unit,
    filter: MutableState<String?>,
    filterIndex: MutableIntState,
    writeExpanded: MutableState<Boolean>,
    navigator: SessionRepository,
    draft: MutableState<String>
): @Composable LazyItemScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box {
            // Open and dismiss handlers pair different integer codes with the same expanded
            // holder. With no keys, remember creates each handler once per composition of this
            // item.
            val openFilter = remember { MenuStateAction(4, filterExpanded) }
            CircleIconButton(Icons.Rounded.FilterList, colors.accent, openFilter)
            val dismissFilter = remember { MenuStateAction(5, filterExpanded) }
            // Menu visibility follows filterExpanded directly. FilterMenuContent gets the same
            // holder along with the filter value and index.
            DropdownMenu(expanded = filterExpanded.value, onDismissRequest = dismissFilter) {
                FilterMenuContent(onSelect, filter, filterExpanded, colors, filterIndex)
            }
        }
        // A weight of 1f inside the Row takes all leftover width, which pushes the write button to
        // the trailing edge.
        Spacer(Modifier.weight(1f))
        Box {
            val openWrite = remember { MenuStateAction(6, writeExpanded) }
            Row(
                modifier = Modifier
                    .height(44.dp)
                    .clip(CircleShape)
                    .background(colors.accent)
                    .clickable(onClick = openWrite)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The content description is null because the adjacent text already labels the
                // button.
                Icon(Icons.Rounded.Edit, null, Modifier.size(18.dp), tint = colors.onAccent)
                Spacer(Modifier.width(8.dp))
                Text(
                    "Écrire",
                    color = colors.onAccent,
                    fontWeight = FontWeight.Bold,
                    style = AppTextStyles.button
                )
            }
            val dismissWrite = remember { MenuStateAction(7, writeExpanded) }
            // Uses the same open and dismiss pairing as the filter menu, with its own codes and
            // the writeExpanded holder. WriteMenuContent also gets the draft text and the
            // repository.
            DropdownMenu(expanded = writeExpanded.value, onDismissRequest = dismissWrite) {
                WriteMenuContent(onSelect, navigator, writeExpanded, draft)
            }
        }
    }
}
