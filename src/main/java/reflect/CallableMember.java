/*
 * Reflective view of a callable member: type parameters, return type, parameters, visibility,
 * modifier flags, and invocation by positional arguments or an argument map.
 */
package reflect;

import java.util.List;
import java.util.Map;

public interface CallableMember extends Annotated {
    List getTypeParameters();
    KotlinType getReturnType();
    List getParameters();
    Visibility getVisibility();
    boolean isFinal();
    boolean isOpen();
    boolean isAbstract();
    boolean isSuspend();
    Object call(Object... args);
    Object callBy(Map args);
}
