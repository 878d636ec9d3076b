package s8;

import a9.s_2;

import java.io.Serializable;
import java.util.Objects;

public abstract class b_2 implements x8.a_2, Serializable {
    /**
     * Cached result of a(); transient, so it is rebuilt lazily after deserialization.
     */
    public transient x8.a_2 d;
    public final Object e;
    public final Class f;
    public final String g;
    public final String h;
    public final boolean i;

    public b_2() {
        // With the no-arg constructor e holds the shared marker a_2.d and the owner fields are
        // null, so b() returns null.
        this.e = a_2.d;
        this.f = null;
        this.g = null;
        this.h = null;
        this.i = false;
    }

    public final x8.c_2 b() {
        Class ownerClass = this.f;
        x8.c_2 owner;
        if (ownerClass == null) {
            owner = null;
        } else if (this.i) {
            Objects.requireNonNull(j_2.a);
            owner = new g_2(ownerClass);
        } else {
            owner = j_2.a(ownerClass);
        }
        return owner;
    }

    public b_2(Object obj, boolean i) {
        this.e = obj;
        this.f = s_2.class;
        this.g = "classSimpleName";
        this.h = "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;";
        this.i = i;
    }

    public abstract x8.a_2 a();

    public static final class a_2 implements Serializable {
        public static final a_2 d = new a_2();
    }
}
