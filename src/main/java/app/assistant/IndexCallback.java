package app.assistant;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Selects the given index unless disabled.
public final class IndexCallback implements Function1<Object, Unit> {
    public final boolean enabled;
    public final MutableIntState stateA;
    public final MutableLongState stateB;
    public final MutableState flag;

    public IndexCallback(boolean enabled, MutableIntState stateA, MutableLongState stateB, MutableState flag) {
        this.enabled = enabled;
        this.stateA = stateA;
        this.stateB = stateB;
        this.flag = flag;
    }

    @Override
    public final Unit invoke(Object value) {
        // value must be an Integer; null fails on unboxing.
        int index = (Integer) value;
        // The index is applied only when enabled is false.
        if (!enabled) {
            stateA.setIntValue(index);
            stateB.setLongValue(-1L);
            flag.setValue(Boolean.TRUE);
        }

        return Unit.INSTANCE;
    }
}
