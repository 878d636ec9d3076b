package s8;

import java.util.Objects;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public final class j_2 {
    public static final ReflectionFactory a;
    public static final KClass[] b;

    public static KClass a(Class cls) {
        Objects.requireNonNull(a);
        return new ClassReference(cls);
    }

    static {
        ReflectionFactory factory = null;
        try {
            // The factory is loaded by name, and any listed failure leaves factory null.
            factory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
        }
        // On failure the plain k_2 is used, so a is never null.
        a = factory == null ? new ReflectionFactory() : factory;
        // One shared empty array.
        b = new KClass[0];
    }
}
