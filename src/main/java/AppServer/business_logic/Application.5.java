package AppServer.business_logic;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.display_logic.ComponentLoader;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskWindowEquivalent;
import AppServer.display_logic.PDWindowEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalClientInfoReceiverInterface;
import AppServer.interface_logic.InternalClientInfoSenderInterface;
import AppServer.interface_logic.InternalDocumentProviderInterface;
import AppServer.interface_logic.InternalPartInfoReceiverInterface;
import AppServer.interface_logic.InternalPartLinkItendifierInterface;
import AppServer.interface_logic.InternalStorageInterface;
import AppServer.interface_logic.InternalStorageReceiverInterface;
import AppServer.interface_logic.PartInfo;
import AppServer.interface_logic.PartLinkInfo;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import telvenor.logging.LogLevel;
import telvenor.logging.ModuleEnum;
import telvenor.logging.WOWGroupLogger;

/**
 * <p>Application is the base class for all other Application classes. 
 * It is necessary to extend this class in order to have a running application server.
 * It resolves basic needs for application servers such as creating
 * PDWindowEquivalents, PDFrameEquivalents, PDMaskEquivalents and calling module applications.
 */
public abstract class Application extends PDBasicObject
{

	protected Hashtable windows = new Hashtable();
	protected Hashtable frames = new Hashtable();
	protected Hashtable containers = new Hashtable();
	protected Hashtable masks = containers;
	protected int loginStatus = 0;

	ClassLoader loader=null;
	/** returns a client window.
	 * The method looks up a client window for an instance.
	 * If an instance for the window already exists, the instance is simply returned without modifications.
	 * Otherwise, a new one is loaded using ComponentLoader.
	 * @param windowName	Name of the window to be loaded
	 * @param instance		Instance of the window to be loaded
	 * @return and instance of the specified window, represented by a PDWindowEquivalent
	 * @see PDWindowEquivalent
	 */
	public PDWindowEquivalent getWindow(Session session, String windowName,String instance) throws PDAppServerException {
		PDWindowEquivalent window = null;

		if (windows.containsKey(instance))
		{
			window = (PDWindowEquivalent) windows.get(instance);
			return window;
		}
		else
		{
			window = (PDWindowEquivalent)  ComponentLoader.loadWindow(session, windowName,
					instance,this);
			if (window!= null)
			{
				windows.put(instance,window);
				WOWGroupLogger.logDebug(LogLevel.Trace,ModuleEnum.BasicSystem,getClass(),"getWindow","name="+window.getWindowName()+ " instance="+window.getInstance());
			}
		}

		return window;
	}
	
	
	/** Creates a client window.
	 *  
	 * @param xPos			Position from which the PDWindowEquivalent is started
	 * @param yPos			Position from which the PDWindowEquivalent is started
	 * @param width			width of the PDWindowEquivalent
	 * @param height		height of the PDWindowEquivalent
	 * @param isIconfiable	Is the client supposed to support iconification?
	 * @param isClosable	Is the client supposed to support closing?
	 * @param isMaximizable	Is the client supposed to support maximizing?
	 * @param isMinimizable	Is the client supposed to support mimimazing?
	 * @param isResizable	Is the client supposed to support resizing?
	 * @param displayname	Name of the PDWindowEquivalent to be displayed
	 * @param instance		Name of the PDWindowEquivalent's instance
	 */	
	public PDWindowEquivalent createWindow(int xPos, int yPos,int width, int height,boolean isIconifiable,boolean isClosable,
			boolean isMaximizable,boolean isMinimizable,boolean isResizable,String displayname,String instance) throws PDAppServerException
	{	
		return createWindow(xPos, yPos, width, height, isIconifiable,isClosable, isMaximizable, isMinimizable, isResizable,0,displayname,instance);
	}
	
