/*
 * Joins a reflective declaration with a one-argument lambda type and adds no members.
 */
package reflect;

import lambdas.OneArgLambda;

public interface PropertyGetter extends ReflectDeclaration, OneArgLambda {}
