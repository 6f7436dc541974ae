package app.ui;

import android.content.Context;
import app.campus.TeacherContact;
import app.assistant.AiAnswerCoroutine;
import app.chat2.SendMailJob;
import app.navigation.SessionRepository;
import java.util.List;
import kotlin.jvm.functions.Function0;

/**
 * Kind is set by whichever constructor ran, not passed in. The types of context and callback
 * change with kind. Kind 0 uses a Context and a Function0, kind 1 an O.Z_2 and a Function0, and
 * kind 2 a Context and a List.
 */
public final class LoadScreenAction implements Function0 {
    public final int kind;

    public LoadScreenAction(r5.c_2 scope, O.Z_2 loading, SessionRepository controller, Context context, Function0 callback, O.Z_2 data, O.Z_2 error, O.Z_2 result, O.Z_2 flag) {
        this.kind = 0;
        this.scope = scope;
        this.loading = loading;
        this.controller = controller;
        this.context = context;
        this.callback = callback;
        this.data = data;
        this.error = error;
        this.result = result;
        this.flag = flag;
    }

    public LoadScreenAction(r5.c_2 scope, O.Z_2 loading, O.Z_2 data, O.Z_2 error, List callback, SessionRepository controller, Context context, O.Z_2 result, O.Z_2 flag) {
        this.kind = 2;
        this.scope = scope;
        this.loading = loading;
        this.data = data;
        this.error = error;
        this.callback = callback;
        this.controller = controller;
        this.context = context;
        this.result = result;
        this.flag = flag;
    }

    /**
     * Parameter order differs from the other constructors. Here context is an O.Z_2, which case 1
     * casts back.
     */
    public LoadScreenAction(O.Z_2 loading, O.Z_2 data, O.Z_2 error, O.Z_2 result, O.Z_2 flag, O.Z_2 context, Function0 callback, SessionRepository controller, r5.c_2 scope) {
        this.kind = 1;
        this.scope = scope;
        this.loading = loading;
        this.data = data;
        this.error = error;
        this.result = result;
        this.controller = controller;
        this.flag = flag;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        N4.A_2 unit = N4.A_2.a;
        r5.c_2 scope = this.scope;
        int i = this.kind;
        Object context = this.context;
        Object callback = this.callback;
        switch (i) {
            case 0:
                List list = SettingsComponents.themes;
                // loading is set before the launch, so it is already true when the job starts.
                this.loading.setValue(Boolean.TRUE);
                m5.E_2.y(scope, null, null, new LoadScreenContinuation(this.controller, (Context) context, (Function0) callback, this.data, this.error, this.result, this.loading, this.flag, null), 3);
                return unit;
            case 1:
                // loading is cleared even when data holds no contact. In that case nothing is
                // launched, and error and result keep their old values.
                this.loading.setValue(Boolean.FALSE);
                TeacherContact teacherContact = (TeacherContact) this.data.getValue();
                if (teacherContact != null) {
                    Boolean bool = Boolean.TRUE;
                    this.error.setValue(bool);
                    O.Z_2 result = this.result;
                    result.setValue(null);
                    m5.E_2.y(scope, null, null, new SendMailJob(this.controller, teacherContact, this.flag, (O.Z_2) context, (Function0) callback, result, this.error, null), 3);
                }
                return unit;
            default:
                // data and error are cleared before the launch, so an earlier answer or error is
                // not shown next to the new request.
                O.Z_2 loading = this.loading;
                loading.setValue(Boolean.TRUE);
                O.Z_2 data = this.data;
                data.setValue(null);
                this.error.setValue(null);
                m5.E_2.y(scope, null, null, new AiAnswerCoroutine((List) callback, this.controller, (Context) context, this.result, this.error, this.flag, data, loading, null), 3);
                return unit;
        }
    }

    public final r5.c_2 scope;
    public final O.Z_2 loading;
    public final O.Z_2 data;
    public final O.Z_2 error;
    public final O.Z_2 result;
    public final SessionRepository controller;
    public final O.Z_2 flag;
    public final Object context;
    public final Object callback;
}
