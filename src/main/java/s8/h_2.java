package s8;

import d9.e_2$b;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KCallable;
import kotlinx.coroutines.DebugStringsKt;

public class h_2 extends i_2 implements Function0 {
    public h_2(Object obj) {
        super(obj);
    }

    @Override
    public final KCallable a() {
        Objects.requireNonNull(j_2.a);
        return this;
    }

    @Override
    public final Object invoke() {
        // The cast means invoke works only when this object is an e_2$b.
        return DebugStringsKt.getClassSimpleName(((e_2$b) this).e);
    }
}
