/*
 * Shows one of three composables (an advice card, a schedule pager or a send button) through a
 * single invoke() call. Each secondary constructor fixes mode to 0, 1 or 2 and puts its arguments
 * into the shared untyped slots primary, secondary, items, extra and source. Each private block
 * casts those slots back to the types its own constructor stored. The slot order passed to
 * this(...) therefore has to match the casts; if one is reordered, the matching block fails with a
 * ClassCastException or reads the wrong value.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import aider.AiAdviceCard
import app.subject.AppColors
import app.subject.AppTextStyles

// Composable block shared by the app's screens. The variant is selected by [mode].
class ComposeBlock private constructor(
    val mode: Int,
    val state: MutableState<*>,
    val primary: Any?,
    val secondary: Any?,
    val items: Any?,
    val extra: Any?,
    val source: Any?,
) {
    // Advice card.
    constructor(
        holder: Any?,
        state: MutableState<*>,
        firstState: Any?,
        secondState: Any?,
        value: Double?,
        entries: List<*>,
    ) : this(0, state, value, firstState, holder, secondState, entries)

    // Pager shown inside the pull-to-refresh box.
    constructor(
        pagerState: PagerState,
        onSelect: Function1<*, *>,
        state: MutableState<*>,
        notes: Map<*, *>,
        repository: Any?,
        selection: MutableState<*>,
    ) : this(1, state, pagerState, onSelect, repository, notes, selection)

    // Send button.
    constructor(
        colors: AppColors,
        state: MutableState<*>,
        firstText: MutableState<*>,
        secondText: MutableState<*>,
        sending: MutableState<*>,
        sendRequested: MutableState<*>,
    ) : this(2, state, colors, firstText, sending, secondText, sendRequested)

    @Composable
    operator fun invoke() {
        // The primary constructor is private, so mode can only be 0, 1 or 2; the else branch
        // therefore only ever handles mode 2.
        when (mode) {
            0 -> AdviceBlock()
            1 -> PagerBlock()
            else -> ActionBlock()
        }
    }

    @Composable
    private fun AdviceBlock() {
        // For mode 0, source holds the entries list, primary the Double? value, items the holder,
        // and secondary and extra the first and second states.
        val entries = source as List<*>
        // Keyed on every input, so the AskAdvice object given to the card is rebuilt only when one
        // of them changes. Its arguments go in the order holder, state, firstState, secondState,
        // value, entries.
        val onAsk = remember(state, primary, secondary, items, extra, entries) {
            AskAdvice(items, state, secondary, extra, primary as Double?, entries)
        }
        AiAdviceCard(
            "Conseil de Campus AI",
            "Des conseils de travail fond\u00e9s sur tes notes",
            false,
            "Conseill\u00e9",
            onAsk,
        )
    }

    @Composable
    private fun PagerBlock() {
        // Each page's key is its own index. remember without keys keeps one lambda for as long as
        // this block stays composed.
        val pageKey = remember { { page: Int -> page } }
        // beyondViewportPageCount = 1 also composes one page on each side of the visible one. Each
        // page receives onSelect, state, notes, repository and selection from the mode 1 slots.
        HorizontalPager(
            state = primary as PagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
            key = pageKey,
        ) { page ->
            SchedulePagerPage(
                page,
                secondary as Function1<*, *>,
                state,
                extra as Map<*, *>,
                items,
                source as MutableState<*>,
            )
        }
    }

    @Composable
    private fun ActionBlock() {
        // For mode 2, primary holds the colors, items sending, secondary and extra the two texts,
        // and source sendRequested.
        val colors = primary as AppColors
        val sending = items as MutableState<*>
        // Sending needs a selection, both texts filled in and no send in progress.
        val enabled = state.value != null &&
            !((secondary as MutableState<*>).value as String).isBlank() &&
            !((extra as MutableState<*>).value as String).isBlank() &&
            !(sending.value as Boolean)
        // For example, with a selection made, first text "Maths", second text "" and no send
        // running, the second text is blank, so enabled is false and the muted colour is used.
        val background = if (enabled) colors.accent else colors.muted
        // Tapping only sets sendRequested to true; nothing in this block sets it back to false.
        val onSend = remember { { (source as MutableState<Boolean>).value = true } }

        // While enabled is false, the clickable modifier ignores taps, so onSend cannot fire
        // during a send or with a missing field.
        return Box(
            Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(background)
                .clickable(enabled = enabled, onClick = onSend)
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A running send shows a spinner instead of the label. Because enabled also requires
            // sending to be false, the button stays disabled until sending is cleared.
            if (sending.value as Boolean) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = Color.White,
                    strokeWidth = 2.dp,
                )
            } else {
                // When disabled, the label uses the theme's onSurfaceVariant instead of the app's
                // onAccent colour.
                Text(
                    "Envoyer",
                    color = if (enabled) colors.onAccent
                    else MaterialTheme.colorScheme.onSurfaceVariant,
                    style = AppTextStyles.button,
                )
            }
        }
    }
}
