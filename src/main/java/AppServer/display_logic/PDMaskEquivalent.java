package AppServer.display_logic;

import AppServer.basic.FileManager;
import AppServer.basic.ListConfiguration;
import AppServer.basic.PDAppServerControlContainer;
import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListInfo;
import AppServer.basic.PDAppServerLocalDBList;
import AppServer.basic.PDAppServerLocalDBRecord;
import AppServer.basic.PDAppServerLocalDBSelect;
import AppServer.basic.PDAppServerLocalDBTree;
import AppServer.basic.PDAppServerLocalPackageList;
import AppServer.basic.PDAppServerLocalPackageRecord;
import AppServer.basic.PDAppServerLocalPackageSelect;
import AppServer.basic.PDAppServerLocalPackageTree;
import AppServer.basic.PDAppServerObject;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.PDAppServerRAMTree;
import AppServer.basic.PDAppServerRecord;
import AppServer.basic.PDAppServerRecordInfo;
import AppServer.basic.PDAppServerRemoteXMLDBList;
import AppServer.basic.PDAppServerRemoteXMLDBRecord;
import AppServer.basic.PDAppServerRemoteXMLDBSelect;
import AppServer.basic.PDAppServerRemoteXMLDBTree;
import AppServer.basic.PDAppServerSQLList;
import AppServer.basic.PDAppServerSQLRecord;
import AppServer.basic.PDAppServerSQLSelect;
import AppServer.basic.PDAppServerSQLTree;
import AppServer.basic.PDAppServerSelect;
import AppServer.basic.PDAppServerSelectInfo;
import AppServer.basic.PDAppServerTree;
import AppServer.basic.PDAppServerTreeInfo;
import AppServer.basic.RecordConfiguration;
import AppServer.basic.SelectConfiguration;
import AppServer.basic.Session;
import AppServer.basic.TreeConfiguration;
import AppServer.business_logic.Application;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

import wow.basic.dialog.Button;
import wow.basic.dialog.Input;

import telvenor.logging.LogLevel;
import telvenor.logging.ModuleEnum;
import telvenor.logging.WOWGroupLogger;

/**
 * A mask is a dockable part of the application. The layout of a mask is loaded
 * through the file manager by the mask name.
 */

public abstract class PDMaskEquivalent extends PDAppServerControlContainer
{
	/** a logger for logging and tracing */
	private WOWGroupLogger logger = new WOWGroupLogger(ModuleEnum.BasicSystem,this.getClass());
	/** file manager for this mask */
	private FileManager fileManager;
	/** the application for this mask */
	protected Application application;
	/** the deserialized dialog request values */
	private Object[] dialogValues;
	
	/**
	 * Creates a mask equivalent object
	 */
	public PDMaskEquivalent(String instance, FileManager fManager)
	{
		// instance is inherited from the container. It keys the callback names, mask parameters
		// and dialog window names built below.
		this.instance = instance;
		fileManager = fManager;
	}
	
	
	/**
	 * Sets the application instance for this mask.
	 */
	public void setApplication(Application app)
	{
		// Must be set before any layout, dialog or window method runs, since they all dereference
		// application.
		application = app;
	}
	
