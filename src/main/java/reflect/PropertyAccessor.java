/*
 * Property declaration readable from a receiver, also exposing its delegate and its getter.
 */
package reflect;

import lambdas.OneArgLambda;

public interface PropertyAccessor extends PropertyDeclaration, OneArgLambda {
    Object get(Object thisRef);
    Object getDelegate(Object thisRef);
    PropertyGetter getGetter();
}
