/*
 * Handler for choosing a countdown duration by index. It applies the choice only if the timer was
 * stopped when the handler was built.
 */
package app.assistant;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Selects the given duration index unless the timer is running.
public final class IndexCallback implements Function1<Object, Unit> {
    /**
     * Fixed at construction, so a callback built while running ignores every call, even after the
     * timer stops.
     */
    public final boolean running;
    public final MutableIntState durationIndex;
    public final MutableLongState pausedLeft;
    public final MutableState focusing;

    public IndexCallback(boolean running, MutableIntState durationIndex, MutableLongState pausedLeft, MutableState focusing) {
        this.running = running;
        this.durationIndex = durationIndex;
        this.pausedLeft = pausedLeft;
        this.focusing = focusing;
    }

    @Override
    public final Unit invoke(Object value) {
        // A null or non-Integer argument throws here, before any state changes.
        int index = (Integer) value;
        // The index is applied only while the timer is not running.
        if (!running) {
            durationIndex.setIntValue(index);
            // Written together with the index so any saved remaining time is set to -1, and
            // focusing is then set to TRUE.
            pausedLeft.setLongValue(-1L);
            focusing.setValue(Boolean.TRUE);
        }

        return Unit.INSTANCE;
    }
}
