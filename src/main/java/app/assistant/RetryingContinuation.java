/*
 * Holds the values askAssistant saves between suspension steps and reenters it when resumed.
 */
package app.assistant;

/** Continuation of AiModelManager.askAssistant. */
public final class RetryingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AiModelManager owner;
    public String p1;
    public Object p0;
    public kotlinx.coroutines.sync.Mutex p2;
    public Object result;
    public int labelState;

    public RetryingContinuation(AiModelManager owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of labelState is set and the resumed value is stored in result before
        // reentering. Arguments are passed as null, so askAssistant must take what it needs from
        // these fields.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.askAssistant(null, null, this);
    }
}
