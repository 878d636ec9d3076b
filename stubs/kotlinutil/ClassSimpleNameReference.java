package kotlinutil;

/**
 * Stands in for the compiler-generated property reference class of kotlinx-coroutines that
 * PropertyReference0.invoke() casts itself to (a bound reference to the classSimpleName property).
 */
public class ClassSimpleNameReference extends PropertyReference0 {
    public ClassSimpleNameReference(Object receiver) {
        super(receiver);
    }
}
