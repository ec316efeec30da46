/*
 * Holds the suspended state of a collect call made on an IndexedCallback; on resumption it stores
 * the result, flags the label and re-enters collect with itself as the continuation.
 */
package flow.collect;

import callback.IndexedCallback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import shared.SharedState;

public final class CollectContinuation extends ContinuationImpl
{
	public Object result;

	public int label;

	public SharedState sourceState;

	public final IndexedCallback flow;

	public CollectContinuation(final IndexedCallback flow, final Continuation completion)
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
		// The collector argument is null here, so the resumed call has only this object's fields
		// to work from.
		return flow.collect(null, this);
	}
}
