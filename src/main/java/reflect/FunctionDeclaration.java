/*
 * Adds function-only modifier flags to a callable member and redeclares isSuspend from it.
 */
package reflect;

import functions.FunctionMarker;

public interface FunctionDeclaration extends CallableMember, FunctionMarker {
    boolean isInline();
    boolean isExternal();
    boolean isOperator();
    boolean isInfix();
    @Override
    boolean isSuspend();
}
