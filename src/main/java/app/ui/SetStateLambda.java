/*
 * Makes one of three state changes, driven by an int index and a target whose type depends on
 * kind. Kind 0 passes the index to a Function1, kind 1 removes the element at that position from a
 * SnapshotStateList, and kind 2 or any other kind stores a Boolean derived from the index in a
 * MutableState. Each call returns kotlin.Unit.INSTANCE.
 */
package app.ui;

import java.time.format.DateTimeFormatter;
import kotlin.jvm.functions.Function0;

public final class SetStateLambda implements Function0 {
    public final int kind;
    public final int index;
    public final java.lang.Object target;

    /**
     * Fixes kind 2, the Boolean-setting branch, and is the only constructor that types target.
     */
    public SetStateLambda(int index, androidx.compose.runtime.MutableState target) {
        this.kind = 2;
        this.index = index;
        this.target = target;
    }

    public SetStateLambda(java.lang.Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final java.lang.Object invoke() {
        kotlin.Unit item = kotlin.Unit.INSTANCE;
        int index = this.index;
        java.lang.Object target = this.target;

        switch (this.kind) {
            case 0:
                var target2 = (kotlin.jvm.functions.Function1) target;
                // The index is boxed to Integer because Function1.invoke takes an Object.
                java.lang.Integer boxed = index;
                target2.invoke(boxed);
                return item;
            case 1:
                // For kind 1, target must be a androidx.compose.runtime.snapshots.SnapshotStateList, or this cast throws ClassCastException.
                var list = (androidx.compose.runtime.snapshots.SnapshotStateList) target;
                // With an int argument, Java picks remove(int), so this removes by position; an
                // index outside 0 to size-1 throws IndexOutOfBoundsException.
                list.remove(index);
                return item;
            default:
                DateTimeFormatter formatter = HomeworkScreensKt.dateFormatter;
                // Only index 1 yields true, while 0, 2 or -1 all store false.
                var value = index == 1;
                ((androidx.compose.runtime.MutableState) target).setValue(value);
                return item;
        }
    }
}