	public PDWindowEquivalent createWindow(int xPos, int yPos,int width, int height,boolean isIconifiable,boolean isClosable,
			boolean isMaximizable,boolean isMinimizable,boolean isResizable, int windowStatus,String displayname,String instance) throws PDAppServerException
	{	
			PDWindowEquivalent window = null;
			if (windows.containsKey(instance))
			{
				window = (PDWindowEquivalent) windows.get(instance);
			}
			else
			{
				window =   PDWindowEquivalent.createWindow(xPos, yPos, width, height,
						isIconifiable, isClosable, isMaximizable, isMinimizable, isResizable, windowStatus,displayname,instance,this);
				if (window!= null)
				{
					windows.put(instance,window);
				}
			}
			return window;
	}
	
	public PDMaskWindowEquivalent createMaskWindow(String mask_name, int xPos, int yPos, int width,
			int height, String displayname, String instance) throws PDAppServerException{
		PDMaskWindowEquivalent window = null;
		if (windows.containsKey(instance))
		{
			window = (PDMaskWindowEquivalent) windows.get(instance);
		}
		else
		{
			window =   PDMaskWindowEquivalent.createWindow(mask_name,xPos, yPos, width, height,
								displayname,instance,this);
			if (window!= null)
			{
				windows.put(instance,window);
			}
		}
		return window;
	}

	/** returns a client window but does not load it
	 * The method looks up an client window for an instance. 
	 * If an instance for the window already exist, the instance is simply returned without modifications.
	 * Otherwise, a null is returned.
	 * @see PDWindowEquivalent
	 * @param Instance		Instance of the window to be loaded
	 */
	public PDWindowEquivalent getWindow(String Instance) throws PDAppServerException
	{
		PDWindowEquivalent window = null;

		if (windows.containsKey(Instance))
		{
			window = (PDWindowEquivalent) windows.get(Instance);
			return window;
		}
		else
		{
			return null;
		}
	}
	
	public PDMaskWindowEquivalent getMaskWindow(String Instance) throws PDAppServerException{
		PDMaskWindowEquivalent window = null;

		if (windows.containsKey(Instance))
		{
			window = (PDMaskWindowEquivalent) windows.get(Instance);
			return window;
		}
		else
		{
			return null;
		}
	}

	/** returns a client frame
	 * The method looks up an client frame for an instance. 
	 * If an instance for the frame already exist, the instance is simply returned without modifications.
	 * Otherwise, a new one is  loaded using ComponentLoader.
	 * @param maskName		Name of the frame to be looked up
	 * @param instance		Instance of the frame to be looked up
	 * @return the frame to be loaded 
	 */
	public PDFrameEquivalent getFrame(Session session, String maskName,String instance) throws PDAppServerException
	{
		PDFrameEquivalent frame = null;

		if (frames.containsKey(instance))
		{
			frame = (PDFrameEquivalent) frames.get(instance);
			return frame;
		}
		else
		{
			frame = (PDFrameEquivalent) ComponentLoader.loadFrame(session, maskName,
					instance,this);
			if (frame != null)
			{
				frames.put(instance,frame);
				WOWGroupLogger.logDebug(LogLevel.Trace,ModuleEnum.BasicSystem,getClass(),"getFrame","name="+frame.getFrameName()+ " instance="+frame.getInstance());
			}
		}
		return frame;
	}

	public PDFrameEquivalent getFrame(String instance) throws PDAppServerException
	{
		PDFrameEquivalent frame = null;
	
		if (frames.containsKey(instance))
		{
			frame = (PDFrameEquivalent) frames.get(instance);
			return frame;
		}
		else
		{
			return null;
		}
	}
	
	public PDFrameEquivalent createFrame(int xPos, int yPos,int width, int height,String instance) throws PDAppServerException
	{
		PDFrameEquivalent frame = null;
		if (frames.containsKey(instance))
		{
			frame = (PDFrameEquivalent) frames.get(instance);
		}
		else
		{
			frame =   PDFrameEquivalent.createFrame(xPos, yPos, width, height, instance,this);
			if (frame != null)
			{
				frames.put(instance,frame);
			}
		}
		return frame;
	}

