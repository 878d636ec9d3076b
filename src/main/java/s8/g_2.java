package s8;

import a9.s_2;

public final class g_2 implements c_2 {
    public final Class<?> a;

    public g_2(Class jClass) {
        s_2.r(jClass, "jClass");
        this.a = jClass;
    }

    /**
     * Equality and hash depend only on the wrapped class, so two wrappers of the same class are
     * interchangeable.
     */
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof g_2) && s_2.f(this.a, ((g_2) obj).a);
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
    public final Class<?> a() {
        return this.a;
    }
}
