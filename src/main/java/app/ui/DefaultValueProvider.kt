/*
 * Acts as a factory for initial values of remembered state, keyed by an integer. Each invoke
 * builds a new object or reads a shared value, and the caller casts the Any result to the type its
 * key yields. The new objects include Compose state holders, a Path, a colour set and delay
 * settings. Key 8 instead runs a side effect on the recorder and returns Unit.
 */
package app.ui

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import app.assistant.AiModelManager
import app.icons.AppIcons
import app.subject.AppColors
import app.subject.palettes
import app.sync.DelayConfig
import app.chat2.VoiceRecorder
import java.time.DayOfWeek
import java.time.LocalDate
import kotlin.time.Duration

/** Initial values for remembered state, selected by [value]. */
class DefaultValueProvider(val value: Int) : () -> Any {

    override operator fun invoke(): Any = when (this.value) {
        0 -> mutableIntStateOf(0)
        1 -> run {
            // The date is read once per call: a Saturday becomes the following Monday (plus 2
            // days) and a Sunday becomes that same Monday (plus 1).
            val today = LocalDate.now()
            // Dates falling on the weekend are moved forward.
            mutableStateOf(
                when (today.dayOfWeek) {
                    DayOfWeek.SATURDAY -> today.plusDays(2)
                    DayOfWeek.SUNDAY -> today.plusDays(1)
                    else -> today
                }
            )
        }
        // Key 2 yields a plain Int, not a state holder.
        2 -> 10000
        13 -> mutableStateOf(true)
        18 -> AppColors(
            Color.White,
            Color.White,
            Color.Black,
            Color(0xFF142344),
            Color(0xFFD25B43),
            Color(0xFF14A887),
            Color(0xFF4DA1A9),
            Color(0x1F4DA1A9),
            Color(0xFF2E5077),
            Color(0xFF4DA1A9),
            false,
            Color(0xFFBBCBFF),
            Color.White,
            palettes[0]
        )
        10, 16, 4, 5, 6 -> mutableStateOf("")
        15 -> mutableLongStateOf(-1L)
        17, 12 -> mutableIntStateOf(0)
        14 -> mutableLongStateOf(0L)
        19 -> Path()
        9 -> mutableIntStateOf(30)
        7 -> mutableStateOf(false)
        11 -> AiModelManager.state.value
        21 -> AppIcons.placeholder
        8 -> {
            VoiceRecorder.discardRecording()
            Unit
        }
        // Differs from the fallback for unlisted keys only in its last argument, 10 instead of 3.
        20 -> DelayConfig(Duration.INFINITE, Duration.INFINITE, 10L)
        3 -> Unit
        else -> DelayConfig(Duration.INFINITE, Duration.INFINITE, 3L)
    }

}
