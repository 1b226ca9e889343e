package AppServer.display_logic;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.SessionManager;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Dispatcher extends HttpServlet
	{


  public void init( ServletConfig config ) throws ServletException
  {
    super.init( config );
    // The FileManager is built only for its side effects; the reference is not kept here.
    new FileManager( "c:\\Quellen\\Java\\Sources\\sample_project\\templates\\" );
  }



  public void service( HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
    // Written straight to the response stream; nothing is sent unless getSession throws, since
    // only the exception branch prints.
    PrintWriter out = new PrintWriter( response.getOutputStream() );

    response.setContentType("text/xml");

    String sessionID = request.getParameter("sessionid");
    request.getParameter("xml");


    try
    {
      SessionManager.getSession( sessionID );
    }
    catch( PDAppServerException ex )
    {
      out.print( ex.getXMLResult() );
    }
    // Closing the writer flushes any error XML; without it the buffered output could be lost.
    out.close();

	}

}
