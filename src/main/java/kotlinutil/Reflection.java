package kotlinutil;

import java.util.Objects;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public final class Reflection {
    public static final ReflectionFactory factory;
    public static final KClass[] EMPTY_K_CLASS_ARRAY;

    public static KClass getOrCreateKotlinClass(Class cls) {
        Objects.requireNonNull(factory);
        return new ClassReference(cls);
    }

    static {
        ReflectionFactory reflectionFactory = null;
        try {
            // The factory is loaded by name, and any listed failure leaves reflectionFactory null.
            reflectionFactory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
        }
        // On failure the plain ReflectionFactory is used, so factory is never null.
        factory = reflectionFactory == null ? new ReflectionFactory() : reflectionFactory;
        // One shared empty array.
        EMPTY_K_CLASS_ARRAY = new KClass[0];
    }
}
