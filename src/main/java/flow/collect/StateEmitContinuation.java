/*
 * Keeps an emit call on a StateEmitter alive across suspension and, after recording the result and
 * flagging the label, resumes it by calling emit again with this object.
 */
package flow.collect;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateEmitContinuation extends ContinuationImpl
{
	public Object result;

	public int label;

	public StateEmitter stateFlow;
	
	public final StateEmitter flow;
	
    public StateEmitContinuation(final StateEmitter flow, final ContinuationImpl completion)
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
