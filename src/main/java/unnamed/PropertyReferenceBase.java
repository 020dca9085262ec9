/*
 * Base for property references that carry a receiver, an owner class, a name and a signature; bit
 * 0 of the flags marks the reference as bound. getReflected resolves a callable once and caches
 * it, while getOwner builds a fresh owner object on each call. Equality compares owner, name,
 * signature and receiver, and hashing uses the first three, so references that are equal always
 * hash alike.
 */
package unnamed;

import java.io.Serializable;

public abstract class PropertyReferenceBase implements ReflectedProperty, ReflectedCallable, Serializable
{
    /**
     * Left out of serialization and refilled on demand by getReflected.
     */
    public transient ReflectedCallable reflected;
    public final Class ownerClass;
    public final String name;
    public final String signature;
    public final boolean isBound;
    
    public ReflectedCallable getReflected() {
        ReflectedCallable reflected = this.reflected;
        if (reflected == null) {
            reflected = (ResolvableRef) this;
            if (ReflectionFactories.factory == null) {
                throw null;
            }
            this.reflected = reflected;
        }
        return reflected;
    }
    
    public DeclarationContainer getOwner() {
        DeclarationContainer owner = null;
        if (this.ownerClass != null) {
            // Bound references get an OwnerReference with an empty name, and unbound ones go
            // through reflectionFor. A null ownerClass gives a null owner.
            if (this.isBound) {
                if (ReflectionFactories.factory == null) {
                    throw null;
                }
                owner = new OwnerReference(this.ownerClass, "");
            }
            else {
                owner = ReflectionFactories.reflectionFor(this.ownerClass);
            }
        }
        return owner;
    }
    
    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof PropertyReferenceBase) {
            final PropertyReferenceBase pr = (PropertyReferenceBase)other;
            // Receivers are compared through Checks.areEqual rather than calling equals on them
            // directly.
            return this.getOwner().equals(pr.getOwner()) && this.name.equals(pr.name) && this.signature.equals(pr.signature) && Checks.areEqual(this.receiver, pr.receiver);
        }
        if (other instanceof ReflectedProperty) {
            // Any other ReflectedProperty is compared against this reference's resolved form,
            // using that object's own equals.
            return other.equals(this.getReflected());
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // The receiver is left out of the hash; this still agrees with equals, which also requires
        // the same owner, name and signature.
        int result = this.getOwner().hashCode();
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.signature.hashCode();
        return result;
    }
    
    @Override
    public String toString() {
        final ReflectedCallable reflected = this.getReflected();
        // Uses the resolved callable's text when it differs from this; otherwise builds a fallback
        // from the name.
        if (reflected != this) {
            return reflected.toString();
        }
        return TextHelpers.appendTwoStrings(TextHelpers.startBuilderWith("property "), this.name, " (Kotlin reflection is not available)");
    }
    
    public static final Object NO_RECEIVER;
    public final Object receiver;
    
    public PropertyReferenceBase() {
        // The no-argument form uses the NO_RECEIVER sentinel, null names and flags 0, so it is
        // unbound.
        this(PropertyReferenceBase.NO_RECEIVER, null, null, null, 0);
    }
    
    public PropertyReferenceBase(final Object receiver, final Class ownerClass, final String name, final String signature, final int flags) {
        // Only bit 0 counts: flags 3 give a bound reference and flags 2 an unbound one.
        final boolean isBound = (flags & 0x1) == 0x1;
        this.receiver = receiver;
        this.ownerClass = ownerClass;
        this.name = name;
        this.signature = signature;
        this.isBound = isBound;
    }
    
    static {
        NO_RECEIVER = SerializableSingleton.UNINITIALIZED;
    }
}
