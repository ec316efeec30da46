/*
 * Declares a suspendable emit that takes one value and a continuation to resume.
 */
package flow.collect;

import kotlin.coroutines.Continuation;

public interface FlowCollector
{
	public Object emit(Object value, Continuation completion);
}
