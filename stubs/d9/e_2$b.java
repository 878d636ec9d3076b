package d9;

import s8.h_2;

/**
 * Stands in for the compiler-generated property reference class of kotlinx-coroutines that
 * s8.h_2.invoke() casts itself to (a bound reference to the classSimpleName property).
 */
public class e_2$b extends h_2 {
    public e_2$b(Object receiver) {
        super(receiver);
    }
}
