/*
 * Joins a property declaration with PropertyLambda and declares no members of its own.
 */
package reflect;

import lambdas.PropertyLambda;

public interface MutablePropertyDeclaration extends PropertyDeclaration, PropertyLambda {
}
