/*
 * Collects a flow of numbers and, for each emitted value, calls HapticsKt.performHaptic on the
 * captured HapticFeedback with the argument 9. The emitted number does not change what happens,
 * and all four kinds behave the same. The method returns right after that call.
 */
package app.ui;

public final class SetValueEmitter implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final androidx.compose.ui.hapticfeedback.HapticFeedback sink;

    public SetValueEmitter(androidx.compose.ui.hapticfeedback.HapticFeedback sink, int kind) {
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0: {
                ((Number) value).intValue();
                HapticsKt.performHaptic(this.sink, 9);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ((Number) value).intValue();
                HapticsKt.performHaptic(this.sink, 9);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                ((Number) value).intValue();
                HapticsKt.performHaptic(this.sink, 9);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ((Number) value).intValue();
                HapticsKt.performHaptic(this.sink, 9);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
