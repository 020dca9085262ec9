/*
 * Picks a reflection factory once, when the class is loaded: the Kotlin full-reflection
 * implementation when it is on the class path, otherwise the plain ReflectionFactoryBase.
 * reflectionFor wraps the given class in a new ClassReflectionImpl.
 */
package unnamed;

public class ReflectionFactories {
    public static final ReflectionFactoryBase factory;

    public ReflectionFactories() {
    }

    static {
        ReflectionFactoryBase factoryImpl;
        try {
            String implClass = "kotlin.reflect.jvm.internal.ReflectionFactoryImpl";
            factoryImpl = (ReflectionFactoryBase)Class.forName(implClass).newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // Any failure to load, instantiate or cast the implementation class falls back to the
            // base factory below, so factory is never null after initialization.
            factoryImpl = null;
        }

        if (factoryImpl == null) {
            factoryImpl = new ReflectionFactoryBase();
        }

        factory = factoryImpl;
    }

    public static ClassReflection reflectionFor(Class clazz) {
        ReflectionFactoryBase factory = ReflectionFactories.factory;
        if (factory != null) {
            return new ClassReflectionImpl(clazz);
        }
        throw null;
    }
}
