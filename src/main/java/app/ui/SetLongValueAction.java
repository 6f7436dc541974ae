/*
 * Stores a fixed long, boxed with Long.valueOf, into a MutableState on every invoke, so the state
 * holds a Long object.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SetLongValueAction implements Function0 {
    public final long value;
    public final androidx.compose.runtime.MutableState state;

    public SetLongValueAction(long value, androidx.compose.runtime.MutableState state) {
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        List themes = SettingsComponents.themes;
        this.state.setValue(Long.valueOf(this.value));
        return kotlin.Unit.INSTANCE;
    }
}
