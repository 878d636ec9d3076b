/*
 * Wraps a Java class as a Kotlin declaration container when Kotlin reflection is not available.
 * Equality and the hash code follow the wrapped class, and toString adds a note that reflection is
 * unavailable. Listing members always throws.
 */
package kotlinutil;

import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;

public final class PackageReference implements ClassBasedDeclarationContainer {
    public final Class<?> jClass;

    /**
     * A null class is rejected here, so jClass is never null in equals, hashCode or toString.
     */
    public PackageReference(Class jClass) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two references are equal exactly when they wrap the same class, which keeps equals
        // consistent with hashCode.
        return (obj instanceof PackageReference) && Intrinsics.areEqual(this.jClass, ((PackageReference) obj).jClass);
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }

    @Override
    public final Class<?> getJClass() {
        return this.jClass;
    }

    /** Members need Kotlin reflection, which is not available. */
    @Override
    public final Collection getMembers() {
        throw new KotlinReflectionNotSupportedError();
    }
}
