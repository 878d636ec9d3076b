package s8;

import java.util.Objects;

public final class j_2 {
    public static final k_2 a;
    public static final x8.b_2[] b;

    public static x8.b_2 a(Class cls) {
        Objects.requireNonNull(a);
        return new d_2(cls);
    }

    static {
        k_2 factory = null;
        try {
            // The factory is loaded by name, and any listed failure leaves factory null.
            factory = (k_2) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
        }
        // On failure the plain k_2 is used, so a is never null.
        a = factory == null ? new k_2() : factory;
        // One shared empty array.
        b = new x8.b_2[0];
    }
}
