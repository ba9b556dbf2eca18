package CyvoRix;

import java.net.URL;

final class IsolatedClassLoader extends java.net.URLClassLoader {
    IsolatedClassLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
    }

    /**
     * The reverse of the usual delegation: this loader's own URLs are searched before the parent.
     * The package access check runs first, and only for names that have a package.
     */
    @Override
    public final Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        SecurityManager securityManager = System.getSecurityManager();
        if (securityManager != null) {
            int lastDot = name.lastIndexOf('.');
            if (lastDot != -1) {
                securityManager.checkPackageAccess(name.substring(0, lastDot));
            }
        }
        Class loadedClass;
        // The per-name lock keeps concurrent loads of the same class from defining it twice.
        synchronized (getClassLoadingLock(name)) {
            // look in this loader first and only then delegate to the parent
            loadedClass = findLoadedClass(name);
            if (loadedClass == null) {
                try {
                    loadedClass = findClass(name);
                } catch (ClassNotFoundException ignored) {
                }
            }
            // The parent is asked only when this loader cannot find the class; its
            // ClassNotFoundException reaches the caller.
            if (loadedClass == null) {
                loadedClass = super.loadClass(name, resolve);
            }
        }
        return loadedClass;
    }
}
