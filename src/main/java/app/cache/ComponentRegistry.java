/*
 * Process-wide registry that finds Initializer classes named in a Bundle and runs each one once,
 * with its dependencies first. discoverComponents scans the bundle for keys whose value equals a
 * string resource, loads those keys as classes and hands each Initializer to initialize.
 * initialize builds the class with its no-argument constructor, first initializing every class
 * from dependencies() not yet done, then caches the result of create() in initializedComponents so
 * later requests reuse it. The set passed down records the classes still in progress, which is how
 * a cycle is caught.
 */
package app.cache;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import androidx.startup.StartupException;
import androidx.startup.Initializer;

public final class ComponentRegistry {
    /**
     * Read without LOCK by getInstance, so volatile is what makes a fully built registry visible
     * to other threads.
     */
    public static volatile ComponentRegistry instance;
    public final Context context;
    public final HashSet discoveredComponents;
    public final HashMap initializedComponents;
    public static final Object LOCK = new Object();

    /**
     * Keeps only the application context, so the registry does not hold on to whatever Activity or
     * component was passed in.
     */
    public ComponentRegistry(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        this.discoveredComponents = new HashSet();
        this.initializedComponents = new HashMap();
    }

    /**
     * Double-checked locking: once set, the volatile read skips LOCK, and the second check inside
     * LOCK stops two threads from both building one. The context from the first call wins, and
     * later contexts are ignored.
     */
    public static ComponentRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ComponentRegistry(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        String string = this.context.getString(2132017199);
        // A null bundle means nothing is discovered or initialized.
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        Class<?> cls = Class.forName(str);
                        // A class that loads but is not an Initializer is dropped silently. A name
                        // that does not load raises ClassNotFoundException, which is rethrown as
                        // StartupException.
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.discoveredComponents.add(cls);
                        }
                    }
                }
                // Walks the whole discovered set, including classes from earlier calls; those
                // already initialized just return their cached result.
                Iterator it = this.discoveredComponents.iterator();
                while (it.hasNext()) {
                    initialize((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    // hashSet holds the classes being initialized on the current path, so a dependency cycle is detected.
    public final Object initialize(Class cls, HashSet hashSet) {
        boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            if (tracing) {
                androidx.tracing.Trace.beginSection(cls.getSimpleName());
            }
            // When the cycle is hit inside a dependency, this IllegalStateException passes through
            // the enclosing call's catch-all and reaches the caller wrapped in StartupException.
            if (hashSet.contains(cls)) {
                String name = cls.getName();
                String str = "Cannot initialize " + name + ". Cycle detected.";
                throw new IllegalStateException(str);
            }
            // containsKey rather than a null check, so an Initializer whose create returned null
            // still counts as done.
            if (!this.initializedComponents.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    Initializer componentModule = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List listA = componentModule.dependencies();
                    if (!listA.isEmpty()) {
                        Iterator it = listA.iterator();
                        while (it.hasNext()) {
                            Class cls2 = (Class) it.next();
                            // Example: A depends on B and B on C. A enters the set, then B, then
                            // C. C is created and removed, then B, then A, so each is created
                            // after its dependencies.
                            if (!this.initializedComponents.containsKey(cls2)) {
                                initialize(cls2, hashSet);
                            }
                        }
                    }
                    Object objB = componentModule.create(this.context);
                    // Removed only after create succeeds, so the set holds just the current path
                    // and two siblings sharing a dependency do not look like a cycle.
                    hashSet.remove(cls);
                    this.initializedComponents.put(cls, objB);
                } catch (Throwable th) {
                    // Any failure here, whether from the constructor, a dependency or create, is
                    // wrapped, and a nested failure is wrapped again at each level.
                    throw new StartupException(th);
                }
            }
            return this.initializedComponents.get(cls);
        } finally {
            Trace.endSection();
        }
    }
}
