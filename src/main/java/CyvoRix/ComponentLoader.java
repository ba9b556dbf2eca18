/*
 * Resolves named types through the request's ResourceRegistry and turns them into objects or
 * reflective methods. The four typed loaders pass a kind code to loadObject, which tries a short
 * list of candidate names, instantiates the first entry that has a type, and returns null so each
 * caller can throw its own not-found error. getCompiledScript looks up kind 5 by exact name, and
 * getFunction resolves a Method and keeps it in a static cache shared by every instance.
 */
package CyvoRix;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Loads functions, formatters, operations and compiled scripts.
 * 
 */
public class ComponentLoader {
    /** Lock object which is used while creating new cache record */
    private static final Object lock = new Object();

    /** Cache for all loaded function method objects */
    private static final Hashtable methodCache = new Hashtable();
    
    /**
     * Optional; when null, instantiation failures are reported only through the thrown
     * ConnectorException.
     */
    private LogSink logger;
    
    /**
     * Creates a new instance of the given class.
     */
    public static Object instantiate(Class clazz) throws InstantiationException, IllegalAccessException {
        // Requires an accessible no-argument constructor; any exception raised here propagates to
        // the caller, which wraps it.
        return clazz.newInstance();
    }

    /**
     * Loads a feed formatter.
     */
    public FeedFormatter getFeedFormatter(String className, Response context) throws ConnectorException {
        // Kind 4 selects the rssbus.feedformatters. prefix in loadObject; a null result means no
        // candidate name resolved to a type.
        Object obj = loadObject(className, 4, context);
        if (obj == null)
            throw new ConnectorException("rsb:load_formatter", // NOI18N 
                "The formatter '" + className + "' could not be found."); // NOI18N
        
        return (FeedFormatter) obj;
    }

    /**
     * Loads a formatter.
     */
    public Formatter getFormatter(String className, Response context) throws ConnectorException {
        // Kind 2 maps to the rssbus.formatters. prefix, so className Bold is tried as
        // rssbus.formatters.bold, then rssbus.formatters.Bold, then Bold.
        Object obj = loadObject(className, 2, context);
        if (obj == null)
            throw new ConnectorException("rsb:load_formatter", // NOI18N 
                "The formatter '" + className + "' could not be found."); // NOI18N
        
        return (Formatter) obj;
    }

    /**
     * Loads an item formatter.
     */
    public ItemFormatter getItemFormatter(String className, Response context) throws ConnectorException {
        Object obj = loadObject(className, 3, context);
        if (obj == null)
            throw new ConnectorException("rsb:load_formatter", // NOI18N 
                "The formatter '" + className + "' could not be found."); // NOI18N

        return (ItemFormatter) obj;
    }

    /**
     * Loads an operation.
     */
    public Procedure getOperation(String operationName, Response context) throws ConnectorException {
        // Kind 1 takes loadObject's other branch, so the name is normalized and tried with and
        // then without the rssbus. prefix.
        Object obj = loadObject(operationName, 1, context);
        if (obj == null)
            throw new ConnectorException("rsb:load_operation", // NOI18N 
                "The operation '" + operationName + "' could not be found."); // NOI18N
        
        return (Procedure) obj;
    }

    /**
     * Gets compiled script instance
     *
     * @param scriptName the name of the script
     * @param context the Context
     * @return CompiledScript instance
     * @throws ConnectorException if an error occurs
     */
    public CompiledScript getCompiledScript(String scriptName, Response context) throws ConnectorException {
        ResourceRegistry resources = context.getResources();
        TypeEntry res  = resources.find(scriptName, 5);
        if(res == null || res.type == null)
            throw new ConnectorException("rsb:load_compiled_script",
                    "The compiled script type '" + scriptName + "' could not be found.");

        try
        {
            return (CompiledScript)instantiate(res.type);
        }
        catch(Exception ex)
        {
            if(logger != null)
                logger.error("Error while instantiating compiled script object", ex);

            throw new ConnectorException("rsb:load_compiled_script",
                    "Unable to instantiate class " + scriptName + ". " + ex.getMessage());
        }
    }
    
    /**
     * Loads a function method, caching it by type, name and argument count.
     */
    public Method getFunction(String typeName, String functionName, String[] argTypes, Response context) throws ConnectorException 
    {
        // The key holds only the argument count, not the types: Math.abs with two argument types
        // becomes Math.abs:2, so overloads of equal arity share one cache entry.
        String key = typeName + "." + functionName + ":" +  (argTypes == null ? 0 : argTypes.length);
        synchronized(lock) {
            if( methodCache.containsKey(key) ) {
                return( (Method) methodCache.get(key) );
            }
        }
        
        // The lock is released during the lookup, so concurrent callers missing the same key may
        // each resolve the method; the later put replaces the entry.
        ResourceRegistry resources = context.getResources();
        TypeEntry res = resources.find(typeName, 1);
        if( res == null || res.type == null)
            throw new ConnectorException("rsb:load_function",
                    "The function type '" + typeName + "' could not be found.");

        Method m = res.findMethod(functionName, argTypes);
        if(m == null)
            throw new ConnectorException("rsb:load_function",
                    "The function '" + functionName + "' could not be found.");
           
        synchronized(lock) {
            methodCache.put(key, m);
        }
        
        return m;
    }

    /**
     * Looks up and instantiates an operation or formatter of the given kind.
     */
    Object loadObject(String className, int type, Response context) throws ConnectorException {
        ResourceRegistry resources = context.getResources();
        // If normalizeKey returns null the raw class name is used; only the non-formatter branch
        // reads formattedName.
        String formattedName = SettingsUtil.normalizeKey(className);
        if(formattedName == null)
            formattedName = className;
        
        TypeEntry res = null;
        // Formatter kinds try the lowercased prefixed name, then the prefixed name in its original
        // case, then the bare name; each find runs only while res is still null.
        if (res == null && (type == 2 || type == 3 || type == 4)) {
            String prefix = "";
            if (type == 2) {
                prefix = "rssbus.formatters.";
            } else if (type == 3) {
                prefix = "rssbus.itemformatters.";
            } else if (type == 4) {
                prefix = "rssbus.feedformatters.";
            }

            if (res == null) {
                res = resources.find(prefix.toLowerCase() + className.toLowerCase(), type);
            }

            if (res == null) {
                res = resources.find(prefix + className, type);
            }

            if (res == null) {
                res = resources.find(className, type);
            }
        } else {
            if (res == null) {
                res = resources.find("rssbus." + formattedName, type);
            }
        
            if (res == null) {
                res = resources.find(formattedName, type);
            }
        }
        
        try
        {
            // A missing entry returns null instead of throwing, leaving the error text to the
            // typed loader that called.
            if(res == null || res.type == null)
                return null;                

            return instantiate(res.type);
        }
        catch(Exception ex)
        {
            if(logger != null)
                logger.error("Error while instantiating operation/formatter object", ex);

            throw new ConnectorException("rsb:load_operation",
                                         "Unable to instantiate class " + className + ". " + ex.getMessage());
        }
    }
}
