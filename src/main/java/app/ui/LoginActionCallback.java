/*
 * Holds one of two click behaviours picked by constructor. Variant 0 calls setHomeworkDone with
 * the opposite of checked. Variant 1 sets source to false and then either calls owner or sets item
 * to true.
 */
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

    public LoginActionCallback(boolean checked, kotlin.jvm.functions.Function1 owner, androidx.compose.runtime.MutableState source, androidx.compose.runtime.MutableState item) {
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
                // Passes the inverse of checked, so a callback built with checked true asks
                // setHomeworkDone for false.
                HomeworkScreensKt.setHomeworkDone((SessionRepository) this.owner, (CachedValue) this.source, (Homework) this.item, !this.checked);
                return kotlin.Unit.INSTANCE;
            default:
                ((androidx.compose.runtime.MutableState) this.source).setValue(Boolean.FALSE);
                // source is set to false first whatever checked is; checked true calls owner with
                // "teachermail" and leaves item alone, while false sets item to TRUE instead.
                if (this.checked) {
                    ((kotlin.jvm.functions.Function1) this.owner).invoke("teachermail");
                } else {
                    ((androidx.compose.runtime.MutableState) this.item).setValue(Boolean.TRUE);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
