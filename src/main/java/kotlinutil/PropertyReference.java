/*
 * Property references that compare by owner, name, signature and receiver, and that print or
 * compare through a lazily computed reflected form; the property-specific KProperty queries all
 * throw without Kotlin reflection.
 */
package kotlinutil;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

public abstract class PropertyReference extends CallableReference implements KProperty {

    public PropertyReference() {
    }

    /**
     * Passes true for isTopLevel, so getOwner wraps DebugStringsKt in a PackageReference for
     * equality and hashing.
     */
    public PropertyReference(Object receiver) {
        super(receiver, true);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PropertyReference) {
            CallableReference other = (PropertyReference) obj;
            // Two PropertyReference objects match when owner, name, signature and receiver all match.
            return getOwner().equals(other.getOwner()) && name.equals(other.name) && signature.equals(other.signature) && Intrinsics.areEqual(receiver, other.receiver);
        } else if (obj instanceof KProperty) {
            // Against other KProperty types, the comparison is delegated to the cached computeReflected() result.
            KCallable reflected = this.reflected;
            // reflected is transient, so after deserialization it is null again; it is recomputed
            // here once and then reused.
            if (reflected == null) {
                reflected = computeReflected();
                this.reflected = reflected;
            }
            return obj.equals(reflected);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The receiver is left out, which stays consistent with equals. Result = (ownerHash*31 +
        // name.hashCode())*31 + signature.hashCode().
        int ownerHash = getOwner().hashCode() * 31;
        // For owner hash 1, name hash 2 and signature hash 3, the result is (1*31 + 2)*31 + 3 =
        // 1026; larger values wrap around in int arithmetic.
        int nameHash = (name.hashCode() + ownerHash) * 31;
        return signature.hashCode() + nameHash;
    }

    @Override
    public final String toString() {
        KCallable reflected = this.reflected;
        if (reflected == null) {
            reflected = computeReflected();
            this.reflected = reflected;
        }
        // computeReflected may return this, as PropertyReference0 does. Calling
        // reflected.toString() would then call back into this method without end, so the fixed
        // text is built instead.
        if (reflected != this) {
            return reflected.toString();
        }
        return "property " + name + " (Kotlin reflection is not available)";
    }

    @Override
    public boolean isLateinit() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public boolean isConst() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public KProperty.Getter getGetter() {
        throw new KotlinReflectionNotSupportedError();
    }
}
