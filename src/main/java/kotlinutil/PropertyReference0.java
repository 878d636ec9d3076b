/*
 * A zero-argument property reference that is also a Function0 returning the simple class name of
 * its receiver.
 */
package kotlinutil;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KCallable;
import kotlinx.coroutines.DebugStringsKt;

public class PropertyReference0 extends PropertyReference implements Function0 {
    public PropertyReference0(Object receiver) {
        super(receiver);
    }

    /**
     * Returning itself makes PropertyReference.toString use its fixed text.
     */
    @Override
    public final KCallable computeReflected() {
        Objects.requireNonNull(Reflection.factory);
        return this;
    }

    @Override
    public final Object invoke() {
        // The cast means invoke works only when this object is a ClassSimpleNameReference.
        return DebugStringsKt.getClassSimpleName(((ClassSimpleNameReference) this).receiver);
    }
}
