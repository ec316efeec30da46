/*
 * Forwards how a job ended, depending on kind. With kind 0 it completes the future reachable
 * through the completer's b field with the job's failure, cancellation or result. With any other
 * kind it runs target, closes the channel held by owner, and drains that channel. Closing stores
 * the first cause by compare-and-set, moves the close status held in the top bits of the senders
 * word, and lets only the call that stored the cause run a registered close handler. Draining then
 * receives each remaining element and fails the ack of every r0.i_2 entry with the cause.
 */
package app.datastore.future

import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.m_2
import b2.k_2 as Symbol
import e4.j
import g4.k1_2
import g4.n0_2
import g4.n_2
import g4.w_2
import g4.z0_2
import g4.z_2
import i2.h_2
import i4.a_2
import i4.c_2
import i4.d_2
import i4.e_2
import i4.f_2
import i4.g_2
import java.util.concurrent.CancellationException

/**
 * Completion handler taking the cause a job finished with.
 *  - kind=0 → hands the job's outcome (value, failure or cancellation) to the future of [target].
 *  - any other kind → runs [target], closes the message channel held by [owner] and fails
 *    every update still waiting in it.
 */
class JobCompletionHandler(
    private val kind: Int,
    private val target: Any,
    private val owner: Any,
) : (Throwable?) -> Unit {
    /**
     * e is the cause the job ended with, or null for normal completion; kind alone picks which of
     * the two paths runs.
     */
    override fun invoke(e: Throwable?) {
        when (kind) {
            0 -> {
                val completer = target as k_2<Any?>
                if (e != null) {
                    if (e is CancellationException) {
                        // d is set before the cancel attempt, but a, b and c are cleared only when
                        // cancel(true) returns true, so they remain if the future was already
                        // completed.
                        completer.d = true
                        val future: m_2<Any?>? = completer.b
                        if (future != null && future.d.cancel(true)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    } else {
                        // A failure other than cancellation completes the future exceptionally
                        // with the same throwable, and the fields are cleared under the same rule
                        // as for cancellation.
                        completer.d = true
                        val future: m_2<Any?>? = completer.b
                        if (future != null && future.d.setException(e)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                } else {
                    // the job finished normally: its result goes to the future
                    val state = (owner as z_2).w()
                    // With no cause the owner's state is read. An n0_2 state means the job is
                    // still running, and an n_2 state carries a failure that is rethrown. Any
                    // other state is unwrapped by w_2.m into the value passed to set.
                    if (state is n0_2) {
                        throw IllegalStateException("This job has not completed yet")
                    }
                    if (state is n_2) {
                        throw state.a
                    }
                    val value = w_2.m(state)
                    completer.d = true
                    val future: m_2<Any?>? = completer.b
                    if (future != null && future.d.set(value)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
            }
            else -> {
                (target as j).invoke(e)
                // The channel is the f field of owner, and the code below works on it through the
                // static field updaters of a_2.
                val channel = (owner as h_2<*>).f as a_2<Any?>
                val sendersAndCloseStatus = a_2.b
                val closeCause = a_2.i
                val noCloseCause: Symbol = c_2.r
                // store the cause unless another one was stored first
                var closedByThisCall = false
                while (true) {
                    // The compare-and-set succeeds only while the slot still holds the no-cause
                    // symbol. If it fails and the slot now holds something else, another closer
                    // won and this cause is dropped; a failure with the symbol still present is
                    // retried.
                    if (closeCause.compareAndSet(channel, noCloseCause, e)) {
                        closedByThisCall = true
                        break
                    }
                    if (closeCause.get(channel) !== noCloseCause) {
                        break
                    }
                }
                // move the close status in the top bits from 0 to 2 or from 1 to 3
                do {
                    val current = sendersAndCloseStatus.get(channel)
                    // Bits 60 and up hold the status, and the mask keeps the low 60 bits. For
                    // example, (1 shl 60) + 5 becomes (3 shl 60) + 5, while statuses other than 0
                    // and 1 leave the word unchanged.
                    val newStatus = when ((current shr 60).toInt()) {
                        0 -> 2
                        1 -> 3
                        else -> break
                    }
                } while (!sendersAndCloseStatus.compareAndSet(
                        channel,
                        current,
                        (newStatus.toLong() shl 60) + (current and 0xfffffffffffffffL)
                    )
                )
                channel.c()
                // Only the call that stored its own cause touches the close handler, so at most
                // one closing call claims the handler.
                if (closedByThisCall) {
                    // mark the close handler as used and run it if one was registered
                    val closeHandler = a_2.j_2
                    handler@ while (true) {
                        val registered = closeHandler.get(channel)
                        // The slot is swapped for one of two marker symbols, depending on whether
                        // a handler was registered. If the slot changed between the read and the
                        // swap, the outer loop re-reads it. A handler found there is invoked with
                        // the stored close cause.
                        val marker: Symbol = if (registered == null) c_2.p else c_2.q
                        do {
                            if (closeHandler.compareAndSet(channel, registered, marker)) {
                                if (registered == null) {
                                    break@handler
                                }
                                (registered as (Throwable?) -> Unit).invoke(a_2.i.get(channel) as Throwable?)
                                break@handler
                            }
                        } while (closeHandler.get(channel) === registered)
                    }
                }
                // take the remaining messages one by one; pending updates fail
                while (true) {
                    // Each pass receives one element, and the loop ends when the receive yields an
                    // e_2 instance or null.
                    val receivers = a_2.c
                    val receiverCount = receivers.get(channel)
                    val senders = a_2.b.get(channel)
                    val result: Any? = run receive@{
                        // Once i reports the channel closed for receiving, the receive returns d_2
                        // wrapping the close cause instead of an element.
                        if (channel.i(senders, true)) {
                            return@receive d_2(a_2.i.get(channel) as Throwable?)
                        }
                        val failed = f_2.a
                        // The low 60 bits of the senders word count send slots. While receivers
                        // have not caught up with them there may be an element to take; otherwise
                        // the receive gives f_2.a at once.
                        if (receiverCount < (senders and 0xfffffffffffffffL)) {
                            val waiter: Symbol = c_2.k
                            var segment = a_2.g.get(channel) as g_2<Any?>
                            while (true) {
                                if (channel.i(a_2.b.get(channel), true)) {
                                    return@receive d_2(a_2.i.get(channel) as Throwable?)
                                }
                                // Each attempt claims a fresh cell index. With a segment size of
                                // 32, index 70 falls in segment 2, cell 6.
                                val index = receivers.getAndIncrement(channel)
                                val segmentSize = c_2.b
                                val segmentId = index / segmentSize
                                val cell = (index % segmentSize).toInt()
                                if (segment.f != segmentId) {
                                    // When e returns no segment for that id, the claimed index is
                                    // abandoned and a new one is taken.
                                    segment = channel.e(segmentId, segment) ?: continue
                                }
                                val cellResult = channel.o(segment, cell, index, waiter)
                                // On c_2.m the cell is handed to the waiter, q is called with the
                                // index, and the loop exits, so this receive gives f_2.a.
                                if (cellResult === c_2.m) {
                                    (waiter as? k1_2)?.a(segment, cell)
                                    channel.q(index)
                                    segment.h()
                                    break
                                }
                                // On c_2.o the receive retries with a new index, first calling a
                                // on the segment when the index is below g.
                                if (cellResult === c_2.o) {
                                    if (index < channel.g()) {
                                        segment.a()
                                    }
                                    continue
                                }
                                if (cellResult === c_2.n) {
                                    throw IllegalStateException("unexpected")
                                }
                                // Any other cell result is the element itself, returned after a is
                                // called on the segment.
                                segment.a()
                                return@receive cellResult
                            }
                        }
                        failed
                    }
                    val message = (if (result is e_2) null else result) ?: break
                    val queued = message as r0.j<*>
                    // Only r0.i_2 entries carry an ack; elements of other types are simply
                    // removed.
                    if (queued is r0.i_2<*>) {
                        val ack: z0_2 = queued.b
                        // Without a job cause a CancellationException is used, so a waiting update
                        // always receives a failure.
                        val cause = e
                            ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                        val completion = n_2(false, cause)
                        var outcome: Any?
                        do {
                            // K is retried while it returns w_2.e, and any other outcome ends the
                            // attempt.
                            outcome = ack.K(ack.w(), completion)
                        } while (outcome !== w_2.c && outcome !== w_2.d && outcome === w_2.e)
                    }
                }
            }
        }
    }
}
