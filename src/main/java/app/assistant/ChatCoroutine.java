package app.assistant;

import app.navigation.SessionRepository;

// Clears the input, resets the index and launches the loader in the captured scope.
public final class ChatCoroutine extends T4.i_2 implements a5.d_2 {
    public final r5.c_2 source;
    public final O.Z_2 inputState;
    public final O.d0_2 stateA;
    public final SessionRepository navigator;
    public final O.d0_2 stateB;
    public final O.Z_2 errorState;

    public ChatCoroutine(r5.c_2 source, O.Z_2 inputState, O.d0_2 stateA, SessionRepository navigator, O.d0_2 stateB, O.Z_2 errorState, R4.d_2 completion) {
        super(2, completion);
        this.source = source;
        this.inputState = inputState;
        this.stateA = stateA;
        this.navigator = navigator;
        this.stateB = stateB;
        this.errorState = errorState;
    }

    @Override
    public final R4.d_2 create(Object value, R4.d_2 continuation) {
        r5.c_2 source = this.source;
        SessionRepository navigator = this.navigator;
        // Copies every captured value into a new instance; the value argument is ignored.
        return new ChatCoroutine(source, inputState, stateA, navigator, stateB, errorState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs invokeSuspend directly and returns N4.A_2.a whatever it produced.
        ChatCoroutine coroutine = (ChatCoroutine) create((m5.C_2) scope, (R4.d_2) continuation);
        N4.A_2 unit = N4.A_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // suspended is never returned, because the body has no suspension point.
        S4.a_2 suspended = S4.a_2.COROUTINE_SUSPENDED;
        l4.M_2.z(result);
        this.inputState.setValue(null);
        O.d0_2 channel = this.stateA;
        // The index is reset to 0 before the loader captures channel.
        channel.i(0);
        ScanSessionsLoader loader = new ScanSessionsLoader(this.navigator, this.stateB, channel, this.inputState, this.errorState, null);
        m5.E_2.y(source, null, null, loader, 3);
        return N4.A_2.a;
    }
}
