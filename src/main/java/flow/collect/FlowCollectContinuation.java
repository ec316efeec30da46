/*
 * Saves the state of a collect call on a FlowSource across suspension, keeping the collector and
 * the source in fields. When the coroutine machinery resumes it, invokeSuspend records the result,
 * flags the label and calls collect again with this object, so the call continues from its saved
 * label.
 */
package flow.collect;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import sources.FlowSource;

public final class FlowCollectContinuation extends ContinuationImpl
{
    public FlowCollector collector;

    public Object result;

    public int label;

    public FlowSource sourceFlow;

    public final FlowSource flow;

    public FlowCollectContinuation(final FlowSource flow, final Continuation completion)
    {
        super(completion);
        
        this.flow = flow;
    }

    /**
     * Continue collecting the flow
     */
    @Override
    public Object invokeSuspend(final Object result)
    {
        this.result = result;
        // sign bit marks a resumption of the suspended call
        label |= 0x8000_0000;
        // Passing null as the collector leaves the collector field as the only copy of it during
        // resumption.
        return flow.collect(null, this);
    }
}
