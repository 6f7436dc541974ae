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
 * change with kind. Kind 0 uses a Context and a Function0, kind 1 an androidx.compose.runtime.MutableState and a Function0, and
 * kind 2 a Context and a List.
 */
public final class LoadScreenAction implements Function0 {
    public final int kind;

    public LoadScreenAction(r5.c_2 scope, androidx.compose.runtime.MutableState loading, SessionRepository controller, Context context, Function0 callback, androidx.compose.runtime.MutableState data, androidx.compose.runtime.MutableState error, androidx.compose.runtime.MutableState result, androidx.compose.runtime.MutableState flag) {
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

    public LoadScreenAction(r5.c_2 scope, androidx.compose.runtime.MutableState loading, androidx.compose.runtime.MutableState data, androidx.compose.runtime.MutableState error, List callback, SessionRepository controller, Context context, androidx.compose.runtime.MutableState result, androidx.compose.runtime.MutableState flag) {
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
     * Parameter order differs from the other constructors. Here context is an androidx.compose.runtime.MutableState, which case 1
     * casts back.
     */
    public LoadScreenAction(androidx.compose.runtime.MutableState loading, androidx.compose.runtime.MutableState data, androidx.compose.runtime.MutableState error, androidx.compose.runtime.MutableState result, androidx.compose.runtime.MutableState flag, androidx.compose.runtime.MutableState context, Function0 callback, SessionRepository controller, r5.c_2 scope) {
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
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        r5.c_2 scope = this.scope;
        int i = this.kind;
        Object context = this.context;
        Object callback = this.callback;
        switch (i) {
            case 0:
                List list = SettingsComponents.themes;
                // loading is set before the launch, so it is already true when the job starts.
                this.loading.setValue(Boolean.TRUE);
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadScreenContinuation(this.controller, (Context) context, (Function0) callback, this.data, this.error, this.result, this.loading, this.flag, null));
                return unit;
            case 1:
                // loading is cleared even when data holds no contact. In that case nothing is
                // launched, and error and result keep their old values.
                this.loading.setValue(Boolean.FALSE);
                TeacherContact teacherContact = (TeacherContact) this.data.getValue();
                if (teacherContact != null) {
                    Boolean bool = Boolean.TRUE;
                    this.error.setValue(bool);
                    androidx.compose.runtime.MutableState result = this.result;
                    result.setValue(null);
                    kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SendMailJob(this.controller, teacherContact, this.flag, (androidx.compose.runtime.MutableState) context, (Function0) callback, result, this.error, null));
                }
                return unit;
            default:
                // data and error are cleared before the launch, so an earlier answer or error is
                // not shown next to the new request.
                androidx.compose.runtime.MutableState loading = this.loading;
                loading.setValue(Boolean.TRUE);
                androidx.compose.runtime.MutableState data = this.data;
                data.setValue(null);
                this.error.setValue(null);
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AiAnswerCoroutine((List) callback, this.controller, (Context) context, this.result, this.error, this.flag, data, loading, null));
                return unit;
        }
    }

    public final r5.c_2 scope;
    public final androidx.compose.runtime.MutableState loading;
    public final androidx.compose.runtime.MutableState data;
    public final androidx.compose.runtime.MutableState error;
    public final androidx.compose.runtime.MutableState result;
    public final SessionRepository controller;
    public final androidx.compose.runtime.MutableState flag;
    public final Object context;
    public final Object callback;
}