	/** The method call the displayed container with one specific function 
	 * @param mask_instance Name of the container with is used. If the name is null, 
	 * the function is local in the application 
	 * @param function Name of the function which has to be called 
	 * @param session the client session which is calling the function 
	 * @param params the parameter which belong to the function call 
	 * @param xmlContainer the client display plugin container 
	 * @throws PDAppServerException 
	 */
	public void callFunction(String mask_instance,String function,Session session,java.util.Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if (mask_instance==null)
		{
			try
			{	
				Class[] methodeParamClasses = new Class[3];
				methodeParamClasses[0]=Class.forName("AppServer.basic.Session");
				methodeParamClasses[1]=Class.forName("java.util.Hashtable");
				methodeParamClasses[2]=Class.forName("AppServer.display_logic.XMLDisplayPluginContainer");
				Class appClass = this.getClass();
				Object appObject = this;
				Method appMethod = null;
				try
				{
					appMethod = appClass.getMethod(function,methodeParamClasses);
				}
				catch (Exception e)
				{
					for (int i = 0; i < moduleApplications.size(); i++)
					{
						try
						{
							appObject = moduleApplications.elementAt(i);
							appMethod = appObject.getClass().getMethod(function,methodeParamClasses);
							break;
						}
						catch (Exception ex)
						{
							// continue searching
						}
					}
					
					if (appMethod == null)
					{
						throw e;
					}
				}
				Object[] methodParams = new Object[3];
				methodParams[0] = session;
				methodParams[1] = params;
				methodParams[2] = xmlContainer;
				
				WOWGroupLogger.logDebug(LogLevel.Trace,ModuleEnum.BasicSystem,getClass(),"callFunction","function="+function);
				appMethod.invoke(appObject,methodParams);
			}
			catch(InvocationTargetException e)
			{
				Throwable exc = e.getTargetException();
				if (exc instanceof PDAppServerException)
				{
					throw (PDAppServerException) exc;
				}
				else
					WOWGroupLogger.logError(ModuleEnum.BasicSystem,getClass(),"callFunction","function="+function,e,true);
			}
			catch(Exception e)
			{
				if (e instanceof PDAppServerException)
				{
					throw (PDAppServerException) e;
				}
				else
					WOWGroupLogger.logError(ModuleEnum.BasicSystem,getClass(),"callFunction","function="+function,e,true);
			}
		}
		else
		{
			if (containers.containsKey(mask_instance))
			{
				String prefix = session.getStringParam("application_prefix");
				String xml = "<"+prefix+"><MASK instance=\""+mask_instance+"\"><FUNCTION name=\""+function+"\"/></MASK></"+prefix+">";
				PDMaskEquivalent mask = (PDMaskEquivalent)containers.get(mask_instance);
				mask.generateValue(session,xml,xmlContainer);
			}
		}
	}
	
	public void callModuleFunction(String module, String function, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		try
		{	
			Class[] methodeParamClasses = new Class[3];
			methodeParamClasses[0]=Class.forName("AppServer.basic.Session");
			methodeParamClasses[1]=Class.forName("java.util.Hashtable");
			methodeParamClasses[2]=Class.forName("AppServer.display_logic.XMLDisplayPluginContainer");
			Object appObject = this;
			Method appMethod = null;
			for (int i = 0; i < moduleApplications.size(); i++)
			{
				ModuleApplication app = ((ModuleApplication)moduleApplications.elementAt(i));
				if (app.getInternalName().equals(module))
				{
					appObject = moduleApplications.elementAt(i);
					appMethod = appObject.getClass().getMethod(function,methodeParamClasses);
					break;
				}
			}
			if (appMethod == null)
			{
				throw new Exception("Methode not found");
			}
			Object[] methodParams = new Object[3];
			methodParams[0] = session;
			methodParams[1] = params;
			methodParams[2] = xmlContainer;
			
			WOWGroupLogger.logDebug(LogLevel.Trace,ModuleEnum.BasicSystem,getClass(),"callModuleFunction","function="+function);
			appMethod.invoke(appObject,methodParams);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			if (ex instanceof PDAppServerException)
				throw (PDAppServerException)ex;
			else
				throw new PDAppServerException(ex.getLocalizedMessage());
		}
	}
	
