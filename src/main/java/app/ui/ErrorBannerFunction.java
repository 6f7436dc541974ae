/*
 * Two-argument function that draws a line of text about a conversation through K.Y3_2.b. It passes
 * only the text and the composer, and every other parameter gets a zero, null or false value.
 * Variant 0 hands the conversation's className to A.l0_2.o between a French lead-in and tail; any
 * other variant shows the className alone. Both branches skip drawing and call P() when the low
 * two bits of the changed argument equal 2 and composer.C() returns true.
 */
package app.ui;

import app.chat2.Conversation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorBannerFunction implements Function2 {
    // Selects which text this lambda shows
    public final int variant;
    public final Conversation conversation;

    public ErrorBannerFunction(Conversation conversation, int variant) {
        this.variant = variant;
        this.conversation = conversation;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    O.p_2 composer = (O.p_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.C()) {
                        composer.P();
                    } else {
                        // The sentence tells the user the conversation leaves only their own
                        // inbox, stays with the other participants and returns if a new message
                        // arrives; editing it affects this variant alone.
                        K.Y3_2.b(A.l0_2.o("« ", conversation.className,
                                " » disparaîtra de ta boîte de réception. Les autres participants la gardent, et elle revient si un nouveau message arrive."),
                                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                                0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    O.p_2 composer = (O.p_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.C()) {
                        composer.P();
                    } else {
                        // The className is shown as it is, with no quoting or extra text.
                        K.Y3_2.b(conversation.className, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
