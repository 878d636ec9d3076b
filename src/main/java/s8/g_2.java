package s8;

import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;

public final class g_2 implements ClassBasedDeclarationContainer {
    public final Class<?> a;

    public g_2(Class jClass) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.a = jClass;
    }

    /**
     * Equality and hash depend only on the wrapped class, so two wrappers of the same class are
     * interchangeable.
     */
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof g_2) && Intrinsics.areEqual(this.a, ((g_2) obj).a);
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public final String toString() {
        return this.a.toString() + " (Kotlin reflection is not available)";
    }

    @Override
    public final Class<?> getJClass() {
        return this.a;
    }

    /** Members need Kotlin reflection, which is not available. */
    @Override
    public final Collection getMembers() {
        throw new KotlinReflectionNotSupportedError();
    }
}
