/*
 * Writes a string into one state and then resets a second state; the variant chooses whether the
 * text goes through SubjectCatalog.displayName first and whether the second state gets false or
 * null.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import app.subject.SubjectCatalog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetStringStateAction implements Function0 {
    public final int variant;
    public final String text;
    public final MutableState textState;
    public final MutableState dialogState;

    public SetStringStateAction(String text, MutableState textState, MutableState dialogState, int variant) {
        this.variant = variant;
        this.text = text;
        this.textState = textState;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState dialogState = this.dialogState;
        String text = this.text;
        MutableState textState = this.textState;
        switch (this.variant) {
            case 0: {
                // Only variant 0 stores the display name instead of the raw text.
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
                // Variant 2 writes null, not false, so dialogState must accept null; variant 1 and
                // the default branch behave the same.
                dialogState.setValue(null);
                return unit;
            default: {
                textState.setValue(text);
                dialogState.setValue(false);
                return unit;
            }
        }
    }
}
