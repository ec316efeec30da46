/*
 * A SlotBase subclass whose only state is one volatile reference, read and written through a
 * shared field updater rather than through a wrapper object.
 */
package flow.collect;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import shared.SlotBase;

// The state field is updated atomically through STATE_UPDATER
public final class StateHolder extends SlotBase
{
    /**
     * The updater looks up the field by the name "_state" when the class loads, so renaming that
     * field without changing this string makes class initialisation fail.
     */
    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "_state");

    @SuppressWarnings("unused")
    private volatile Object _state;
}
