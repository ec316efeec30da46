/*
 * Combines Flow and FlowCollector so one object can be collected from and emitted into.
 */
package flow.collect;

public interface SharedChannel extends Flow, FlowCollector
{}
