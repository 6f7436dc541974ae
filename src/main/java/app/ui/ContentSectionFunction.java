/*
 * Two-argument function that draws a button through K.M1_2.h, with a click action kept by the
 * composer between calls. Each constructor fixes the variant and stores inputs in untyped fields,
 * and invoke casts them back. Each branch opens with composer.U and a key, then checks the
 * captured inputs with the composer. It builds a fresh click action only when some input changed
 * or the slot read by L() holds O.l_2.a, and stores it with e0. It then calls q(false) and draws
 * the button. Variant 0 builds a ConfirmClickAction and a ScreenContentLambda label; variant 1
 * builds a ButtonClickAction and uses a shared label.
 */
package app.ui;

import app.chat2.ChatRepository;
import app.chat2.Conversation;
import app.subject.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentSectionFunction implements Function2 {
    // Selects which button content this lambda draws
    public final int variant;
    public final Object host;
    public final O.Z_2 state;
    public final Object source;
    public final Object target;
    public final Object extra;

    /**
     * Builds variant 1. invoke casts host, source and target back to K.m1_2, m5.C_2 and w.d_2 and
     * extra to O.Z_2, so any other type throws ClassCastException there.
     */
    public ContentSectionFunction(K.m1_2 host, O.Z_2 state, m5.C_2 source, w.d_2 target, O.Z_2 extra) {
        variant = 1;
        this.host = host;
        this.state = state;
        this.source = source;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Builds variant 0. The fields are filled in a different order from the other constructor, and
     * invoke casts source to ChatRepository, target to Conversation and extra to AppColors.
     */
    public ContentSectionFunction(r5.c_2 host, ChatRepository source, Conversation target, O.Z_2 state, AppColors extra) {
        variant = 0;
        this.host = host;
        this.source = source;
        this.target = target;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    O.p_2 composer = (O.p_2) composerArg;
                    // Example: a changed argument of 6 has low bits 2, so when composer.C() also
                    // returns true the branch calls P() and draws nothing; 0, 1 or 3 always take
                    // the drawing path.
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.C()) {
                        composer.P();
                    } else {
                        composer.U(-497698512);
                        r5.c_2 host = (r5.c_2) this.host;
                        boolean hostChanged = composer.i(host);
                        ChatRepository repository = (ChatRepository) this.source;
                        // The checks are joined with | rather than ||, so every captured input is
                        // passed to the composer on every call even after one has already changed.
                        boolean repositoryChanged = hostChanged | composer.i(repository);
                        Conversation conversation = (Conversation) target;
                        boolean anyChanged = repositoryChanged | composer.i(conversation);
                        Object remembered = composer.L();
                        // When nothing changed, the object stored earlier is reused, so the button
                        // keeps the same click action across calls.
                        if (anyChanged || remembered == O.l_2.a) {
                            O.Z_2 state = this.state;
                            composer.e0(remembered = new ConfirmClickAction(host, repository, conversation, state, 3));
                        }
                        Function0 onClick = (Function0) remembered;
                        composer.q(false);
                        AppColors colors = (AppColors) this.extra;
                        // The label is the W.f_2.b wrapper around a ScreenContentLambda built with
                        // variant 2 and the captured colors. The remaining arguments are passed as
                        // given.
                        K.M1_2.h(onClick, null, false, null, null, null, null, null, null,
                                W.f_2.b(1661789648, new ScreenContentLambda(colors, 2), composer), composer, 805306368, 510);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    O.p_2 composer = (O.p_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.C()) {
                        composer.P();
                    } else {
                        composer.U(-514336456);
                        boolean hostChanged = composer.g((K.m1_2) this.host);
                        O.Z_2 state = this.state;
                        // Unlike variant 0, host, state and target go through composer.g while
                        // source goes through composer.i, and the state itself is part of the
                        // change check.
                        boolean changed = hostChanged | composer.g(state) | composer.i((m5.C_2) this.source);
                        w.d_2 target = (w.d_2) this.target;
                        boolean anyChanged = changed | composer.g(target);
                        Object remembered = composer.L();
                        // A new ButtonClickAction with variant 3 is built from all five captured
                        // values only when the check above finds a change or the slot holds
                        // O.l_2.a.
                        if (anyChanged || remembered == O.l_2.a) {
                            O.Z_2 extra = (O.Z_2) this.extra;
                            m5.C_2 source = (m5.C_2) this.source;
                            K.m1_2 host = (K.m1_2) this.host;
                            composer.e0(remembered = new ButtonClickAction(host, source, state, target, extra, 3));
                        }
                        Function0 onClick = (Function0) remembered;
                        composer.q(false);
                        // Same button call as in variant 0, but the label is the shared
                        // ComposableCacheSix.composableOne, so no per-call wrapper is created.
                        K.M1_2.h(onClick, null, false, null, null, null, null, null, null, ComposableCacheSix.composableOne, composer, 805306368, 510);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
