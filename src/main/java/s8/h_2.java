package s8;

import a9.s_2;

import d9.e_2$b;

import java.util.Objects;

public class h_2 extends i_2 implements r8.a_2 {
    public h_2(Object obj) {
        super(obj);
    }

    @Override
    public final x8.a_2 a() {
        Objects.requireNonNull(j_2.a);
        return this;
    }

    @Override
    public final Object invoke() {
        // The cast means invoke works only when this object is an e_2$b.
        return s_2.N(((e_2$b) this).e);
    }
}
