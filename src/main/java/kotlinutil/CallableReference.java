/*
 * Base for Kotlin callable references that work without full Kotlin reflection. A reference keeps
 * its receiver, owner class, name and JVM signature, and getOwner turns the owner class into a
 * declaration container. Subclasses supply computeReflected, and a subclass may cache its result
 * in reflected. Apart from getName, the KCallable members throw KotlinReflectionNotSupportedError,
 * so callers can only read the stored fields.
 */
package kotlinutil;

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

public abstract class CallableReference implements KCallable, Serializable {
    /**
     * Cached result of computeReflected(); transient, so it is rebuilt lazily after deserialization.
     */
    public transient KCallable reflected;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;

    public CallableReference() {
        // With the no-arg constructor receiver holds the shared marker NoReceiver.INSTANCE and the owner fields are
        // null, so getOwner() returns null.
        this.receiver = NoReceiver.INSTANCE;
        this.owner = null;
        this.name = null;
        this.signature = null;
        this.isTopLevel = false;
    }

    /**
     * Builds a new container on each call. A top-level owner becomes a PackageReference, and any
     * other owner becomes a ClassReference through Reflection. A reference made by the no-arg
     * constructor has no owner and yields null.
     */
    public final KDeclarationContainer getOwner() {
        Class ownerClass = this.owner;
        KDeclarationContainer owner;
        if (ownerClass == null) {
            owner = null;
        } else if (this.isTopLevel) {
            // Reading Reflection.factory initializes Reflection, and its static block never leaves
            // factory null, so this check does not throw.
            Objects.requireNonNull(Reflection.factory);
            owner = new PackageReference(ownerClass);
        } else {
            owner = Reflection.getOrCreateKotlinClass(ownerClass);
        }
        return owner;
    }

    /**
     * Whatever the receiver, this constructor always names the same function, classSimpleName on
     * DebugStringsKt, with its fixed signature; only the receiver and the top-level flag vary.
     */
    public CallableReference(Object receiver, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = DebugStringsKt.class;
        this.name = "classSimpleName";
        this.signature = "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;";
        this.isTopLevel = isTopLevel;
    }

    public abstract KCallable computeReflected();

    /**
     * Without Kotlin reflection only the name is known; every other KCallable member throws.
     */
    @Override
    public String getName() {
        return this.name;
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

    /**
     * Shared marker for an unbound reference, kept distinct from a null receiver. It is
     * Serializable, so a reference holding it can be serialized.
     */
    public static final class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();
    }
}
