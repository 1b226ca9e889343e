package AppServer.business_logic;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.DiagnosisInfo;
import AppServer.interface_logic.DiagnosisSystem;
import AppServer.interface_logic.InternalDiagnosisInterface;
import AppServer.interface_logic.InternalDiagnosisProviderInterface;
import AppServer.interface_logic.InternalDiagnosisScanControlCallbackInterface;
import AppServer.interface_logic.InternalProtocolDescriptorReceiverInterface;
import AppServer.interface_logic.InternalProtocolDescriptorSenderInterface;
import AppServer.interface_logic.InternalRepairTimeReceiverInterface;
import AppServer.interface_logic.InternalRepairTimeSenderInterface;
import AppServer.interface_logic.InternalServiceGuideReceiverInterface;
import AppServer.interface_logic.InternalServiceGuideSenderInterface;
import AppServer.interface_logic.InternalTargetDataInfoReceiverInterface;
import AppServer.interface_logic.InternalTargetDataInfoSenderInterface;
import AppServer.interface_logic.ProtocolDescriptor;
import java.util.Hashtable;
import java.util.Vector;

import wow.basic.dialog.Button;
import wow.basic.dialog.Input;
import wow.basic.dialog.InputResult;

/**
 * A generic abstract base class for
 * {@link ModuleApplication}s, that provides
 * display related functions and
 * the possibility to include {@link ModuleApplication}s
 * into a {@link Application}.
 * 
 * Other important functionalities are: <br>
 * - Showing modal and modeless dialogs<br>
 * - Showing xml-masks<br>
 * - Basic support of a diagnosis engine module<br>
 * @see AppServer.basic.PDBasicObject
 */
public abstract class Application extends PDBasicObject 
{
	/* ##########  G E N E R A L   M E T H O D S   ############# */
	private Vector moduleApplications = new Vector<>();

	/**
	 * @see CommunicationInterfaceApplication#setRepairTimeInformation
	 */
	public boolean setRepairTimeInformation(
		CommunicationInterfaceApplication.REPAIR_TIME_INFO info,
		Session session,
		Hashtable params, // performance parameter
		XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException 
	{
		// check modules wether these accept the new repair time information
		Vector vec = getRegisteredModuleApplications();
		// Stays false when no module implements the receiver interface, so with no receivers the
		// method returns false and nothing is set.
		boolean acceptRepairTimeInfo = false;
		// Two-phase handshake: every receiver must accept before any of them is given the info.
		// Modules that do not implement the receiver interface have no vote.
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalRepairTimeReceiverInterface) 
			{
				// check whether the module accepts the repair time info
				acceptRepairTimeInfo =
					((InternalRepairTimeReceiverInterface) aktModule)
							.notifyOfNewRepairTimeInformation(session);
				// if not, exit
				if (!acceptRepairTimeInfo) 
				{
					// A single refusal stops the loop, so later receivers are never asked, and no
					// module gets the info.
					return false;
				}
			}
		}