	public void callbackFunction(String functionCall,Session session,java.util.Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		String[] parts = getStringArray(functionCall,".");
		if (parts.length == 1)
		{
			callFunction(null,parts[0],session,params,xmlContainer);
		}
		else if (parts.length == 2)
		{
			callFunction(parts[0],parts[1],session,params,xmlContainer);
		}
	}
	
	public ModuleApplication getRegisteredModuleApplication(String module_name)
	{
		for (int i = 0; i < moduleApplications.size(); i++)
		{
			if (((ModuleApplication)moduleApplications.elementAt(i)).getInternalName().equals(module_name))
			{
				return (ModuleApplication)moduleApplications.elementAt(i);
			}
		}
		return null;
	}

	public ModuleApplication getRegisteredModuleApplication(int provider)
	{
		for (int i = 0; i < moduleApplications.size(); i++)
		{
			if ((ModuleApplication)moduleApplications.elementAt(i) instanceof InternalDocumentProviderInterface)
			{
				if ((((InternalDocumentProviderInterface)moduleApplications.elementAt(i)).getDocumentProviderIdentifier() & provider) > 0)
				{
					return (ModuleApplication)moduleApplications.elementAt(i);
				}
			}
		}
		return null;
	}
	
	private java.util.Vector moduleApplications = new java.util.Vector();
	static CustomizationInterface customizationModuleApplication;
	
	public void registerModuleApplications(String[] moduleAppNames, String[] internalNames)
	{
		for (int i = 0; i < moduleAppNames.length; i++)
		{
			try
			{
		        Class appClass  = loader.loadClass(moduleAppNames[i]);
				Class[] types = new Class[0];
				Constructor constr = appClass.getConstructor(types);
			    Object[] constructorParams = new Object[0];
			    ModuleApplication moduleApplication = (ModuleApplication)constr.newInstance(constructorParams);
			    moduleApplication.setApplication(this);
			    moduleApplication.setInternalName(internalNames[i]);
			    moduleApplications.add(moduleApplication);
			    moduleApplication.functionHash = new Hashtable();
			    if (moduleApplication instanceof CustomizationInterface)
			    {
			    	setCustomizationModuleApplication((CustomizationInterface)moduleApplication);
			    }
			}
			catch (Exception ex)
			{
				WOWGroupLogger.logError(ModuleEnum.BasicSystem,getClass(),"registerModuleApplications","unable to initialize application:"+moduleAppNames[i]);
			}
		}
	}

	public static void setCustomizationModuleApplication(CustomizationInterface moduleApplication)
	{
		customizationModuleApplication = moduleApplication;
	}

	public static CustomizationInterface getCustomizationModuleApplication()
	{
		return customizationModuleApplication;
	}

	public Vector getRegisteredModuleApplications()
	{
		return moduleApplications;
	}

	public Vector getRegisteredModuleApplications(Class[] classes)
	{
		Vector rslt = new Vector();
		for (int i = 0; i < moduleApplications.size(); i++)
		{
			for (int j = 0; j < classes.length; j++)
			{
				if (classes[j].isAssignableFrom(moduleApplications.elementAt(i).getClass()))
				{
					rslt.addElement(moduleApplications.elementAt(i));
					break;
				}
			}
		}
		return rslt;
	}

	
	public void removeFrame(String frame_instance)
	{
		if (frames.containsKey(frame_instance))
		{
			PDFrameEquivalent frame = (PDFrameEquivalent)frames.remove(frame_instance);
			WOWGroupLogger.logDebug(LogLevel.Trace,ModuleEnum.BasicSystem,getClass(),"removeFrame","instance="+frame.getInstance());
		}
	}
	
