package flow.collect;

import coroutine.JobHandle;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saves the state of a collect on a SlotFlow: the owner, its StateHolder slot, a job handle, the
 * collector and the current value. On resumption it re-enters collect with this object.
 */
public final class SafeCollectContinuation extends ContinuationImpl
{
	public Object result;

	public int label;

	public SlotFlow owner;
	
	public StateHolder state;
	
	public JobHandle source;
	
	public FlowCollector collector;
	
	public Object value;
	
	public final SlotFlow flow;

	public SafeCollectContinuation(final SlotFlow flow, final Continuation completion)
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
		// The value collect returns is not passed on; the caller always receives
		// COROUTINE_SUSPENDED instead.
		flow.collect(null, this);
		return CoroutineSingletons.COROUTINE_SUSPENDED;
	}
}
