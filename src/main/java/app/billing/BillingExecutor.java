/*
 * Holds one app-wide single-thread executor, so submitted tasks run one at a time in submission
 * order.
 */
package app.billing;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BillingExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