	public void removeMask(String mask_instance)
	{
		if (masks.containsKey(mask_instance))
		{
			PDMaskEquivalent mask = (PDMaskEquivalent)masks.remove(mask_instance);
			if (mask != null)
			{
				WOWGroupLogger.logDebug(LogLevel.Trace,ModuleEnum.BasicSystem,getClass(),"removeMask","instance="+mask.getInstance());
			}
		}
	}
	
	public void removeWindow(String window_instance)
	{
		if (windows.containsKey(window_instance))
		{
			PDWindowEquivalent window = (PDWindowEquivalent)windows.remove(window_instance);
			WOWGroupLogger.logDebug(LogLevel.Trace,ModuleEnum.BasicSystem,getClass(),"removeWindow","instance="+window.getInstance());
		}
	}
	
	public void setLoginStatus(int loginStatus)
	{
		this.loginStatus = loginStatus;
	}
	
	public int getLoginStatus()
	{
		return loginStatus;
	}
	
	public boolean setClientInformation(CommunicationInterfaceApplication.CLIENT_INFO info, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		Vector vec = getRegisteredModuleApplications(new Class[] {InternalClientInfoReceiverInterface.class});
		boolean acceptClientInfo = false;
		for (int i = 0; i < vec.size(); i++)
		{
			ModuleApplication application = (ModuleApplication)vec.get(i);
			acceptClientInfo = ((InternalClientInfoReceiverInterface)application).notifyOfNewClientInformation(session);
			if (acceptClientInfo == false)
			{
				return false;
			}
		}
		if (acceptClientInfo)
		{
			for (int i = 0; i < vec.size(); i++)
			{
				ModuleApplication application = (ModuleApplication)vec.get(i);
				((InternalClientInfoReceiverInterface)application).setClientInformation(info,session,params,xmlContainer);
			}
		}
		return acceptClientInfo;
	}

	public CommunicationInterfaceApplication.CLIENT_INFO getClientInformation(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		Vector vec = getRegisteredModuleApplications(new Class[] {InternalClientInfoSenderInterface.class});
		for (int i = 0; i < vec.size(); i++)
		{
			ModuleApplication application = (ModuleApplication)vec.get(i);
			// only the first registered sender is asked
			return ((InternalClientInfoSenderInterface)application).getClientInformation(session);
		}
		return null;
	}
	
	public boolean setPartInformation(PartInfo info, Session session)
			throws PDAppServerException
	{
		Vector vec = getRegisteredModuleApplications(new Class[] {InternalPartInfoReceiverInterface.class});
		boolean acceptPartInfo = false;
		for (int i = 0; i < vec.size(); i++)
		{
			ModuleApplication application = (ModuleApplication)vec.get(i);
			acceptPartInfo = ((InternalPartInfoReceiverInterface)application).notifyOfNewPartInformation(session);
			if (acceptPartInfo == false)
			{
				return false;
			}
		}
		if (acceptPartInfo)
		{
			for (int i = 0; i < vec.size(); i++)
			{
				ModuleApplication application = (ModuleApplication)vec.get(i);
				((InternalPartInfoReceiverInterface)application).setPartInformation(info,session);
			}
		}
		return acceptPartInfo;
	}

