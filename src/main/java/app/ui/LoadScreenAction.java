/*
 * Starts one of three coroutines in the stored scope, first setting some of the stored
 * MutableState values. Kind 0 sets loading true and launches submitFeedbackContinuation. Kind 1
 * sets loading false and, only when data holds a TeacherContact, sets error true, clears result
 * and launches sendMailJob. Kind 2 sets loading true, clears data and error, and launches
 * AiAnswerCoroutine. Each job receives the state objects directly.
 */
package app.ui;

import android.content.Context;
import app.campus.TeacherContact;
import app.assistant.AiAnswerCoroutineKt;
import androidx.compose.runtime.MutableState;
import app.chat2.SendMailJobKt;
import app.navigation.SessionRepository;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Kind is set by whichever constructor ran, not passed in. The types of context and callback
 * change with kind. Kind 0 uses a Context and a Function0, kind 1 an MutableState and a Function0, and
 * kind 2 a Context and a List.
 */
public final class LoadScreenAction implements Function0<Unit> {
    public final int kind;

    /**
     * For kind 0, context must be a Context and callback a Function0, to match the casts in case
     * 0.
     */
    public LoadScreenAction(CoroutineScope scope, MutableState loading, SessionRepository controller, Context context, Function0 callback, MutableState data, MutableState error, MutableState result, MutableState flag) {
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

    /**
     * For kind 2, the List is stored in callback and cast back to List for AiAnswerCoroutine.
     */
    public LoadScreenAction(CoroutineScope scope, MutableState loading, MutableState data, MutableState error, List callback, SessionRepository controller, Context context, MutableState result, MutableState flag) {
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
     * Parameter order differs from the other constructors. Here context is a MutableState, which case 1
     * casts back.
     */
    public LoadScreenAction(MutableState loading, MutableState data, MutableState error, MutableState result, MutableState flag, MutableState context, Function0 callback, SessionRepository controller, CoroutineScope scope) {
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
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = this.scope;
        int i = this.kind;
        Object context = this.context;
        Object callback = this.callback;
        switch (i) {
            case 0:
                List list = SettingsComponents.themes;
                // loading is set before launch is called, so it already reads true when the
                // coroutine body starts.
                this.loading.setValue(Boolean.TRUE);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SubmitFeedbackContinuationKt.submitFeedbackContinuation(this.controller, (Context) context, (Function0) callback, this.data, this.error, this.result, this.loading, this.flag, c));
                return unit;
            case 1:
                // Kind 1 sets loading false even when no contact is present and nothing is
                // launched.
                this.loading.setValue(Boolean.FALSE);
                TeacherContact teacherContact = (TeacherContact) this.data.getValue();
                // When data is null the branch returns after the loading update alone, and error
                // and result keep their earlier values.
                if (teacherContact != null) {
                    Boolean bool = Boolean.TRUE;
                    this.error.setValue(bool);
                    MutableState result = this.result;
                    result.setValue(null);
                    // The job gets the contact read before launch, so a later change to data does
                    // not change it.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SendMailJobKt.sendMailJob(this.controller, teacherContact, this.flag, (MutableState) context, (Function0) callback, result, this.error, c));
                }
                return unit;
            default:
                MutableState loading = this.loading;
                loading.setValue(Boolean.TRUE);
                MutableState data = this.data;
                // data and error are cleared before launch, so values from an earlier run are gone
                // when the job starts.
                data.setValue(null);
                this.error.setValue(null);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AiAnswerCoroutineKt.AiAnswerCoroutine((List) callback, this.controller, (Context) context, this.result, this.error, this.flag, data, loading, c));
                return unit;
        }
    }

    public final CoroutineScope scope;
    public final MutableState loading;
    public final MutableState data;
    public final MutableState error;
    public final MutableState result;
    public final SessionRepository controller;
    public final MutableState flag;
    /**
     * context and callback are typed Object because their real types depend on kind.
     */
    public final Object context;
    public final Object callback;
}
