package s8;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Objects;

public abstract class f_2<R> implements Serializable {
    private final int arity;

    public f_2(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        Objects.requireNonNull(j_2.a);
        // Uses the first generic interface, so a subclass without one throws
        // ArrayIndexOutOfBoundsException.
        String obj = getClass().getGenericInterfaces()[0].toString();
        if (obj.startsWith("kotlin.jvm.functions.")) {
            // Strips the 21-character "kotlin.jvm.functions." prefix:
            // "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>".
            obj = obj.substring(21);
        }
        Intrinsics.checkNotNullExpressionValue(obj, "renderLambdaToString(this)");
        return obj;
    }
}
