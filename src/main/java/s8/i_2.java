package s8;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

public abstract class i_2 extends b_2 implements KProperty {

    public i_2() {
    }

    public i_2(Object obj) {
        super(obj, true);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof i_2) {
            b_2 other = (i_2) obj;
            // Two i_2 objects match when owner, name g, signature h and receiver e all match.
            return b().equals(other.b()) && g.equals(other.g) && h.equals(other.h) && Intrinsics.areEqual(e, other.e);
        } else if (obj instanceof KProperty) {
            // Against other x8.d_2 types, the comparison is delegated to the cached a() result.
            KCallable reflected = this.d;
            if (reflected == null) {
                reflected = a();
                this.d = reflected;
            }
            return obj.equals(reflected);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The receiver e is left out, which stays consistent with equals. Result = (ownerHash*31 +
        // g.hashCode())*31 + h.hashCode().
        int ownerHash = b().hashCode() * 31;
        int nameHash = (g.hashCode() + ownerHash) * 31;
        return h.hashCode() + nameHash;
    }

    @Override
    public final String toString() {
        KCallable reflected = this.d;
        if (reflected == null) {
            reflected = a();
            this.d = reflected;
        }
        if (reflected != this) {
            return reflected.toString();
        }
        return "property " + g + " (Kotlin reflection is not available)";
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