	/**
	 * This function will be used as central entry point for all callees from the client side (internal events)
	 */
	public void generateValue(final Session session, final String xml, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		PDAppServerObject obj = null;
		String parameter = null;
		
		// The prefix scopes every XML path read here. With prefix "app", the target comes from the
		// instance attribute of "app.MASK.OBJECT" and the method name from "app.MASK.FUNCTION".
		String prefix = session.getStringParam("application_prefix");
		
		String instance = getXMLAttribute(xml,prefix+".MASK.OBJECT","instance");
		String function = getXMLAttribute(xml,prefix+".MASK.FUNCTION","name");
		Hashtable hash = getXMLParameterList(xml,prefix+".MASK.PARAMS","name");
		// direct_call decides which method signature is looked up below. Without it, the values go
		// into the controls and the method takes (Session, Hashtable, XMLDisplayPluginContainer).
		// With it, the controls are left untouched and one raw value is passed as an extra leading
		// String argument.
		boolean bDirectCall = PDMaskEquivalent.getBool(getXMLAttribute(xml,prefix+".MASK.FUNCTION","direct_call"));
		
		try
		{	
			// A non-empty instance names one target, this mask or a control in objectHash, and
			// every parameter is routed to it. An empty instance instead treats each parameter
			// name as a target and always calls the function on this mask.
			if (!"".equals(instance)) // there is an object to call!  --> check hash table process data into object and into containers
			{
				Enumeration enKeys = hash.keys();
				while (enKeys.hasMoreElements()) // fill hash table and directly reflect data into datasource
				{	
					Object key = enKeys.nextElement();
					String log = (String)hash.get(key);
					// Values starting with "rO" are still applied below but are kept out of the
					// debug log.
					if (log.startsWith("rO")) {log = null;}
					
					if (this.getMaskName().equals(instance)) // we call the mask itself
					{
					    if (log != null)
						{
	                        logger.debug(LogLevel.Development,"generateValue",key + "=" + log);
						}
						// setValue runs once per parameter and each call replaces value and
						// dialogValues, so with several parameters only the last one enumerated
						// remains.
						setValue((String)hash.get(key));
					}
					else if (objectHash.containsKey(instance)) // we assume, we have to feed another datasource
					{
	                    if (log != null)
						{
	                        logger.debug(LogLevel.Development,"generateValue",key + "=" + log);
						}
					    PDAppServerControlObject _obj = (PDAppServerControlObject)objectHash.get(instance);
	                    
					    if (!bDirectCall)
					    {
							_obj.setValue((String)hash.get(key));
					    }
					    else
					    {
					        // In direct-call mode only one value survives the loop: the last key
					        // the Hashtable enumerates, and that order is not defined. parameter
					        // stays null if the hash is empty.
					        parameter = (String)hash.get(key);
					    }
					}
				}
				
				// This lookup checks objectHash first and then the mask name. If instance matches
				// neither, obj stays null and the reflective lookup below fails with a
				// NullPointerException, which the generic catch only logs.
				if (objectHash.containsKey(instance)) // we assume, we have to feed another datasource          
				{
					obj = (PDAppServerObject)objectHash.get(instance);    // now get other datasource to invoke call back function
				}
				else if (this.getMaskName().equals(instance)) // we call the mask itself
				{
					obj = this;
				}
				
				try
				{
				    if (!bDirectCall)
				    {
				        Class [] methodeParamClasses = new Class[3];
				        methodeParamClasses[0] = AppServer.basic.Session.class;
				        methodeParamClasses[1] = java.util.Hashtable.class;
				        methodeParamClasses[2] = AppServer.display_logic.XMLDisplayPluginContainer.class;
				    
				        Class objClass = obj.getClass();
				        // getMethod finds public methods only, so any function the client may
				        // name, including the dialog callbacks, has to be public with exactly this
				        // parameter list.
				        Method objectMethod = objClass.getMethod(function,methodeParamClasses);
				    
				        Object[] methodParams = new Object[3];
				        methodParams[0] = session;
				        methodParams[1] = hash;
				        methodParams[2] = xmlContainer;
				    
				        objectMethod.invoke(obj,methodParams);
                        
                        logger.debug(LogLevel.Trace,"generateValue","maskName=" + this.getMaskName() + " function=" + function);
				    }
				    else
				    {
                        Class [] methodeParamClasses = new Class[4];
                        methodeParamClasses[0] = String.class;
                        methodeParamClasses[1] = AppServer.basic.Session.class;
                        methodeParamClasses[2] = java.util.Hashtable.class;
                        methodeParamClasses[3] = AppServer.display_logic.XMLDisplayPluginContainer.class;
                    
                        Class objClass = obj.getClass();
                        Method objectMethod = objClass.getMethod(function,methodeParamClasses);
                    
                        Object[] methodParams = new Object[4];
                        methodParams[0] = parameter;
                        methodParams[1] = session;
                        methodParams[2] = hash;
                        methodParams[3] = xmlContainer;
                    
                        objectMethod.invoke(obj,methodParams);
				    }
				}
				catch(NoSuchMethodException nsme)
				{
					// If the expected signature is missing, this falls back to a public method
					// taking only the Hashtable. Its return value must be a String; it is inserted
					// as output and followed by the valueupdate draw mode. The fallback also
					// applies in direct-call mode, and then the extracted parameter is not passed.
					Class [] methodeParamClasses = new Class[1];
					methodeParamClasses[0] = Class.forName("java.util.Hashtable");
					
					Class objClass = obj.getClass();
					Method objectMethod = objClass.getMethod(function,methodeParamClasses);
					
					Object[] methodParams = new Object[1];
					methodParams[0] = hash;
                    
                    logger.debug(LogLevel.Trace,"generateValue","maskName=" + this.getMaskName() + " function=" + function);
					xmlContainer.insertValue((String)objectMethod.invoke(obj,methodParams));
					xmlContainer.setDrawMode("valueupdate");
				}
				catch(InvocationTargetException ite)
				{
					// Rethrown so the outer handler can unwrap it, which lets a
					// PDAppServerException from the invoked method reach the caller unchanged.
					// Exceptions thrown inside the fallback above skip the sibling catches and
					// also go to the outer handler.
					throw ite;
				}
				catch(Exception e) 
				{
                    // Any other reflection failure, such as a missing fallback method or wrong
                    // argument types, is only logged. The request then completes with whatever
                    // output was already inserted.
                    logger.error("generateValue","Could not invoke methode " + function + " due error " + e.getMessage() + " instance=" + instance,e,true);
				}
			}
			else
			{
				Enumeration enKeys = hash.keys();
				while (enKeys.hasMoreElements()) // fill hash table and directly reflect data into datasource
				{	
					Object key = enKeys.nextElement();
                    String log = (String)hash.get(key);
					if (log.startsWith("rO")) {log = null;}
					
					// Here the parameter name, not instance, picks the target. Each matching
					// control also adds its master-details output, so the order of inserted values
					// follows Hashtable enumeration.
					if (this.getMaskName().equals(key)) // we call the mask itself
					{
					    if (log != null)
						{
	                        logger.debug(LogLevel.Development,"generateValue",key + "=" + log);
						}
						setValue((String)hash.get(key));
					}
					else if (objectHash.containsKey(key)) // we assume, we have to feed another datasource
					{
	                    if (log != null)
						{
	                        logger.debug(LogLevel.Development,"generateValue",key + "=" + log);
						}
					    PDAppServerControlObject _obj = (PDAppServerControlObject)objectHash.get(key);
						_obj.setValue((String)hash.get(key));
						xmlContainer.insertValue(_obj.callProcessMasterDetailsOnDatasource(hash));
					}
				}
				
				// This branch has no Hashtable-only fallback. A missing method ends in the outer
				// catch and is only logged.
				Class [] methodeParamClasses = new Class[3];
				methodeParamClasses[0] = Class.forName("AppServer.basic.Session");
				methodeParamClasses[1] = Class.forName("java.util.Hashtable");
				methodeParamClasses[2] = Class.forName("AppServer.display_logic.XMLDisplayPluginContainer");
			
				Class objClass = this.getClass();
				Method objectMethod = objClass.getMethod(function,methodeParamClasses);
			
				Object[] methodParams = new Object[3];
				methodParams[0] = session;
				methodParams[1] = hash;
				methodParams[2] = xmlContainer;
                
                logger.debug(LogLevel.Trace,"generateValue","maskName=" + this.getMaskName() + " function=" + function);
				objectMethod.invoke(this,methodParams);
			}
		}
		catch(InvocationTargetException e)
		{
			Throwable targetException = e.getTargetException();
			// Only a PDAppServerException raised by the invoked method propagates to the caller.
			// Every other target exception is logged and swallowed.
			if (targetException instanceof PDAppServerException) 
			{
				targetException.printStackTrace();
				throw (PDAppServerException)targetException;
			}
			
            logger.error("generateValue","Could not invoke methode " + function + " due error " + e.getMessage() + " instance=" + instance,e,true);
		}
		catch(Exception e) 
		{
			// A PDAppServerException thrown directly in the try block is passed through.
			// Everything else is only logged, including a ClassCastException from a parameter
			// value that is not a String.
			if (e instanceof PDAppServerException) 
			{
				e.printStackTrace();
				throw (PDAppServerException)e;
			}
			
            logger.error("generateValue","Could not invoke methode " + function + " due error " + e.getMessage() + " instance=" + instance,e,true);
		}
	}
	
	/**
	 * Returns the name for this mask. This needs to be overwritten in the derived class. 
	 */
	public abstract String getMaskName();
	