		// check wether the new repair time info will be accepted
		if (acceptRepairTimeInfo) 
		{
			// if yes, signal to all modules the new repair time info
			for (int i = 0; i < vec.size(); i++) 
			{
				ModuleApplication aktModule = (ModuleApplication) vec.get(i);
				if (aktModule instanceof InternalRepairTimeReceiverInterface) 
				{
					((InternalRepairTimeReceiverInterface) aktModule)
							.setRepairTimeInformation(info, session, params, xmlContainer);
				}
			}
			return acceptRepairTimeInfo;
		} else // if new repair time info will not be accepted exit
		{
			return acceptRepairTimeInfo;
		}

	}

	/**
	 * @throws PDAppServerException 
	 * @see CommunicationInterfaceApplication#getRepairTimeInformation
	 */
	public CommunicationInterfaceApplication.REPAIR_TIME_INFO getRepairTimeInformation(
		Session session, Hashtable params,  // performance parameter
		XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		// get the repair time information from the first module
		// suporting this
		Vector vec = getRegisteredModuleApplications();
		// The first sender in registration order wins, and later senders are never asked. Returns
		// null when no module is a sender.
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalRepairTimeSenderInterface) 
			{
				return ((InternalRepairTimeSenderInterface) aktModule)
						.getRepairTimeInformation(session);
			}
		}
		return null;
	}

	/**
	 * @see CommunicationInterfaceApplication#setServiceGuideInformation
	 */
	public boolean setServiceGuideInformation(
		CommunicationInterfaceApplication.SERVICE_GUIDE_INFO info,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException 
	{
		// check modules wether these accept the new service guide information
		Vector vec = getRegisteredModuleApplications();
		boolean acceptServiceGuideInfo = false;
		// Same two-phase rule as for repair time: one refusal cancels the update for all modules,
		// and with no receivers the result is false.
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalServiceGuideReceiverInterface) 
			{
				// check whether the module accepts the service guide info
				acceptServiceGuideInfo =
					((InternalServiceGuideReceiverInterface) aktModule).notifyOfNewServiceGuideInformation(
						session);
				// if not, exit
				if (!acceptServiceGuideInfo) 
				{
					return false;
				}
			}
		}

		// check wether the new service guide info will be accepted
		if (acceptServiceGuideInfo) 
		{
			// if yes, signal to all modules the new service guide info
			for (int i = 0; i < vec.size(); i++) 
			{
				ModuleApplication aktModule = (ModuleApplication) vec.get(i);
				if (aktModule instanceof InternalServiceGuideReceiverInterface) 
				{
					((InternalServiceGuideReceiverInterface) aktModule)
							.setServiceGuideInformation(info, session, params, xmlContainer);
				}
			}
			return acceptServiceGuideInfo;
		} 
		else {
			// if new service guide info will not be accepted exit
			return acceptServiceGuideInfo;
		}

	}

	/**
	 * @throws PDAppServerException 
	 * @see CommunicationInterfaceApplication#getServiceGuideInformation
	 */
	public CommunicationInterfaceApplication.SERVICE_GUIDE_INFO getServiceGuideInformation(
		Session session, Hashtable params,  // performance parameter
		XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		// get the service guide information from the first module
		// suporting this
		Vector vec = getRegisteredModuleApplications();
		// The first service guide sender in registration order answers. Returns null when there is
		// none.
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule
				instanceof AppServer
					.interface_logic
					.InternalServiceGuideSenderInterface) 
			{
				return ((InternalServiceGuideSenderInterface) aktModule)
						.getServiceGuideInformation(
					session);
			}
		}
		return null;
	}

	/**
	 * @see CommunicationInterfaceApplication#setTargetDataInformation
	 */
	public boolean setTargetDataInformation(
		CommunicationInterfaceApplication.TARGET_DATA_INFO[] info,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException 
	{
		// check modules wether these accept the new target data information
		Vector vec = getRegisteredModuleApplications();
		boolean acceptTargetDataInfo = false;
		// Same two-phase rule: every target data receiver must accept before any of them gets the
		// array, and with no receivers the result is false.
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalTargetDataInfoReceiverInterface) 
			{
				// check whether the module accepts the target data info
				acceptTargetDataInfo =
					((InternalTargetDataInfoReceiverInterface) aktModule)
							.notifyOfNewTargetDataInformation(
						session);
				// if not, exit
				if (!acceptTargetDataInfo) 
				{
					return false;
				}
			}
		}

		// check wether the new target data info will be accepted
		if (acceptTargetDataInfo) 
		{
			// if yes, signal to all modules the new target data info
			for (int i = 0; i < vec.size(); i++) 
			{
				ModuleApplication aktModule = (ModuleApplication) vec.get(i);
				if (aktModule instanceof InternalTargetDataInfoReceiverInterface) 
				{
					((InternalTargetDataInfoReceiverInterface) aktModule)
							.setTargetDataInformation(info, session, params, xmlContainer);
				}
			}
			return acceptTargetDataInfo;
		} 
		else {
			// if new target data info will not be accepted exit
			return acceptTargetDataInfo;
		}

	}

	/**
	 * @throws PDAppServerException 
	 * @see CommunicationInterfaceApplication#getTargetDataInformation
	 */
	public CommunicationInterfaceApplication.TARGET_DATA_INFO[] getTargetDataInformation(
		Session session,
		Hashtable params,  // performance parameter
		XMLDisplayPluginContainer xmlContainer)
	throws PDAppServerException 
	{
		Vector vec = getRegisteredModuleApplications();
		
		// take the highest priority, if more than 1 modules 
		// support this interface
		Vector data = new Vector();
		 // Only priorities 3, 2 and 1 are searched, highest first. A sender reporting any other
		 // priority never contributes. getPriority is asked again for every sender on each pass,
		 // so it can be called up to three times per module.
		 for (int k = 3; k >= 1; k--)  {

			// Within one priority level, modules are visited in registration order.
			for (int i = 0; i < vec.size(); i++) {
				ModuleApplication aktModule = (ModuleApplication) vec.get(i);
				// take target data info from the modules
				if (aktModule
					instanceof AppServer
						.interface_logic
						.InternalTargetDataInfoSenderInterface) {
					// get the priority of this info
					int priority =
						((InternalTargetDataInfoSenderInterface) aktModule)
							.getPriority(
							session,
							params,
							xmlContainer);

					// all modules with this priority will be added

					// if priority = k, add the data
					if (priority == k) {
						// get info from this
						CommunicationInterfaceApplication.TARGET_DATA_INFO[] info =
							((
								InternalTargetDataInfoSenderInterface) aktModule)
								.getTargetDataInformation(
								session,
								params,
								xmlContainer);
						// A null or empty result adds nothing, so the search goes on with the next
						// module and then the next lower priority.
						if (info != null && info.length > 0) {
							// add all to the vector of TARGET_DATA_INFO
							for (int j = 0; j < info.length; j++) {
								CommunicationInterfaceApplication.TARGET_DATA_INFO actualInfo = info[j];
								data.addElement(actualInfo);
							}
						}
					}
				
					// if at least one max priority module has found, the work ends
					if (data.size() > 0)
						break;
				}
			}

			// if at least one max priority module has found, the work ends
			if (data.size() > 0)
				break;
		}

		// A search that finds no data returns null, not an empty array.
		if (data == null || data.size() == 0)
			return null;

		// The typed zero-length array makes toArray return TARGET_DATA_INFO[] so the cast holds.
		// Elements keep the order the sender returned them in.
		return (CommunicationInterfaceApplication.TARGET_DATA_INFO[]) data.toArray(new CommunicationInterfaceApplication.TARGET_DATA_INFO[0]);
	}

	/**
	 * @throws PDAppServerException 
	 * @see CommunicationInterfaceApplication#showTargetDataAdditionalInformation
	 */
	public void showTargetDataAdditionalInformation(
		int targetDataInfoID,
		Session session, 
		Hashtable params,   // performance parameter
		XMLDisplayPluginContainer xmlContainer) 
	throws PDAppServerException
	{
		// Picks one sender to show the additional info for targetDataInfoID: the one with the
		// highest priority that actually has info for that ID.
		Vector vec = getRegisteredModuleApplications();
		int maxPriority = -1;
		ModuleApplication appWithMaxPriority = null;
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			// take target data info from the modules
			if (aktModule instanceof InternalTargetDataInfoSenderInterface) 
			{
				// get the priority of this info
				int priority =((InternalTargetDataInfoSenderInterface) aktModule).getPriority(session, params, xmlContainer);
				
				// Additional info is fetched from every sender, even one whose priority cannot
				// win, because a module without info for this ID must not be chosen.
				CommunicationInterfaceApplication.TARGET_DATA_ADDITIONAL_INFO [] info = ((InternalTargetDataInfoSenderInterface) aktModule).getAdditionalInformation(
					targetDataInfoID,
					session, 
					params, 
					xmlContainer);
				
				// The comparison is strict, so on equal priority the earlier registered module
				// keeps the slot. The start value of -1 means a priority below 0 is never chosen.
				if (priority > maxPriority && info != null && info.length > 0) 
				{
					maxPriority = priority;
					appWithMaxPriority = aktModule;							
				}
			}
		}
		
		// When no sender has info for this ID, nothing is shown and no exception is raised.
		if (appWithMaxPriority != null)
			((InternalTargetDataInfoSenderInterface) appWithMaxPriority).showAdditionalInformation(
				targetDataInfoID,
				session,                               
				params, 
				xmlContainer);
	}

	/**
	 * @throws PDAppServerException 
	 * @see CommunicationInterfaceApplication#closeTargetDataAdditionalInformation
	 */
	public void closeTargetDataAdditionalInformation(
		Session session,  // performance parameter
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
	throws PDAppServerException 
	{

		// Unlike show, close goes to every target data sender regardless of priority, so any
		// module that opened a window can close it.
		Vector vec = getRegisteredModuleApplications();
		Vector data = new Vector();
				
		int maxPriority = -1;
		ModuleApplication appWithMaxPriority = null;

		for (int i = 0; i < vec.size(); i++) 
		{

			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			// take target data info from the modules
			if (aktModule
				instanceof AppServer
					.interface_logic
					.InternalTargetDataInfoSenderInterface) 
			{
				// close all additional information windows
				((InternalTargetDataInfoSenderInterface) aktModule).closeAdditionalInformation(session, params, xmlContainer);					
			}
		}
	}

	/**
	 * @throws PDAppServerException 
	 * @see CommunicationInterfaceApplication#setProtocolDescriptor
	 */
	public boolean setProtocolDescriptor(
		ProtocolDescriptor protocol,
		Session session,
		Hashtable params,  // performance parameter
		XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		// check modules wether these accept the new protocol descriptor
		Vector vec = getRegisteredModuleApplications();
		boolean acceptInfo = false;
		// Same two-phase rule for the protocol descriptor: one refusal cancels the update for all
		// modules, and with no receivers the result is false.
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalProtocolDescriptorReceiverInterface) 
			{

				// check whether the module accepts the protocol descriptor
				acceptInfo =
					((InternalProtocolDescriptorReceiverInterface) aktModule)
							.notifyOfNewProtocolDescriptor(
						session);
				// if not, exit
				if (!acceptInfo) 
				{
					return false;
				}
			}
		}

		// check wether the new protocol descriptor will be accepted
		if (acceptInfo) 
		{
			// if yes, signal to all modules the new protocol descriptor
			for (int i = 0; i < vec.size(); i++) 
			{
				ModuleApplication aktModule = (ModuleApplication) vec.get(i);
				if (aktModule instanceof InternalProtocolDescriptorReceiverInterface) 
				{
					((InternalProtocolDescriptorReceiverInterface) aktModule)
							.setProtocolDescriptor(protocol, session, params, xmlContainer);
				}
			}
			return acceptInfo;
		} 
		else {
			// if new protocol descriptor will not be accepted exit
			return acceptInfo;
		}

	}

	/**
	 * @throws PDAppServerException 
	 * @see CommunicationInterfaceApplication#getProtocolDescriptor
	 */
	public ProtocolDescriptor getProtocolDescriptor(
		Session session,
		Hashtable params,  // performance parameter
		XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		// get the protocol descriptor from the first module
		// supporting this
		Vector vec = getRegisteredModuleApplications();
		// The first protocol descriptor sender in registration order answers. Returns null when
		// there is none.
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalProtocolDescriptorSenderInterface) 
			{
				return ((InternalProtocolDescriptorSenderInterface) aktModule)
						.getProtocolDescriptor(
					session);
			}
		}
		return null;
	}

	/**
	 * Asks every diagnosis module, not only the selected one. The result holds one element per
	 * module in registration order, and an element is null if that module returned null.
	 */
	public DiagnosisInfo[] diagnosisFunctionsSupportedBySelectedCar(
		int system,
		int[] functions,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
	{
		// collect the diagnosis info of every diagnosis module
		Vector vec = getRegisteredModuleApplications();
		Vector res = new Vector();
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalDiagnosisInterface) 
			{
				res.addElement(((InternalDiagnosisInterface) aktModule)
						.diagnosisFunctionsSupportedBySelectedCar(system, functions, session, params, xmlContainer));
			}
		}
		// Returns an empty array, not null, when no module implements InternalDiagnosisInterface.
		return (DiagnosisInfo[]) res.toArray(new DiagnosisInfo[0]);
	}

	public void connectToSelectedCar(
		DiagnosisInfo diagnosisInfo,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
	{
		Vector vec = getRegisteredModuleApplications();
		// Every diagnosis module is told to connect with the same DiagnosisInfo. An exception from
		// one module stops the loop for the modules after it.
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalDiagnosisInterface) 
			{
				((InternalDiagnosisInterface) aktModule)
						.connectToSelectedCar(diagnosisInfo, session, params, xmlContainer);
			}
		}
	}

	public void disconnectFromSelectedCar(
		DiagnosisInfo diagnosisInfo,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
	{
		Vector vec = getRegisteredModuleApplications();
		// Disconnect reaches every diagnosis module in the same order as connect.
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalDiagnosisInterface) 
			{
				((InternalDiagnosisInterface) aktModule)
						.disconnectFromSelectedCar(diagnosisInfo, session, params, xmlContainer);
			}
		}
	}

	/**
	 * Null means no diagnosis module is chosen, and then the diagnosis methods below consult every
	 * provider. It is set automatically when exactly one module supports the car, or through
	 * setSelectedDiagnosisModule.
	 */
	private ModuleApplication selectedDiagnosisApplication = null;

	/* ##########  C O M M U N I C A T I O N   M E T H O D S   ############# */
	public abstract void showDialog(
			boolean modal,
			boolean cancelable,
			String title,
			String message,
			Button button1,
			Button button2,
			Button button3,
			Button button4,
			String tableName,
			Session session,
			Hashtable params, // performance parameters
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;

	/**
	 * The overloads are told apart only by their parameter lists. Several share the same leading
	 * boolean and String parameters, so argument order matters when calling them.
	 */
	public abstract void showMaskDialog(
			String maskName,
			boolean modal,
			boolean closable,
			String title,
			Input input,
			Button button1,
			Button button2,
			Button button3,
			Button button4,
			String tableName,
			Session session,
			Hashtable params, // performance parameters
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;

	public abstract void showMaskDialog(
			String maskName,
			boolean modal,
			boolean closable,
			String title,
			String message,
			String masktext,
			Input input,
			Button button1,
			Button button2,
			Button button3,
			Button button4,
			String tableName,
			Session session,
			Hashtable params, // performance parameters
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;
	
	public abstract void hideDialog(String IDString,
			Session session, 
			Hashtable params, // performance parameter
			XMLDisplayPluginContainer xmlContainer) 
			throws PDAppServerException; 

	
	public abstract void showMaskDialog(
			String maskId, 
			String title,
			String message,
			
			Session session,
			Hashtable params, // performance parameters
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException;
	
	
	public abstract void hideDialogInstance(String path, 
			String instanceID,
			Session session, 
			Hashtable params, // performance parameter
			XMLDisplayPluginContainer xmlContainer)
			 throws PDAppServerException;
	
	public abstract void hideDialog(String tableName, 
			String instanceId,
			Session session,
			Hashtable params, // performance parameter
			XMLDisplayPluginContainer xmlContainer)
			 throws PDAppServerException;
	
	public abstract void showDialog(
			String title,
			String message,
			
			Session session,
			Hashtable params, // performance parameters
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;
	
	public abstract void showDialog(
			boolean modal,
			boolean cancelable,
			boolean closable,
			
			String title,
			String message,
			
			Button button1,
			Button button2,
			Button button3,
			Button button4,
			String tableName,
			Session session, 
			Hashtable params, // performance parameters
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException ;
	
	
	
	public abstract void showDialog(	
			boolean modal,
			boolean cancelable,
			boolean closable,
			
			String title,
			Input input, 
			
			Button button1,
			Button button2,
			Button button3,
			Button button4,
			String tableName,
			Session session, 
			Hashtable params, // performance parameters
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;
	
	
	public abstract String getWizard(int language,
			Session session,
			Hashtable params, // performance parameter
			XMLDisplayPluginContainer xmlContainer) 
			throws PDAppServerException;
	 
	public abstract  void sendMessage(
			String xmlMessage,
			
			String tableName,
			Session session,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainerObject) 
			throws PDAppServerException ;
	
	public abstract void showDialog(	
			boolean modal,
            boolean cancelable,
            boolean closable,
            String title, 
            String message,
            String masktext,
            Input input,
            Button button1,
            Button button2,
            Button button3,
            Button button4,
			final String tableName,
			Session ws,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;

	public abstract void showDialog(	
			boolean modal,
            boolean cancelable,
            String title, 
            String message,
            String masktext,
            Input input,
            Button button1,
            Button button2,
            Button button3,
            Button button4,
			final String tableName,
			Session ws,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;
	
	public abstract InputResult getDialogInputResult();
	
	public abstract void setDialogInputResult(InputResult ir);


	/**
	 * Shows a dialog view..
	 * @param modal The dialog behavior.
	 * @param cancelable The dialog closing behavior.
	 * @param title The dialog title.
	 * @param input The dialog content.
	 * @param button1 The first dialog button.
	 * @param button2 The second dialog button.
	 * @param button3 The third dialog button.
	 * @param button4 The forth dialog button.
	 * @param tableName The dialog id.
	 * @param ws The defining session.
	 * @param params The dialog parameters.
	 * @param xmlContainerObject The xml container object.
	 * @throws PDAppServerException 
	 */
	public abstract void showDialog(	
			boolean modal,
			boolean cancelable,
			String title, 
			Input input,
			Button button1,
			Button button2,
			Button button3,
			Button button4,
			final String tableName,
			Session ws,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;
	 
	
	
	public abstract void requestDialogStatus(String status,
	    	Session session,	        
	    	Hashtable params,
	        XMLDisplayPluginContainer xmlContainerObject) 
	        throws PDAppServerException;
	
	public abstract void updateDialogMessage(String message, String status,
			Session session,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;

	public abstract void updateDialogProgressBar(int percentage, String status,
			Session session,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;

	 public abstract void updateDialogProgressBar(Input input, String status,
	            Session session,
	            Hashtable params,
	            XMLDisplayPluginContainer xmlContainerObject)
	            throws PDAppServerException;

	 public abstract void updateDialogTitle(
				String status,
				String title, 
				
				final Session session,
				Hashtable params,
				XMLDisplayPluginContainer xmlContainerObject)
		  throws PDAppServerException; 
	 
	 public abstract void updateDialogButtons(
	            Button button1,
	            Button button2,
	            Button button3,
	            Button button4,
	            String xmlPath,
	            
	            Session session,
	            Hashtable  params,
	            XMLDisplayPluginContainer xmlContainer) 
	            throws PDAppServerException ;
  
    public abstract String getImagePath(int language, 
    		
            Session session, 
            Hashtable params,
            XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    public abstract String[] getWizardPath(int language ,  
    		
            
            Session session, 
            Hashtable params,
            XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	 /* ##################  D I A G N O S I S   M E T H O D S  #######################*/

    /**
     * @see InternalDiagnosisProviderInterface#getSupportedDiagnosisAdjustmentSystems(AppServer.basic.Session,java.util.Hashtable,XMLDisplayPluginContainer)
     */
    public DiagnosisSystem [] getSupportedDiagnosisAdjustmentSystems ( 
    			Session session,
                Hashtable params,
                XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException
    {
    	Vector _v=new Vector();
    	
        // This loop reads the field directly instead of going through
        // getRegisteredModuleApplications.
        for (int i=0; i< moduleApplications.size();i++)
        {
        	if (!(moduleApplications.elementAt(i) instanceof InternalDiagnosisProviderInterface))
        		continue;
        	
        	// Once a module is selected, only its systems are returned. Otherwise the systems of
        	// all providers are merged in registration order.
        	if (selectedDiagnosisApplication != null)
        	{
        		//only support selected diagnosis system, or no system
        		if (moduleApplications.elementAt(i) != selectedDiagnosisApplication)
        			continue;
        	}
        	
        	try 
			{
		        // Only Error is caught here, so a RuntimeException from a provider still
		        // propagates and aborts the whole collection.
		        DiagnosisSystem []sys = ( (AppServer.interface_logic.InternalDiagnosisProviderInterface)
		        		moduleApplications.elementAt(i)).getSupportedDiagnosisAdjustmentSystems(
		                session,
		                params,
		                xmlContainer
		            );
        		
        		// A provider that throws an Error adds nothing, but the loop carries on with the
        		// remaining providers.
        		for (int j=0; j< sys.length;j++)
        			_v.addElement(sys[j]);
			}
        	catch( Error e )
			{
        		e.printStackTrace();
				
			}
			
		}

		
    	// vectorToArray is given the element class so the returned array has the runtime type
    	// DiagnosisSystem[] and the cast holds.
    	return (DiagnosisSystem [])vectorToArray(DiagnosisSystem.class,_v);
    }
    
    public ModuleApplication[] getDiagnosisModulesSupportingThisCar(Session session,
		Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
    {
    	Vector _v=new Vector();
    	
        for (int i=0; i< moduleApplications.size();i++)
        { 
        	if (!(moduleApplications.elementAt(i) instanceof InternalDiagnosisProviderInterface))
        		continue;
        	
		    ((InternalDiagnosisProviderInterface)moduleApplications.elementAt(i)).getSupportedDiagnosisSystems(
		            session,
		            params,
		            xmlContainer
		        );
		    
		    // A provider is listed only if the session's permission code gives full access to at
		    // least one of the three diagnosis kinds. Partial access does not count.
		    if (((ModuleApplication)moduleApplications.elementAt(i)).checkPermission(session,session.getPermissionCode(),
		    			 			 "serial_diagnosis")
		    			 == PERMISSION_FULL_ACCESS 
		    		 || ((ModuleApplication)moduleApplications.elementAt(i)).checkPermission(session,session.getPermissionCode(),
		    		 			 			 "eobd_diagnosis")
		    		 			 == PERMISSION_FULL_ACCESS     									
		         || ((ModuleApplication)moduleApplications.elementAt(i)).checkPermission(session,session.getPermissionCode(),
		 			 			 "parallel_diagnosis")
		 			 == PERMISSION_FULL_ACCESS)	


		        _v.addElement(moduleApplications.elementAt(i));
		}

        // a single supporting module is selected automatically
        if (_v.size() == 1)
        {
        	// Auto-selection happens only for exactly one candidate. With zero or several
        	// candidates the previous selection is left unchanged, so a stale choice can remain.
        	selectedDiagnosisApplication = (ModuleApplication)_v.get(0);
        }
        
    	// The result is typed ModuleApplication[] and is empty when no provider qualifies.
    	return (ModuleApplication [])vectorToArray(ModuleApplication.class,_v);    	
    }
    
    public void setSelectedDiagnosisModule(ModuleApplication app)
    {
    	// Passing null clears the selection, and the diagnosis methods then fall back to
    	// consulting every provider.
    	selectedDiagnosisApplication = app;
    }
    
    public ModuleApplication getSelectedDiagnosisModule()
    { return selectedDiagnosisApplication;}
    
    
    public PDMaskInformation getDiagnosisScanMask(
			DiagnosisSystem[] engine_systems,
			DiagnosisSystem[] gear_systems,
			DiagnosisSystem[] security_systems,
			DiagnosisSystem[] service_systems,
			DiagnosisSystem[] comfort_systems,
			InternalDiagnosisScanControlCallbackInterface callback,
			Session session,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException 
    {
        // Returns the scan mask of the selected provider, or of the first provider in registration
        // order when none is selected.
        for (int i=0; i< moduleApplications.size();i++)
        { 
        	ModuleApplication app=(ModuleApplication) moduleApplications.elementAt(i);
        	
        	if (!(app instanceof InternalDiagnosisProviderInterface))
        		continue;
        	
        	//check if a diagnosis application is selected and if it is the application
        	//only show a scan mask if yes or no module is selected
        	if (selectedDiagnosisApplication != null &&
        		(app != selectedDiagnosisApplication))
        		continue;
        		
        	return
        		((InternalDiagnosisProviderInterface)app).getScanMask(
        		engine_systems,
				gear_systems,
				security_systems,
				service_systems,
				comfort_systems,
				callback,
				session,
				params,
				xmlContainer
        		);            
		}
        // Null when there is no provider, or when the selected module is not in the registered
        // list.
        return null;
    }          
}
