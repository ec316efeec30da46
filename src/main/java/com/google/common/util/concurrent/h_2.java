/*
 * Runnable holding a target and kind code; kind 0 casts the target to
 * JdkFutureAdapters.ListenableFutureAdapter for i, any other kind casts it to Callable for
 * WrappingExecutorService.b.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;

public final class h_2 implements Runnable {
  public final int c;
  public final Object d;

  public h_2(Object target, int kind) {
    this.c = kind;
    this.d = target;
  }

  @Override
  public final void run() {
    switch (this.c) {
      case 0:
        JdkFutureAdapters.ListenableFutureAdapter.i((JdkFutureAdapters.ListenableFutureAdapter) d);
        return;
      default:
        WrappingExecutorService.b((Callable) d);
        return;
    }
  }
}
