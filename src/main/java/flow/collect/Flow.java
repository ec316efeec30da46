/*
 * Declares a suspendable collect that feeds values into a FlowCollector.
 */
package flow.collect;

import kotlin.coroutines.Continuation;

public interface Flow
{
	public Object collect(FlowCollector flowCollector, final Continuation completion);
}
