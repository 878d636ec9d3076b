package s8;

import kotlinx.coroutines.DebugStringsKt;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.reflect.KCallable;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KType;
import kotlin.reflect.KVisibility;

public abstract class b_2 implements KCallable, Serializable {
    /**
     * Cached result of a(); transient, so it is rebuilt lazily after deserialization.
     */
    public transient KCallable d;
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

    public final KDeclarationContainer b() {
        Class ownerClass = this.f;
        KDeclarationContainer owner;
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
        this.f = DebugStringsKt.class;
        this.g = "classSimpleName";
        this.h = "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;";
        this.i = i;
    }

    public abstract KCallable a();

    /**
     * Without Kotlin reflection only the name is known; every other KCallable member throws.
     */
    @Override
    public String getName() {
        return this.g;
    }

    @Override
    public List getParameters() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public KType getReturnType() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public List getTypeParameters() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public Object call(Object... args) {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public Object callBy(Map args) {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public KVisibility getVisibility() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public boolean isFinal() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public boolean isOpen() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public boolean isAbstract() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public boolean isSuspend() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public List getAnnotations() {
        throw new KotlinReflectionNotSupportedError();
    }

    public static final class a_2 implements Serializable {
        public static final a_2 d = new a_2();
    }
}
