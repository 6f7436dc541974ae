package app.ui;

import java.util.List;

import app.subject.SubjectCatalog;
import app.options.OptionListsKt;
import kotlin.jvm.functions.Function0;

/**
 * Writes a string into textState, then sets dialogState. The variant picks how the string is
 * formed and what dialogState receives.
 */
public final class SetStringStateAction implements Function0 {
    public final int variant;
    public final String text;
    public final O.Z_2 textState;
    public final O.Z_2 dialogState;

    public SetStringStateAction(String text, O.Z_2 textState, O.Z_2 dialogState, int variant) {
        this.variant = variant;
        this.text = text;
        this.textState = textState;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        N4.A_2 unit = N4.A_2.a;
        O.Z_2 dialogState = this.dialogState;
        String text = this.text;
        O.Z_2 textState = this.textState;
        switch (this.variant) {
            case 0: {
                List subjects = SubjectCatalog.subjects;
                // Stores the display name from SubjectCatalog, not the raw text.
                textState.setValue(SubjectCatalog.displayName(text));
                dialogState.setValue(false);
                return unit;
            }
            case 1:
                textState.setValue(text);
                dialogState.setValue(false);
                return unit;
            case 2:
                textState.setValue(text);
                // Only this variant sets dialogState to null instead of false.
                dialogState.setValue(null);
                return unit;
            default: {
                List entries = OptionListsKt.entries;
                textState.setValue(text);
                dialogState.setValue(false);
                return unit;
            }
        }
    }
}
