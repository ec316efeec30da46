/*
 * Keeps an emit call on a FlowEmitter alive across suspension; the value and channel fields hold
 * what the call needs, and invokeSuspend re-enters emit with this object after recording the
 * result.
 */
package flow.collect;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl
{
	public Object result;

	public int label;

	public FlowEmitter channel;
	
	public Object value;
	
	public final FlowEmitter flow;
	
    public FlowEmitContinuation(final FlowEmitter flow, final ContinuationImpl completion)
    {
	    super(completion);
	
		this.flow = flow;
    }

    @Override
	public Object invokeSuspend(final Object result)
	{
		this.result = result;
		// sign bit marks a resumption of the suspended call
		label |= 0x8000_0000;
		return flow.emit(null, this);
	}
}
