package app.ui;

/**
 * Every kind sends 9 to the sink. The incoming value is only checked as a Number, and the
 * continuation is never used.
 */
public final class SetValueEmitter implements p5.h_2 {
    public final int kind;
    public final o0.a_2 sink;

    public SetValueEmitter(o0.a_2 sink, int kind) {
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public final Object c(Object value, R4.d_2 continuation) {
        switch (this.kind) {
            case 0: {
                ((Number) value).intValue();
                ((o0.b_2) this.sink).a(9);
                return N4.A_2.a;
            }
            case 1: {
                ((Number) value).intValue();
                ((o0.b_2) this.sink).a(9);
                return N4.A_2.a;
            }
            case 2: {
                ((Number) value).intValue();
                ((o0.b_2) this.sink).a(9);
                return N4.A_2.a;
            }
            default: {
                ((Number) value).intValue();
                ((o0.b_2) this.sink).a(9);
                return N4.A_2.a;
            }
        }
    }

}
