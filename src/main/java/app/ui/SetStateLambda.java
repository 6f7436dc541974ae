package app.ui;

import java.time.format.DateTimeFormatter;
import kotlin.jvm.functions.Function0;

public final class SetStateLambda implements Function0 {
    public final int kind;
    public final int index;
    public final java.lang.Object target;

    /**
     * Always kind 2, the branch that writes a boolean into target.
     */
    public SetStateLambda(int index, O.Z_2 target) {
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
        N4.A_2 item = N4.A_2.a;
        int index = this.index;
        java.lang.Object target = this.target;

        switch (this.kind) {
            case 0:
                var target2 = (a5.b_2) target;
                java.lang.Integer boxed = index;
                target2.invoke(boxed);
                return item;
            case 1:
                // For kind 1, target must be a Y.u_2, or this cast throws ClassCastException.
                var list = (Y.u_2) target;
                list.remove(index);
                return item;
            default:
                DateTimeFormatter formatter = HomeworkScreensKt.dateFormatter;
                // Only an index of exactly 1 stores true; 0, 2 or any other value stores false.
                var value = index == 1;
                ((O.Z_2) target).setValue(value);
                return item;
        }
    }
}
