package AppServer.display_logic;

import AppServer.basic.ModuleManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.basic.SessionManager;
import AppServer.business_logic.Application;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The servlet front end. Init parameters: root_dir (the server folder, relative to the web
 * application or absolute), module_config (the module list in it) and application_prefix (the
 * root element of the requests). Requests: sessionid and xml, answer: the application's XML or the
 * error XML.
 */
public class Dispatcher extends HttpServlet
	{

  private Class applicationClass;
  private String[] moduleClasses;
  private String[] modules;
  private String rootDir;
  private String applicationPrefix;

  /**
   * Loads the modules; of the classes they name, the first Application is created for each
   * session when it opens, the others are registered with it as module applications.
   */
  public void init( ServletConfig config ) throws ServletException
  {
    super.init( config );
    rootDir = config.getInitParameter( "root_dir" );
    if ( !new File( rootDir ).isAbsolute() )
      rootDir = config.getServletContext().getRealPath( "/" + rootDir );
    applicationPrefix = config.getInitParameter( "application_prefix" );
    System.setProperty( "root_dir", rootDir );
    new ModuleManager( rootDir, config.getInitParameter( "module_config" ) );

    String[] classNames = ModuleManager.getApplicationClassNames();
    String[] moduleNames = ModuleManager.getModuleNames();
    Vector<String> moduleClasses = new Vector<String>();
    Vector<String> modules = new Vector<String>();
    for ( int i = 0; i < classNames.length; i++ )
    {
      if ( classNames[i] == null )
        continue;
      Class appClass = null;
      try
      {
        appClass = Class.forName( classNames[i] );
      }
      catch( ClassNotFoundException ex )
      {
        // a module class from the module packages
      }
      if ( applicationClass == null && appClass != null && Application.class.isAssignableFrom( appClass ) )
      {
        applicationClass = appClass;
      }
      else
      {
        moduleClasses.add( classNames[i] );
        modules.add( moduleNames[i] );
      }
    }
    if ( applicationClass == null )
      throw new ServletException( "no application class in " + config.getInitParameter( "module_config" ) );
    this.moduleClasses = moduleClasses.toArray( new String[0] );
    this.modules = modules.toArray( new String[0] );
  }



  public void service( HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
    // Written straight to the response stream.
    PrintWriter out = new PrintWriter( response.getOutputStream() );

    response.setContentType("text/xml");

    String sessionID = request.getParameter("sessionid");
    String xml = request.getParameter("xml");


    try
    {
      int id;
      try
      {
        id = Integer.parseInt( sessionID );
      }
      catch( NumberFormatException ex )
      {
        throw new PDAppServerException( "no valid sessionid" );
      }
      Session session = SessionManager.getSession( sessionID );
      Application application = (Application)session.getParam( "application" );
      if ( application == null )
      {
        application = (Application)applicationClass.getConstructor().newInstance();
        application.registerModuleApplications( moduleClasses, modules );
        session.addParam( "application", application );
        session.realSessionID = id;
        session.addParam( "application_prefix", applicationPrefix );
        session.addParam( "root_dir", rootDir );
        SessionManager.addSession( session );
      }
      session.addParam( "requestnr", request.getParameter( "requestnr" ) );
      out.print( application.generateResult( session, xml ) );
    }
    catch( PDAppServerException ex )
    {
      out.print( ex.getXMLResult() );
    }
    catch( Exception ex )
    {
      throw new ServletException( ex );
    }
    // Closing the writer flushes the answer.
    out.close();

	}

}
