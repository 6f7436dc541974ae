/*
 * Calls setPalette on the stored SessionRepository with the stored CourseItem's id and returns
 * Unit. Both kinds do exactly this.
 */
package app.ui;

import app.navigation.SessionRepository;
import app.subject.CourseItem;
import kotlin.jvm.functions.Function0;

public final class CopyTextAction implements Function0 {
    public final int kind;

    public CopyTextAction(SessionRepository controller, CourseItem source, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // source.id is read when invoke runs, not when the object is built.
                this.controller.setPalette(this.source.id);
                return kotlin.Unit.INSTANCE;
            default:
                this.controller.setPalette(this.source.id);
                return kotlin.Unit.INSTANCE;
        }
    }

    public final SessionRepository controller;
    public final CourseItem source;
}
