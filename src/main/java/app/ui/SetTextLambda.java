/*
 * Binds one fixed text to one MutableState supplied by the caller. Invoking it any number of times
 * leaves the state equal to that text, and instances sharing a state overwrite each other, so the
 * last one invoked wins.
 */
package app.ui;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class SetTextLambda implements Function0 {
    /**
     * Controls what variant of action to dispatch
     */
    public final int kind;
    public final java.lang.String text;
    public final androidx.compose.runtime.MutableState state;

    /**
     * specialType becomes kind. Any int is accepted, since every kind reaches the same write.
     */
    public SetTextLambda(String text, androidx.compose.runtime.MutableState state, int specialType) {
        this.kind = specialType;
        this.text = text;
        this.state = state;
    }

    @Override
    public final java.lang.Object invoke() {
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        java.lang.String text = this.text;
        androidx.compose.runtime.MutableState state = this.state;

        // Either kind writes the stored text into state and returns Unit.
        switch (this.kind) {
            case 0:
                List themes = SettingsComponents.themes;
                state.setValue(text);
                return result;
            default:
                List themeList = SettingsComponents.themes;
                state.setValue(text);
                return result;
        }
    }
}
