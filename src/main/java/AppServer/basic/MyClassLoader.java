package AppServer.basic;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes of the module packages.
 */
public class MyClassLoader extends URLClassLoader
{
    /**
     * Classes are looked up in the parent first and only then in these URLs.
     */
    public MyClassLoader(URL[] urls, ClassLoader parent)
    {
        super(urls, parent);
    }
}
