/*
 * Supplies a composable callback that builds or reuses a click action from the held state holders,
 * repository and model, then passes it with ComposableLambdas.groupSheetButtonContent to M1_2.h.
 * When the flag's low two bits equal 2 and composer.C() is true, it only calls composer.P() and
 * returns.
 */
package app.chat2;

import K.M1_2;
import kotlin.jvm.functions.Function0;
import app.navigation.SessionRepository;
import r5.CampusModel;
import app.ui.LoadScreenAction;

public final class GroupSheetContent implements a5.d_2 {
    public final CampusModel model;
    public final SessionRepository repository;
    public final O.Z_2 nameState;
    public final O.Z_2 descriptionState;
    public final Function0 onDone;
    public final O.Z_2 loadingState;
    public final O.Z_2 errorState;
    public final O.Z_2 selectionState;
    public final O.Z_2 messageState;

    /**
     * Arguments arrive in a different order from the fields: the first two states become name and
     * description, the next four loading, error, selection and message, then come the callback,
     * repository and model.
     */
    public GroupSheetContent(O.Z_2 mutableState, O.Z_2 mutableState2, O.Z_2 mutableState3, O.Z_2 mutableState4, O.Z_2 mutableState5, O.Z_2 mutableState6, Function0 function0, SessionRepository repository, CampusModel scope) {
        model = scope;
        this.repository = repository;
        nameState = mutableState;
        descriptionState = mutableState2;
        onDone = function0;
        loadingState = mutableState3;
        errorState = mutableState4;
        selectionState = mutableState5;
        messageState = mutableState6;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        O.p_2 composer = (O.p_2) obj;
        int i2 = ((Number) obj2).intValue();
        if ((i2 & 3) == 2 && composer.C()) {
            composer.P();
            return N4.A_2.a;
        }
        composer.U(-768225113);
        CampusModel scope = this.model;
        // Bitwise | rather than || makes all five checks run on every pass; only these five inputs
        // are compared, so a change in the loading, error, selection or message holders alone
        // keeps the stored action.
        boolean changed = composer.i(scope) | composer.i(this.repository) | composer.g(this.nameState) | composer.g(this.descriptionState) | composer.g(this.onDone);

        // The click action is remembered and only rebuilt when one of its inputs changes.
        Object composeObj = composer.L();
        if (changed || composeObj == O.l_2.a) {
            composeObj = new LoadScreenAction(
                    this.loadingState,
                    this.errorState,
                    this.selectionState,
                    this.messageState,
                    this.nameState,
                    this.descriptionState, this.onDone,

                    this.repository,
                    scope
            );
            composer.e0(composeObj);
        }
        Function0 onClick = (Function0) composeObj;
        composer.q(false);
        M1_2.h(onClick, null, false, null, null, null, null, null, null, ComposableLambdas.groupSheetButtonContent, composer, 0x30000000, 510);
        return N4.A_2.a;
    }
}
