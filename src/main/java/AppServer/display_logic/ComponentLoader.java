/*
 * Creates display, business and print components by class name through reflection, and each needs
 * a public two-argument constructor. Windows, frames, masks and reports are built from a Session
 * and an instance name, and windows, frames and masks are then bound to an Application; plain
 * components take a session ID string and an instance name. Every loader except loadReport
 * resolves names through the shared static class loader, so setClassLoader must run first. Any
 * failure (lookup, missing constructor, an exception in the constructor, or a failed cast) is
 * caught and passed to setError with a code for that kind, and null is returned if setError
 * returns.
 */
package AppServer.display_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerObject;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.print_logic.PDPrintEquivalent;

import java.lang.reflect.Constructor;

public class ComponentLoader extends PDBasicObject
{


  /**
   * Shared by all loaders except loadReport; while it is null those loaders hit a
   * NullPointerException that their catch blocks turn into a null result.
   */
  static ClassLoader classLoader = null;

  public static void setClassLoader( ClassLoader cl )
  {
    classLoader = cl;
  }

  public static Class loadClass( String className )
  {
    try
    {
      // Unlike the other loaders, this one records no error; a failure only prints the stack trace
      // and yields null.
      return classLoader.loadClass( className );
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
      return null;
    }
  }


  public static PDAppServerObject loadComponent( String className , String sessionID ,  String instance ) throws PDAppServerException
  {

    try
    {
      Class myClass = classLoader.loadClass( className );

      // The target class must declare a public constructor taking exactly two Strings, which are
      // filled with the session ID and the instance name in that order.
      Class[] types = { Class.forName("java.lang.String") , Class.forName("java.lang.String") };

      Constructor constr = myClass.getConstructor( types );

      Object[] constructorParams = {sessionID,instance};

      return (PDAppServerObject)constr.newInstance( constructorParams );
    }
    catch( Exception e )
    {
      // Code -10005 marks component failures; windows and frames use -10009, and masks and reports
      // use -10004.
      setError("ComponentLoader" , "loadComponent" , -10005 , e.getMessage() );
      return null;
    }
  }


  public static PDWindowEquivalent loadWindow( Session session , String className , String instance , Application app ) throws PDAppServerException
  {

    try
    {
      Class myClass = classLoader.loadClass( className );

      Class[] types = { Class.forName("AppServer.basic.Session") , Class.forName("java.lang.String") };

      Constructor constr = myClass.getConstructor( types );

      Object[] constructorParams = {session,instance};

      PDWindowEquivalent window = (PDWindowEquivalent)constr.newInstance( constructorParams );

      // The application is set only after construction, so the window constructor cannot rely on
      // it.
      window.setApplication( app );

      return window;
    }
    catch( Exception e )
    {
      setError("ComponentLoader" , "loadWindow" , -10009 , e.getMessage() );
      return null;
    }
  }

  public static PDFrameEquivalent loadFrame( Session session , String className , String instance , Application app ) throws PDAppServerException
  {

    try
    {
      Class myClass = classLoader.loadClass( className );

      Class[] types = { Class.forName("AppServer.basic.Session") , Class.forName("java.lang.String") };

      Constructor constr = myClass.getConstructor( types );

      Object[] constructorParams = {session,instance};

      PDFrameEquivalent frame = (PDFrameEquivalent)constr.newInstance( constructorParams );
      frame.setApplication( app );

      return frame;
    }
    catch( Exception e )
    {
      setError("ComponentLoader" , "loadFrame" , -10009 , e.getMessage() );
      return null;
    }
  }

  public static PDMaskEquivalent loadMask( Session session , String className , String instance , Application app ) throws PDAppServerException
  {

    try
    {
      Class myClass = classLoader.loadClass( className );

      Class[] types = { Class.forName("AppServer.basic.Session") , Class.forName("java.lang.String") };

      Constructor constr = myClass.getConstructor( types );

      Object[] constructorParams = {session,instance};

      PDMaskEquivalent mask = (PDMaskEquivalent)constr.newInstance( constructorParams );
      mask.setApplication( app );

      return mask;
    }
    catch( Exception e )
    {
      e.printStackTrace();
      setError("ComponentLoader" , "loadMask" , -10004 , e.getMessage() );
      return null;
    }
  }

  public static PDPrintEquivalent loadReport( Session session , String className , String instance ) throws PDAppServerException
  {

    try
    {
      // Resolved through the class loader that defined ComponentLoader, so report classes load
      // even before setClassLoader has been called.
      Class myClass = Class.forName( className );

      Class[] types = { Class.forName("AppServer.basic.Session") , Class.forName("java.lang.String") };

      Constructor constr = myClass.getConstructor( types );

      Object[] constructorParams = {session,instance};

      return (PDPrintEquivalent)constr.newInstance( constructorParams );
    }
    catch( Exception e )
    {
      e.printStackTrace();
      setError("ComponentLoader" , "loadMask" , -10004 , e.getMessage() );
      return null;
    }
  }

}
