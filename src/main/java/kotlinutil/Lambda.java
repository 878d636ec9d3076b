/*
 * Base for function objects. It records their arity and renders them as the text of the subclass's
 * first generic interface, minus the "kotlin.jvm.functions." prefix.
 */
package kotlinutil;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Objects;

public abstract class Lambda<R> implements Serializable {
    private final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // toString throws NullPointerException when Reflection.factory is null.
        Objects.requireNonNull(Reflection.factory);
        // Takes the first interface the concrete subclass itself implements, so the subclass must
        // declare at least one interface.
        String name = getClass().getGenericInterfaces()[0].toString();
        if (name.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of "kotlin.jvm.functions.", so
            // "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>".
            name = name.substring(21);
        }
        Intrinsics.checkNotNullExpressionValue(name, "renderLambdaToString(this)");
        return name;
    }
}
