package s8;

import a9.s_2;

public abstract class i_2 extends b_2 implements x8.d_2 {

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
            return b().equals(other.b()) && g.equals(other.g) && h.equals(other.h) && s_2.f(e, other.e);
        } else if (obj instanceof x8.d_2) {
            // Against other x8.d_2 types, the comparison is delegated to the cached a() result.
            x8.a_2 reflected = this.d;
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
        x8.a_2 reflected = this.d;
        if (reflected == null) {
            reflected = a();
            this.d = reflected;
        }
        if (reflected != this) {
            return reflected.toString();
        }
        return "property " + g + " (Kotlin reflection is not available)";
    }
}
