package app.ui;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class SetTextLambda implements Function0 {
    /**
     * Controls what variant of action to dispatch
     */
    public final int kind;
    public final java.lang.String text;
    public final O.Z_2 state;

    /**
     * specialType only sets kind; both kinds behave the same in invoke.
     */
    public SetTextLambda(String text, O.Z_2 state, int specialType) {
        this.kind = specialType;
        this.text = text;
        this.state = state;
    }

    @Override
    public final java.lang.Object invoke() {
        N4.A_2 result = N4.A_2.a;
        java.lang.String text = this.text;
        O.Z_2 state = this.state;

        // Either kind writes the stored text into state and returns N4.A_2.a.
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
