package app.ui;

import app.campus.Homework;
import app.navigation.CachedValue;
import app.navigation.SessionRepository;
import kotlin.jvm.functions.Function0;

public final class LoginActionCallback implements Function0 {
    public final int variant;
    public final Object owner;
    public final Object source;
    public final Object item;
    public final boolean checked;

    public LoginActionCallback(SessionRepository owner, CachedValue source, Homework item, boolean checked) {
        this.variant = 0;
        this.owner = owner;
        this.source = source;
        this.item = item;
        this.checked = checked;
    }

    public LoginActionCallback(boolean checked, a5.b_2 owner, O.Z_2 source, O.Z_2 item) {
        this.variant = 1;
        this.checked = checked;
        this.owner = owner;
        this.source = source;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Passes the negation of checked, so a checked item is sent false and an unchecked
                // one true.
                HomeworkScreensKt.updateHomeworkDone((SessionRepository) this.owner, (CachedValue) this.source, (Homework) this.item, !this.checked);
                return N4.A_2.a;
            default:
                ((O.Z_2) this.source).setValue(Boolean.FALSE);
                // source is already set to FALSE on both branches. checked then sends
                // "teachermail" to owner; otherwise item is set to TRUE.
                if (this.checked) {
                    ((a5.b_2) this.owner).invoke("teachermail");
                } else {
                    ((O.Z_2) this.item).setValue(Boolean.TRUE);
                }
                return N4.A_2.a;
        }
    }
}
