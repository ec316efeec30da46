/*
 * Function that forwards each input with the stored AbstractBaseGraph$2 object d to one of its
 * static methods chosen by kind code c: 0 selects e, 1 selects a, anything else selects c.
 */
package com.google.common.graph;

import com.google.common.base.Function;

public final class a_2 implements Function {
  public final int c;
  public final AbstractBaseGraph$2 d;

  public a_2(AbstractBaseGraph$2 graph, int kind) {
    this.c = kind;
    this.d = graph;
  }

  @Override
  public final Object apply(Object input) {
    switch (this.c) {
      case 0:
        return AbstractBaseGraph$2.e(d, input);
      case 1:
        return AbstractBaseGraph$2.a(d, input);
      default:
        return AbstractBaseGraph$2.c(d, input);
    }
  }
}