	/**
	 * Generates XML value output to display the mask. 
	 * This function has to be implemented in the derived class.
	 */
	public abstract void show(Session session, Hashtable hash, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	
    /**
     * Adds tag: TRANSPARENT
     * 
     * Attributes:
     * <UL>
     *   <LI>status -> bool value "yes" or "no"
     * </UL>
     */
    public String setTransparent(boolean status)
    {
        // This only builds the fragment; the caller must insert it. For instance "m1" and true the
        // result is <VALUE mask="m1"><TRANSPARENT status="yes" /></VALUE>.
        String outString = "";
        outString += "<VALUE mask=\"" + getInstance() + "\">";
        outString += "<TRANSPARENT status=\"" + (status?"yes":"no") + "\" />";
        outString += "</VALUE>";
        
        return outString;
    }
    
	/**
	 * Repaints all mask components. 
	 */
	public void repaint(final Session session, final Hashtable hash, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Each control is refreshed with update(true) before its show output is taken. The mask
		// layout is inserted after all control values.
		Enumeration enKeys = objectHash.elements();
		while (enKeys.hasMoreElements()) 
		{
			PDAppServerControlObject obj = (PDAppServerControlObject)enKeys.nextElement();
			obj.update(true);
			
			xmlContainer.insertValue(obj.show(hash));
		}
		
		xmlContainer.insertMask(getMaskLayout());
	}
	
	/**
	 * Returns the mask layout loaded by the file manager for the mask name.
	 */
	public String getMaskLayout()
	{
        logger.debug(LogLevel.Trace,"getMaskLayout","mask=" + getMaskName());
    	// The configuration lookup uses a fresh Session, so FASHION is read independently of the
    	// current user, with "new" as the default. In that mode the toolbar section is stripped
    	// before fonts and labels are applied. The default font comes from a system property and
    	// may be null.
    	if ("new".equals(application.getConfigurationParameter(new Session(),"FASHION","new")))
    	{
    		return parseXMLDocumentForLabels(parseXMLDocumentForFont(removeToolBarFromMask(fileManager.getMask(getMaskName())),System.getProperty("basic_system.default_font",null)),application);
    	}
    	return parseXMLDocumentForLabels(parseXMLDocumentForFont(fileManager.getMask(getMaskName()),System.getProperty("basic_system.default_font",null)),application);
    }
	
	/** 
	 * Removes the TOOLBARITEMS section from the mask layout. 
	 */
	private String removeToolBarFromMask(String maskString)
	{
		// Null and empty layouts pass through unchanged.
		if (maskString == null) {return maskString;}
		if ("".equals(maskString)) {return maskString;}
		
		// Matching is case-insensitive, and only the first opening tag and first closing tag are
		// used.
		int pos1 = maskString.toUpperCase().indexOf("<TOOLBARITEMS>");
		int pos2 = maskString.toUpperCase().indexOf("</TOOLBARITEMS>");
		
		if (pos1 == -1 || pos2 == -1) 
		{
			return maskString;
		}
		
		StringBuffer buffer = new StringBuffer();
		buffer.append(maskString.substring(0,pos1));
		// 15 is the length of "</TOOLBARITEMS>". For "<A><TOOLBARITEMS>x</TOOLBARITEMS><B>", pos1
		// is 3 and pos2 is 18, leaving "<A>" plus the text from index 33, "<B>".
		buffer.append(maskString.substring(pos2+15));
		
		return buffer.toString();
	}
	
    /**
     * This will send a message to the client GUI.
     *
     * @param xmlContainer the xmlContainer for the generated xml structure
     * @param message the message to send
     * 
     * @deprecated you shall use directly the xmlContainer e.g. xmlContainer.setMessage(message);
     */
	@Deprecated
    public void sendMessage(XMLDisplayPluginContainer xmlContainer, String message)
    {
        xmlContainer.setMessage(message);
    }
	
	/**
	 * Does nothing but forwards a valueupdate to the frame
	 */
	public void valueupdate(final Session session, final Hashtable hash, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	    xmlContainer.setDrawMode("valueupdate");
	}
	
	// ------------------------------------------------
	// ------------------------------------------------
	// ------------------------------------------------
	
    /**
     * Raw event for showDialog request from client side
     */
	public void showDialog(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	    // dialogValues is filled by setValue; without a prior value update nothing is sent. Index
	    // 0 holds the function name and decides how the rest of the array is laid out.
	    if (dialogValues != null)
	    {
	        String functionName = (String)dialogValues[0];
	    
	        if ("showDialog_Wizard".equals(functionName)) 
	        {
                // Booleans and ints are read through toString, so both Boolean or Integer entries
                // and String entries work. Wizard layout: [1] block, [2] close after user action,
                // [3] wizard id, [4] Input, [5..8] four buttons.
                boolean block                   = getBool(dialogValues[1].toString());
                boolean closeAfterUserAction    = getBool(dialogValues[2].toString());
                int wizardID                    = getInt(dialogValues[3].toString());
                Input object                    = (Input)dialogValues[4];
                Button btn1                     = (Button)dialogValues[5];
                Button btn2                     = (Button)dialogValues[6];
                Button btn3                     = (Button)dialogValues[7];
                Button btn4                     = (Button)dialogValues[8];
                
                // request wizard from configuration
                String html = getWizard(wizardID,session,params,xmlContainer);
            
	            // The callback is passed as "<instance>.showDialog_Callback". Renaming
	            // showDialog_Callback would leave that name pointing at no method.
	            application.showDialog(
	                    block,
	                    closeAfterUserAction,
	                    html,
	                    object,
	                    btn1,
	                    btn2,
	                    btn3,
	                    btn4,
	                    getInstance() + ".showDialog_Callback",
	                    session,
	                    params,
	                    xmlContainer);
	        }
	        else if ("showDialog_Html".equals(functionName)) 
	        {
                // Same layout as the wizard case, except that [3] carries the HTML text itself.
                boolean block                   = getBool(dialogValues[1].toString());
                boolean closeAfterUserAction    = getBool(dialogValues[2].toString());
                String html                     = (String)dialogValues[3];
                Input object                    = (Input)dialogValues[4];
                Button btn1                     = (Button)dialogValues[5];
                Button btn2                     = (Button)dialogValues[6];
                Button btn3                     = (Button)dialogValues[7];
                Button btn4                     = (Button)dialogValues[8];
                
                application.showDialog(
                        block,
                        closeAfterUserAction,
                        html,
                        object,
                        btn1,
                        btn2,
                        btn3,
                        btn4,
                        getInstance() + ".showDialog_Callback",
                        session,
                        params,
                        xmlContainer);
	        }
	        else if ("showDialog_iFrame".equals(functionName)) 
            {
                // The iFrame variant reads only [1], the control reference.
                String iFrameControlReference   = (String)dialogValues[1];
                
                application.showDialog(
                        getInstance() + ".showDialog_Callback",
                        iFrameControlReference,
                        session,
                        params,
                        xmlContainer);
            }
	        else 
	        {
                // Any other function name is treated as the plain message dialog with a wider
                // layout: [3] title, [4] image id resolved to a path, [5] message, [6] Input,
                // [7..10] buttons.
                boolean block                   = getBool(dialogValues[1].toString());
                boolean closeAfterUserAction    = getBool(dialogValues[2].toString());
                String title                    = (String)dialogValues[3];
                int imageID                     = getInt(dialogValues[4].toString());
                String message                  = (String)dialogValues[5];
                Input object                    = (Input)dialogValues[6];
                Button btn1                     = (Button)dialogValues[7];
                Button btn2                     = (Button)dialogValues[8];
                Button btn3                     = (Button)dialogValues[9];
                Button btn4                     = (Button)dialogValues[10];
                
	            application.showDialog(
	                    block,
	                    closeAfterUserAction,
	                    title,
	                    getImagePath(imageID,session,params,xmlContainer),
	                    message,
	                    object,
	                    btn1,
	                    btn2,
	                    btn3,
	                    btn4,
	                    getInstance() + ".showDialog_Callback",
	                    session,
	                    params,
	                    xmlContainer);
            }
        }
	}
	
    /**
     * Raw event for updateDialog request from client side
     */
	public void updateDialog(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	    if (dialogValues != null)
        {
	        // Each update variant reads its payload from index 1 onward.
	        String functionName = (String)dialogValues[0];
	        
	        if ("updateDialog_Buttons".equals(functionName)) {
	            Button btn1      = (Button)dialogValues[1];
	            Button btn2      = (Button)dialogValues[2];
	            Button btn3      = (Button)dialogValues[3];
	            Button btn4      = (Button)dialogValues[4];
	        
	            application.updateDialogButtons(
	                    btn1,
	                    btn2,
	                    btn3,
	                    btn4,
	                    getInstance() + ".updateDialog_Callback",
	                    session,
	                    params,
	                    xmlContainer);
	        }
	        else if ("updateDialog_Title".equals(functionName)) {
	            String title = (String)dialogValues[1];
	        
	            application.updateDialogTitle(
	                    title,
	                    getInstance() + ".updateDialog_Callback",
	                    session,
	                    params,
	                    xmlContainer);
	        }
	        else if ("updateDialog_Message".equals(functionName)) {
	            String message = (String)dialogValues[1];
	        
	            application.updateDialogMessage(
	                    message,
	                    getInstance() + ".updateDialog_Callback",
	                    session,
	                    params,
	                    xmlContainer);
	        }
	        else if ("updateDialog_Progressbar".equals(functionName)) {
	            // The progress bar takes either an Input or an Integer at [1]. Anything else fails
	            // the Integer cast.
	            if (dialogValues[1] instanceof Input) 
	            {
	                Input input = (Input)dialogValues[1];
                    
                    application.updateDialogProgressBar(
                            input,
                            getInstance() + ".updateDialog_Callback",
                            session,
                            params,
                            xmlContainer);
	            }
	            else
	            {
	                int value = ((Integer)dialogValues[1]).intValue();
                    
                    application.updateDialogProgressBar(
                            value,
                            getInstance() + ".updateDialog_Callback",
                            session,
                            params,
                            xmlContainer);
	            }
	        }
	        else
	        {
	            // Unknown update names are only printed to standard output; no client output is
	            // produced.
	            System.out.println("Log:... --------------------------------------------------------");
	            System.out.println("Log:... [UNKNOWN UPDATE DIALOG REQUEST] " + functionName);
	            System.out.println("Log:... --------------------------------------------------------");
	        }
        }
	}
	
    /**
     * Raw event for hideDialog request from client side
     */
	public void hideDialog(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	    application.hideDialog(
	            getInstance() + ".hideDialog_Callback",
	            session,
	            params,
	            xmlContainer);
	}
	
    /**
     * Raw event for requestDialogStatus request from client side
     */
	public void requestDialogStatus(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
        application.requestDialogStatus(
                getInstance() + ".requestDialogStatus_Callback",
                session,
                params,
                xmlContainer);
	}
	
	/**
	 * The callback function for showDialog. This will be called by the application server after
	 * showDialog was confirmed by the client side. This function may be overridden 
	 * by the specific instance in the mask implementation.
	 */
	public void showDialog_Callback(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	    String outString = "";
	    outString += "<VALUE mask=\"" + getInstance() + "\">";
	    // The dialog input result travels serialized in the param attribute, followed by the
	    // valueupdate draw mode. requestDialogStatus_Callback does the same.
	    outString += "<DIALOG function=\"showDialog\" param=\"" + serializeObject(application.getDialogInputResult()) + "\" />";
	    outString += "</VALUE>";
        
	    xmlContainer.insertValue(outString);
	    xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * The callback function for hideDialog. This will be called by the application server when a hideDialog 
	 * method was confirmed by the client side. This function may be overridden 
	 * by the specific instance in the mask implementation.
	 */
	public void hideDialog_Callback(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
	    String outString = "";
	    outString += "<VALUE mask=\"" + getInstance() + "\">";
	    outString += "<DIALOG function=\"hideDialog\" />";
	    outString += "</VALUE>";
        
	    xmlContainer.insertValue(outString);
	    xmlContainer.setDrawMode("valueupdate");
    }
	
	/**
	 * The callback function for updateDialog. This will be called by the application server when an updateDialog 
	 * method was confirmed by the client side. This function may be overridden 
	 * by the specific instance in the mask implementation.
	 */
    public void updateDialog_Callback(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        String outString = "";
        outString += "<VALUE mask=\"" + getInstance() + "\">";
        outString += "<DIALOG function=\"updateDialog\" />";
        outString += "</VALUE>";
        
        xmlContainer.insertValue(outString);
        xmlContainer.setDrawMode("valueupdate");
    }
    
    /**
     * The callback function for the requestDialogStatus. This will be called by the application server after
     * the result for a requestDialogStatus has been sent by the client side. This function may be overridden 
     * by the specific instance in the mask implementation.
     */
    public void requestDialogStatus_Callback(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        String outString = "";
        outString += "<VALUE mask=\"" + getInstance() + "\">";
        outString += "<DIALOG function=\"requestDialogStatus\" param=\"" + serializeObject(application.getDialogInputResult()) + "\" />";
        outString += "</VALUE>";
        
        xmlContainer.insertValue(outString);
        xmlContainer.setDrawMode("valueupdate");
    }
	
    /**
     * Delegation for requesting the wizard path.
     */
	public String[] getWizardPath(int wizardID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	    return application.getWizardPath(wizardID, session, params, xmlContainer);
	}
	
	/**
	 * Delegation for requesting the wizard structure.
	 * 
	 * @see AppServer.business_logic.Application#getWizard(int wizardID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
	 */
	public String getWizard(int wizardID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	    return application.getWizard(wizardID, session, params, xmlContainer);
	}
	
    /**
     * Delegation for requesting the system path to the images.
     */
	public String getImagePath(int imageID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
	    return application.getImagePath(imageID, session, params, xmlContainer);
	}
	
    /**
     * Hook for blocking user input on client side; does nothing by default.
     * 
     * @param block block or release the user input on client side
     */
	public void blockUserInput(boolean block, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
    }
	
	// ---------------------------------------------
	// ---------------------------------------------
	// ---------------------------------------------
	
    /**
     * This setValue will deserialize the string value and make the dialog input accessible
     */
    @Override
    public void setValue(String value) 
    {
        try {
            // The value must deserialize to an Object[] whose [0] is the plain value and whose [1]
            // is the dialog argument array read by showDialog and updateDialog. On failure the
            // stack trace is printed and nothing is thrown. If only the cast of [1] fails, value
            // is already replaced while dialogValues keeps its old content.
            Object[] obj = (Object[])deSerializeObject(value);
            this.value = (String)obj[0];
            dialogValues = (Object[])obj[1];
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	
	// ---------------------------------------------
	// ---------------------------------------------
	// ---------------------------------------------
	
	/**
     * Returns a tree datasource for an existing tree configuration item.
     * 
     * The returned object will not be initialized!
     * To initialize call update or updateSupportedService.
     * 
     * @see AppServer.basic.TreeConfiguration
     *
     * @param session the session object for this user
     * @param treeConfigName the name of the tree configuration
     */
    public static PDAppServerTree getTreeDatasource(final Session session, final String treeConfigName) throws PDAppServerException
    {
        // A missing configuration and an unknown datasourceType both end in the logged null below,
        // so callers must check the result.
        final TreeConfiguration config = TreeConfiguration.get(treeConfigName);
        
        if (config != null)
        {
            PDAppServerTreeInfo treeInfo = new PDAppServerTreeInfo(
                    null,
                    config.objectName,
                    config.neededFields,
                    treeConfigName,
                    session.realSessionID,
                    session.languageID)
            {
                // Only the tree info overrides getSQLFrom with the configured SQL. The list,
                // record and select infos are built without it.
                @Override
                public String getSQLFrom() { return config.sql; }
            };
            // %NAME% tags in the object name are resolved from the session or from system
            // properties. For example, "srv_%HOST%" with session parameter HOST = "db1" becomes
            // "srv_db1".
            treeInfo.corbaObjectName = PDMaskEquivalent.replaceSubString(treeInfo.corbaObjectName,"%",session);
            
            if ("localdb".equals(config.datasourceType))
            {
                return new PDAppServerLocalDBTree(treeInfo);
            }
            else if ("localarc".equals(config.datasourceType))
            {
            	return new PDAppServerLocalPackageTree(treeInfo);
            }
            else if ("remotexml".equals(config.datasourceType))
            {
            	return new PDAppServerRemoteXMLDBTree(treeInfo);
            }
            else if ("sql".equals(config.datasourceType))
            {
            	return new PDAppServerSQLTree(treeInfo);
            }
            else if ("virtual".equals(config.datasourceType))
            {
                return new PDAppServerRAMTree(treeInfo);
            }
        }
        
        WOWGroupLogger.logError(ModuleEnum.BasicSystem,PDMaskEquivalent.class,"getTreeDatasource","could not load datasource! name=" + treeConfigName);
        return null;
    }
    
    /**
     * Returns a list datasource for an existing list configuration item.
     * 
     * The returned object will not be initialized!
     * To initialize call update or updateSupportedService.
     * 
     * @see AppServer.basic.ListConfiguration
     *
     * @param session the session object for this user
     * @param listConfigName the name of the list configuration
     */
    public static PDAppServerList getListDatasource(final Session session, final String listConfigName) throws PDAppServerException
    {
    	final ListConfiguration config = ListConfiguration.get(listConfigName);
 
    	if (config != null)
        {
    		PDAppServerListInfo listInfo = new PDAppServerListInfo(
                    null,
                    config.objectName,
                    config.neededFields,
                    listConfigName,
                    session.realSessionID,
                    session.languageID);
    		listInfo.corbaObjectName = PDMaskEquivalent.replaceSubString(listInfo.corbaObjectName,"%",session);
    		
    		if ("localdb".equals(config.datasourceType))
            {
                return new PDAppServerLocalDBList(listInfo);
            }
            else if ("localarc".equals(config.datasourceType))
            {
            	return new PDAppServerLocalPackageList(listInfo);
            }
            else if ("remotexml".equals(config.datasourceType))
            {
            	return new PDAppServerRemoteXMLDBList(listInfo);
            }
            else if ("virtual".equals(config.datasourceType))
            {
            	return new PDAppServerRAMList(listInfo);
            }
            else if ("sql".equals(config.datasourceType))
            {
            	return new PDAppServerSQLList(listInfo);
            }
        }
        
        WOWGroupLogger.logError(ModuleEnum.BasicSystem,PDMaskEquivalent.class,"getListDatasource","could not load datasource! name=" + listConfigName);
        return null;
    }
    
	  /**
     * Returns a record datasource for an existing record configuration item.
     * 
     * The returned object will not be initialized!
     * To initialize call update or updateSupportedService.
     * 
     * @see AppServer.basic.RecordConfiguration
     *
     * @param session the session object for this user
     * @param recordConfigName the name of the record configuration
     */
	public static PDAppServerRecord getRecordDatasource(final Session session, final String recordConfigName) throws PDAppServerException
	{
		final RecordConfiguration config = RecordConfiguration.get(recordConfigName);
		
		if (config != null)
        {
			PDAppServerRecordInfo recordInfo = new PDAppServerRecordInfo(
                    null,
                    config.objectName,
                    config.neededFields,
                    recordConfigName,
                    session.realSessionID,
                    session.languageID);
			recordInfo.corbaObjectName = PDMaskEquivalent.replaceSubString(recordInfo.corbaObjectName,"%",session);
			// Record datasources also carry the session's user id.
			recordInfo.userID = session.userID;
			
			// Records have no "virtual" type; it falls through to the logged null, as it does for
			// selects.
			if ("localdb".equals(config.datasourceType))
            {
                return new PDAppServerLocalDBRecord(recordInfo);
            }
			else if ("localarc".equals(config.datasourceType))
            {
                return new PDAppServerLocalPackageRecord(recordInfo);
            }
			else if ("remotexml".equals(config.datasourceType))
			{
				return new PDAppServerRemoteXMLDBRecord(recordInfo);
			}
			else if ("sql".equals(config.datasourceType))
			{
				return new PDAppServerSQLRecord(recordInfo);
			}
        }
        
		WOWGroupLogger.logError(ModuleEnum.BasicSystem,PDMaskEquivalent.class,"getRecordDatasource","could not load datasource! name=" + recordConfigName);
		return null;
	}
	
	   /**
	     * Returns a select datasource for an existing select configuration item.
	     * 
	     * The returned object will not be initialized!
	     * To initialize call update or updateSupportedService.
	     * 
	     * @see AppServer.basic.SelectConfiguration
	     *
	     * @param session the session object for this user
	     * @param selectConfigName the name of the select configuration
	     */
	public static PDAppServerSelect getSelectDatasource(final Session session, final String selectConfigName) throws PDAppServerException
	{
		final SelectConfiguration config = SelectConfiguration.get(selectConfigName);
		
		if (config != null)
		{
			PDAppServerSelectInfo selectInfo = new PDAppServerSelectInfo(
                    null,
                    config.objectName,
                    config.neededFields,
                    selectConfigName,
                    session.realSessionID,
                    session.languageID);
			selectInfo.corbaObjectName = PDMaskEquivalent.replaceSubString(selectInfo.corbaObjectName,"%",session);
			
			if ("localdb".equals(config.datasourceType))
            {
                return new PDAppServerLocalDBSelect(selectInfo);
            }
			else if ("localarc".equals(config.datasourceType))
            {
                return new PDAppServerLocalPackageSelect(selectInfo);
            }
			else if ("remotexml".equals(config.datasourceType))
			{
				return new PDAppServerRemoteXMLDBSelect(selectInfo);
			}
			else if ("sql".equals(config.datasourceType))
			{
				return new PDAppServerSQLSelect(selectInfo);
			}
		}
		
		WOWGroupLogger.logError(ModuleEnum.BasicSystem,PDMaskEquivalent.class,"getSelectDatasource","could not load datasource! name=" + selectConfigName);
		return null;
	}


    // -----------------------------------------------------------------------------
    // -----------------------------------------------------------------------------
    // -----------------------------------------------------------------------------
	
	/**
	 * Replaces the first occurrence of a string.
	 */
	private static String replaceSubString(String orgStr, String replaceStr, String replaceValue)
    {
        int i = orgStr.indexOf(replaceStr);
        if (i == -1)
        {
            return orgStr;
        }
        return orgStr.substring(0,i) + replaceValue + orgStr.substring(i + replaceStr.length());
    }
	
	/**
     * Replaces tags enclosed by the delimiter with a value.
     * 
     * <pre>
     * value = "name:%KEY% port=547"
     * '%KEY%' will be parsed
     * delimiter is '%'
     * </pre>
     * 
     * The value is taken from the session parameter with the tag name. If the session
     * has no value for it, the system property with the tag name is used.
     * 
     * @param orgStr represents the original string 
     * @param delimiter represents the delimiter 
     * @param session represents the session for getting the values
     * 
     */
    public static String replaceSubString(String orgStr, String delimiter, Session session)
    {
        String str1 = "";
        String str2 = "";
        
        // Each call resolves the first delimiter pair and then recurses on the rebuilt string from
        // the start. As a result all tags are replaced, and replacement text that contains the
        // delimiter is parsed again. A lone opening delimiter with no partner is dropped: "a%b"
        // becomes "ab".
        int pos1 = orgStr.indexOf(delimiter);
        if (pos1 != -1)
        {
            // plaintext part of old String
            str1 = orgStr.substring(0,pos1);
            // find starting of end delimiter
            int pos2 = orgStr.substring(pos1 + delimiter.length()).indexOf(delimiter);
            if (pos2 != -1)
            {
                pos2 += pos1 + delimiter.length();
                // plaintext part of old String
                str2 = orgStr.substring(pos2 + delimiter.length());
                // try get parameter from session or property
                String rplStr = session.getStringParam(orgStr.substring(pos1 + delimiter.length(),pos2));
                // An empty or null session value falls back to the system property. If that is
                // also absent, rplStr is null and string concatenation inserts the text "null".
                if ("".equals(rplStr) || rplStr == null)
                {
                    rplStr = System.getProperty(orgStr.substring(pos1 + delimiter.length(),pos2));
                }
                // call of replace function
                return PDMaskEquivalent.replaceSubString(str1 + rplStr + str2,delimiter,session);
            }
            // plaintext end of old String
            str2 = orgStr.substring(pos1 + delimiter.length());
        }
        else
        {
            //no tag -> return original string
            return orgStr;
        }

        return str1 + str2;
    }
	
    /**
     * This dispose function will be called if the mask should be removed from the instance-mask structure.
     */
    public void dispose(final Session session, final Hashtable hash, final XMLDisplayPluginContainer xmlContainer)
    {
        logger.debug(LogLevel.Trace,"dispose","mask=" + this.getMaskName());
        
        // After this the file manager is gone and the mask is unregistered, so getMaskLayout on
        // this object would fail. The mask is not meant to be shown again.
        objectHash.clear();
        
        fileManager = null;
        
        application.removeMask(instance);
    }

	
	/**
	 * This function is responsible for calling a specific function of the application with a given code phrase.
	 * This happens generally on app-server side.
	 * 
	 * @param function the function to call, optionally prefixed with a mask name and '.'
	 */
	protected void callbackFunction(String function, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// One part calls an application-level function, and two parts "mask.function" call into
		// the named mask. Any other part count does nothing.
		String[] str = getStringArray(function,".");
		
		if (str.length == 1) // we assume, we want to call the application.
		{
			this.application.callFunction(null,str[0],session,params,xmlContainer);
		}
		else if (str.length == 2) // we assume we want to call the application of a other mask
		{
			this.application.callFunction(str[0],str[1],session,params,xmlContainer);
		}
	}
	
	// --------------------------------------------------------------------
	// --------------------------------------------------------------------
	// --------------------------------------------------------------------
	
	protected boolean showWindowBreak = false;
	
    /**
     * Renders the content of this object to the xmlContainer and forces displaying as a dialog (all parameters automaically)
     * 
     * @param x horizontal position of the question dialog
     * @param y vertical position of the question dialog
     * @param w width of the question dialog
     * @param h height of the question dialog
     * @param modal set the question dialog to be modal
     * @param semimodal set the question dialog to be semi-modal
     */
    public void showMaskWindow(int x, 
    						   int y, 
    						   int w, 
    						   int h, 
    						   boolean modal,
    						   boolean semimodal,
                               final Session session,
                               final Hashtable params,
                               final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
    	// render the mask content first
        show(session,params,xmlContainer);
        
    	// show may set showWindowBreak to skip opening the window. It is reset here so the next
    	// call opens normally.
    	if (showWindowBreak) 
    	{
    		showWindowBreak = false;
    		return;
    	}
        
        // The session remembers the window name per instance. When the window is already open, the
        // existing window and frame are reused and only update output is sent, so the position,
        // size and modality given on this call are ignored.
        if (session.getStringParam("questiondialogname" + getInstance()).equals(getInstance() + "window"))
        {
        	PDWindowEquivalent dialogWindow = application.getWindow(getInstance() + "window");
            PDFrameEquivalent dialogFrame = application.getFrame(getInstance() + "frame");
            
            dialogWindow.insertFrame(dialogFrame, "questiondialogframe_container", session, params, xmlContainer);
            dialogFrame.insertMask(this, "questiondialogmask_container", session, params, xmlContainer);
            
            xmlContainer.insertWindow(dialogWindow.update());
            xmlContainer.insertFrame(dialogFrame.update());
        }
        else
        {
            // The session entry is written before the window is built, so closeMaskWindow finds
            // the window by this name.
            session.addParam("questiondialogname" + getInstance(),getInstance() + "window");
            
            // This overload always creates a closeable window with every other window option off.
            PDWindowEquivalent dialogWindow = application.createWindow(
                    x,
                    y, 
                    w,
                    h,
                    false,
                    true,
                    false,
                    false,
                    false,
                    "",
                    getInstance() + "window");
            
            PDFrameEquivalent dialogFrame = application.createFrame(
                    0,
                    0, 
                    w,
                    h,
                    getInstance() + "frame");
            
            // Every show variant registers closeQuestionMaskDialog as the window finalizer.
            dialogWindow.setFinalizerFunction("closeQuestionMaskDialog");
            dialogWindow.setModal(modal);
            dialogWindow.setSemiModal(semimodal);
            
            dialogWindow.insertFrame(dialogFrame, "questiondialogframe_container", session, params, xmlContainer);
            dialogFrame.insertMask(this, "questiondialogmask_container", session, params, xmlContainer);
            
            xmlContainer.insertWindow(dialogWindow.getWindowLayout());
            xmlContainer.insertFrame(dialogFrame.getFrameLayout());
        }
    }
    
    /**
     * Renders the content of this object to the xmlContainer and forces displaying as a dialog (ignore iconizable and fullscreenable)
     * 
     * @param x horizontal position of the question dialog
     * @param y vertical position of the question dialog
     * @param w width of the question dialog
     * @param h height of the question dialog
     * @param modal set the question dialog to be modal
     * @param semimodal set the question dialog to be semi-modal
     * @param closeable set the window to be closeable
     */
    public void showMaskWindow(int x, 
    						   int y, 
    						   int w, 
    						   int h, 
    						   boolean modal, 
    						   boolean semimodal, 
                               boolean closeable,
                               final Session session,
                               final Hashtable params,
                               final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
    	// render the mask content first
    	show(session,params,xmlContainer);
    	
    	if (showWindowBreak) 
    	{
    		showWindowBreak = false;
    		return;
    	}
    	
    	if (session.getStringParam("questiondialogname" + getInstance()).equals(getInstance() + "window"))
        {
    		PDWindowEquivalent dialogWindow = application.getWindow(getInstance() + "window");
            PDFrameEquivalent dialogFrame = application.getFrame(getInstance() + "frame");
            
            dialogFrame.setContainerMode("fit");
            dialogWindow.insertFrame(dialogFrame, "questiondialogframe_container", session, params, xmlContainer);
            dialogFrame.insertMask(this, "questiondialogmask_container", session, params, xmlContainer);
            
            xmlContainer.insertWindow(dialogWindow.update());
            xmlContainer.insertFrame(dialogFrame.update());
        }
        else
        {
            session.addParam("questiondialogname" + getInstance(),getInstance() + "window");
            
            PDWindowEquivalent dialogWindow = application.createWindow(
                    x,
                    y, 
                    w,
                    h,
                    false,
                    closeable,
                    false,
                    false,
                    false,
                    "",
                    getInstance() + "window");
            
            PDFrameEquivalent dialogFrame = application.createFrame(
                    0,
                    0, 
                    w,
                    h,
                    getInstance() + "frame");
            
            dialogWindow.setFinalizerFunction("closeQuestionMaskDialog");
            dialogFrame.setContainerMode("fit");
            dialogWindow.setModal(modal);
            dialogWindow.setSemiModal(semimodal);
            
            dialogWindow.insertFrame(dialogFrame, "questiondialogframe_container", session, params, xmlContainer);
            dialogFrame.insertMask(this, "questiondialogmask_container", session, params, xmlContainer);
            
            xmlContainer.insertWindow(dialogWindow.getWindowLayout());
            xmlContainer.insertFrame(dialogFrame.getFrameLayout());
        }
    }
    
    /**
     * Renders the content of this object to the xmlContainer and forces displaying as a dialog
     * 
     * @param x horizontal position of the question dialog
     * @param y vertical position of the question dialog
     * @param w width of the question dialog
     * @param h height of the question dialog
     * @param iconizable allow iconify of dialog
     * @param closeable allow closing of dialog
     * @param maximizable allow maximizing of dialog
     * @param minimizable allow minimizing of dialog
     * @param resizable allow resizing of dialog
     * @param modal set the question dialog to be modal
     * @param semimodal set the question dialog to be semi-modal
     * @param status the window status
     * 
     * @see PDWindowEquivalent
     */
    public void showMaskWindow(int x, 
    						   int y, 
    						   int w, 
    						   int h, 
    						   boolean iconizable, 
    						   boolean closeable,
    						   boolean maximizable,
    						   boolean minimizable,
    						   boolean resizable,
    						   boolean modal,
    						   boolean semimodal,
    						   int status,
    						   final Session session,
                               final Hashtable params,
                               final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
    	// render the mask content first
    	show(session,params,xmlContainer);
    	
    	if (showWindowBreak) 
    	{
    		showWindowBreak = false;
    		return;
    	}
    	
    	if (session.getStringParam("questiondialogname" + getInstance()).equals(getInstance() + "window"))
        {
    		PDWindowEquivalent dialogWindow = application.getWindow(getInstance() + "window");
            PDFrameEquivalent dialogFrame = application.getFrame(getInstance() + "frame");
            
            dialogFrame.setContainerMode("fit");
            dialogWindow.insertFrame(dialogFrame, "questiondialogframe_container", session, params, xmlContainer);
            dialogFrame.insertMask(this, "questiondialogmask_container", session, params, xmlContainer);
            
            xmlContainer.insertWindow(dialogWindow.update());
            xmlContainer.insertFrame(dialogFrame.update());
        }
        else
        {
            session.addParam("questiondialogname" + getInstance(),getInstance() + "window");
            
            PDWindowEquivalent dialogWindow = application.createWindow(
                    x,
                    y, 
                    w,
                    h,
                    iconizable,
                    closeable,
                    maximizable,
                    minimizable,
                    resizable,
                    status,
                    "",
                    getInstance() + "window");
            
            PDFrameEquivalent dialogFrame = application.createFrame(
                    0,
                    0, 
                    w,
                    h,
                    getInstance() + "frame");
            
            dialogWindow.setFinalizerFunction("closeQuestionMaskDialog");
            dialogFrame.setContainerMode("fit");
            dialogWindow.setModal(modal);
            dialogWindow.setSemiModal(semimodal);
            // A window that is neither modal nor semi-modal gets its palette hidden.
            if (!modal && !semimodal)
            {
            	dialogWindow.setHidePalette(true);
            }
            
            dialogWindow.insertFrame(dialogFrame, "questiondialogframe_container", session, params, xmlContainer);
            dialogFrame.insertMask(this, "questiondialogmask_container", session, params, xmlContainer);
            
            xmlContainer.insertWindow(dialogWindow.getWindowLayout());
            xmlContainer.insertFrame(dialogFrame.getFrameLayout());
        }
    }
   
    /**
     * This call is the opposite of the showMaskWindow.
     * 
     * @see #showMaskWindow
     */
    public void closeMaskWindow(final Session session,
                                final Hashtable params,
                                final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        // The session entry is removed even when no window was found, so the next show creates a
        // fresh window.
        PDWindowEquivalent dialogWindow = application.getWindow(session.getStringParam("questiondialogname" + getInstance()));
        if (dialogWindow != null)
        {
            xmlContainer.insertWindow(dialogWindow.dispose(session,params,xmlContainer));
        }
        session.rmvParam("questiondialogname" + getInstance());
    }
    
    /**
     * Renders the content of this object to the xmlContainer and displays it inside an internal mask window.
     */
    public void showInternalMaskWindow(String mask_instance, int x, int y, int w, int h,
                               final Session session,
                               final Hashtable params,
                               final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
    	// render the mask content first
        show(session, params, xmlContainer);
        
        if (showWindowBreak) 
        {
            showWindowBreak = false;
            return;
        }
        
        // This uses its own session key, separate from showMaskWindow, but the same
        // "<instance>window" and "<instance>frame" names.
        if (session.getStringParam("questioninternaldialogname" + getInstance()).equals(getInstance() + "window"))
        {
            PDWindowEquivalent dialogWindow = application.getWindow(getInstance() + "window");
            PDFrameEquivalent dialogFrame = application.getFrame(getInstance() + "frame");
            
            dialogFrame.setContainerMode("fit");
            dialogWindow.insertFrame(dialogFrame, "questiondialogframe_container", session, params, xmlContainer);
            dialogFrame.insertMask(this, "questiondialogmask_container", session, params, xmlContainer);
            
            xmlContainer.insertWindow(dialogWindow.update());
            xmlContainer.insertFrame(dialogFrame.update());
        }
        else
        {
            session.addParam("questioninternaldialogname" + getInstance(), getInstance() + "window");
            
            // Only a null context falls back to mask_instance here. An empty context is passed as
            // is, unlike in getInternalMaskWindowContext.
            PDMaskWindowEquivalent dialogWindow = application.createMaskWindow(
                    internalMaskWindowContext == null ? mask_instance : internalMaskWindowContext,
                    x,
                    y, 
                    w,
                    h,
                    "",
                    getInstance() + "window");
            
            PDFrameEquivalent dialogFrame = application.createFrame(
                    0,
                    0, 
                    w,
                    h,
                    getInstance() + "frame");
            
            dialogWindow.setFinalizerFunction("closeQuestionMaskDialog");
            dialogFrame.setContainerMode("fit");
            
            dialogWindow.insertFrame(dialogFrame, "questiondialogframe_container", session, params, xmlContainer);
            dialogFrame.insertMask(this, "questiondialogmask_container", session, params, xmlContainer);
            
            xmlContainer.insertWindow(dialogWindow.getWindowLayout());
            xmlContainer.insertFrame(dialogFrame.getFrameLayout());
        }
    }
    
    /**
     * This call is the opposite of the showInternalMaskWindow.
     * 
     * @see #showInternalMaskWindow
     */
    public void closeInternalMaskWindow(final Session session,
                                final Hashtable params,
                                final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        PDWindowEquivalent dialogWindow = application.getWindow(session.getStringParam("questioninternaldialogname" + getInstance()));
        if (dialogWindow != null)
        {
            xmlContainer.insertWindow(dialogWindow.dispose(session,params,xmlContainer));
        }
        session.rmvParam("questioninternaldialogname" + getInstance());
    }
	
	// ---------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------
	
	private Hashtable params = new Hashtable();
	
	/**
	 * This method can be used to add a parameter to the mask. Null values are ignored.
	 * If the parameter was put already it will be replaced.
	 */
	public void addMaskParam(String objectName, Object object)
	{
		// Hashtable refuses null values, so a null is ignored instead of throwing. Keys are stored
		// as "<instance>.<name>", e.g. "m1.count" for instance "m1".
		if (object == null) {return;}
		
		if (params.containsKey(getInstance() + "." + objectName))
		{
			params.remove(getInstance() + "." + objectName);
		}
		params.put(getInstance() + "." + objectName,object);
	}
	
    /**
     * This method can be used to add a parameter to the mask as integer type. If the parameter
     * was put already it will be replaced.
     *
     * @param objectName the name of the parameter
     * @param integer the value for the parameter
     */
    public void addMaskIntParam(String objectName, int integer)
    {
        // put replaces an existing entry under the same key on its own.
        Integer value = new Integer(integer);
        
        if (params.containsKey(getInstance() + "." + objectName))
        {
        	params.remove(value);
        }
        params.put(getInstance() + "." + objectName,value);
    }
	
    /**
     * This method can be used to add a parameter to the mask as boolean type. If the parameter
     * was put already it will be replaced.
     *
     * @param objectName the name of the parameter
     * @param bool the value for the parameter
     */
    public void addMaskBoolParam(String objectName, boolean bool)
    {
        Boolean value = new Boolean(bool);
        
        if (params.containsKey(getInstance() + "." + objectName))
        {
        	params.remove(value);
        }
        params.put(getInstance() + "." + objectName,value);
    }
	
	/**
	 * Get mask parameter. This will check also  containsKey.
	 * 
	 * @param objectName the name of the parameter
	 * @return null if the mask parameters don't contain this param
	 */
	public Object getMaskParam(String objectName)
	{
		// null is returned only for absent names, since a Hashtable never holds null values.
		if (params.containsKey(getInstance() + "." + objectName))
		{
			return params.get(getInstance() + "." + objectName); 
		}
		
		return null;
	}
	
    /**
     * This method can be used to get a parameter from the mask as integer type. If the parameter
     * will not be found, 0 will be returned as default value.
     * 
     * @param objectName the name of the parameter
     */
    public int getMaskIntParam(String objectName)
    {
        if (params.containsKey(getInstance() + "." + objectName))
        {
            // A value stored under this name that is not an Integer throws ClassCastException
            // here. The Boolean and String getters behave the same way.
            Integer value = (Integer)params.get(getInstance() + "." + objectName);
            return value;
        }
        
        return 0; 
    }
    
    /**
     * This method can be used to get a parameter from the mask as boolean type. If the parameter
     * will not be found, false will be returned as default value.
     * 
     * @param objectName the name of the parameter
     */
    public boolean getMaskBoolParam(String objectName)
    {
        if (params.containsKey(getInstance() + "." + objectName))
        {
            Boolean value = (Boolean)params.get(getInstance() + "." + objectName);
            return value;
        }
        
        return false;
    }
    
    /**
     * This method can be used to get a parameter from the mask as string type. If the parameter
     * will not be found, "" will be returned as default value.
     * 
     * @param objectName the name of the parameter
     */
    public String getMaskStringParam(String objectName)
    {
        if (params.containsKey(getInstance() + "." + objectName))
        {
            return (String)params.get(getInstance() + "." + objectName); 
        }
        
        return ""; 
    }
	
	/**
	 * Remove a parameter from the mask parameters.
	 * 
	 * @param objectName the name of the parameter
	 */
	public void rmvMaskParam(String objectName)
	{
		if (params.containsKey(getInstance() + "." + objectName))
		{
			params.remove(getInstance() + "." + objectName);
		}
	}
    
    // -------------------------------------------------------------------------------------------------
    // -------------------------------------------------------------------------------------------------
    // -------------------------------------------------------------------------------------------------
    
	/**
	 * Queries the client side for values of components from within this mask.
	 * 
	 * @param names an list of names that will be queried from a components value method
	 * @param callback_function the called function on the server side after reply-answer from client side
	 */
	public String getClientValues(String[] names, String callback_function, final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	    String outString = "";
	    outString += "<VALUE mask=\"" + getInstance() + "\">";
	    outString += "<GET_VALUES callback=\"" + callback_function + "\" components=\"";
	    // Each name is followed by "|", including the last, so {"a","b"} gives components="a|b|".
	    // The string is only returned; the caller must insert it.
	    for (int i=0;i<names.length;i++)
	    {
	        outString += names[i] + "|";
	    }
	    outString += "\" />";
	    outString += "</VALUE>";
        
	    return outString;
	}
    
    public void setInternalMaskWindowContext(String internalMaskWindowContext)
    {
        this.internalMaskWindowContext = internalMaskWindowContext;
    }
    
    /**
     * Returns the internal mask window context name. If this is not filled by
     * the caller, this will return the instance name.
     */
    public String getInternalMaskWindowContext()
    {
        // A null or blank context falls back to the instance name.
        if (internalMaskWindowContext == null) { return getInstance(); }
        if ("".equals(internalMaskWindowContext.trim())) { return getInstance(); }
        
        return internalMaskWindowContext;
    }
}