	public PartLinkInfo[] findLinksInText(String text, Session session)
			throws PDAppServerException
	{
		if (text == null)
		{
			return null;
		}
		
		if ("".equals(text.trim()))
		{
			return null;
		}
		Vector partLinks = new Vector();
		Vector vec = getRegisteredModuleApplications(new Class[] {InternalPartLinkItendifierInterface.class});
		for (int i = 0; i < vec.size(); i++)
		{
			ModuleApplication application = (ModuleApplication)vec.get(i);
			PartLinkInfo[] links = ((InternalPartLinkItendifierInterface)application).identifyParts(text, session);
			if (links != null)
			{
				for (int j = 0; j < links.length; j++)
				{
					PartLinkInfo info = links[j];
					partLinks.addElement(info);
				}
			}
		}
		if (partLinks.size() == 0)
			return null;
		return (PartLinkInfo[])partLinks.toArray(new PartLinkInfo[0]);
	}
	
	
	public void setPartLinkInformation(PartLinkInfo[] infos, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
	throws PDAppServerException
	{
		if (infos == null)
		{
			return;
		}
		if (infos.length == 0)
		{
			return;
		}
		
		// group the links by owning module application
		Hashtable moduleApps = new Hashtable();
		String modapp = null;
		for (int i = 0; i < infos.length;i++)
		{
			modapp = infos[i].getOwner().getModuleAppString();
			Vector vecLinks = null;
			if (moduleApps.containsKey(modapp))
			{
				vecLinks = (Vector)moduleApps.get(modapp);
			}
			else
			{
				vecLinks = new Vector();
			}
			vecLinks.addElement(infos[i]);
			moduleApps.put(modapp,vecLinks);
		}
		if (moduleApps.size()>1)
		{
			throw new PDAppServerException("function not implementet!");
		}
		((InternalPartLinkItendifierInterface)infos[0].getOwner()).setPartLinkInformation(infos,session,params,xmlContainer);
		
	}
	
	public boolean setStorageInformation(CommunicationInterfaceApplication.STORAGE_INFO info, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		Vector vec = getRegisteredModuleApplications(new Class[] {InternalStorageReceiverInterface.class});
		Vector<InternalStorageReceiverInterface> supportedApplications = new Vector<InternalStorageReceiverInterface>();
		boolean acceptStorageInfo = false;
		if (info == null)
		{
			for (int i = 0; i < vec.size(); i++)
			{
				InternalStorageReceiverInterface application = (InternalStorageReceiverInterface)vec.get(i);
				acceptStorageInfo = ((InternalStorageReceiverInterface)application).notifyOfNewStorageInformation(session);
				if (acceptStorageInfo == false)
				{
					return false;
				}
				supportedApplications.addElement(application);
			}
		}
		else
		{
			int info_type = info.DATA_TYPE;
			for (int i = 0; i < vec.size(); i++)
			{
				InternalStorageReceiverInterface application = (InternalStorageReceiverInterface)vec.get(i);
				int[] types = ((InternalStorageReceiverInterface)application).getSupportedStorageTypes();
				for (int j = 0; j < types.length; j++)
				{
					if (types[j]==-1 || types[j] == info_type)
					{
						acceptStorageInfo = ((InternalStorageReceiverInterface)application).notifyOfNewStorageInformation(session);
						if (acceptStorageInfo == false)
						{
							return false;
						}
						supportedApplications.addElement(application);
					}
				}
			}
		}

		if (acceptStorageInfo)
		{
			for (int i = 0; i < supportedApplications.size(); i++)
			{
				InternalStorageReceiverInterface application = supportedApplications.get(i);
				application.setStorageInformation(info,session,params,xmlContainer);
			}
		}
		return acceptStorageInfo;
	}
	
	public String getStorageTypeDescription(int type)
	{
		Vector vec = getRegisteredModuleApplications(new Class[] {InternalStorageReceiverInterface.class});
		for (int i = 0; i < vec.size(); i++)
		{
			ModuleApplication application = (ModuleApplication)vec.get(i);
			int[] types = ((InternalStorageReceiverInterface)application).getSupportedStorageTypes();
			for (int j = 0; j < types.length; j++)
			{
				if (types[j] == type)
				{
					return ((InternalStorageReceiverInterface)application).getStorageTypeDescription(type);
				}
			}
		}
		return "";
	}
	
	public CommunicationInterfaceApplication.STORAGE_INFO getStorageInformation(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		Vector vec = getRegisteredModuleApplications();
		for (int i = 0; i < vec.size(); i++)
		{
			ModuleApplication application = (ModuleApplication)vec.get(i);
			if (application instanceof InternalStorageInterface)
			{
				CommunicationInterfaceApplication.STORAGE_INFO info = ((InternalStorageInterface)application).getStorageInformation(session);
				if (info != null)
				{
					return info;
				}
			}
		}
		return null;
	}
}
