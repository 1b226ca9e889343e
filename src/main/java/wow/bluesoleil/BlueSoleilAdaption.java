/*
 * Wraps a native Bluetooth stack library through JNIWrapper so Java code can start and stop the
 * stack, read local and remote device details, run a device inquiry, browse services and open or
 * close SPP connections. The constructor loads the library once and binds each exported function
 * to a field, and every public method reuses those handles. Each method follows the same steps:
 * build JNIWrapper parameter objects, invoke the native function, then switch on the returned
 * status code. Success yields the output structure or value, and every other code becomes a
 * BlueSoleilException. initializeLibrary is documented as the first call, so callers construct,
 * initialize, start the stack, and only then query or connect.
 */
package wow.bluesoleil;

import com.jniwrapper.Bool;
import com.jniwrapper.Callback;
import com.jniwrapper.Char;
import com.jniwrapper.Function;
import com.jniwrapper.Library;
import com.jniwrapper.Pointer;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.UInt32;
import com.jniwrapper.UInt8;

public class BlueSoleilAdaption {


	/** Function has succeeded. */
	public static final int BTSTATUS_SUCCESS = 1;
	/** Function fails for an unknown reason */
	public static final int BTSTATUS_SYSTEM_ERROR = 2;
	/** The BlueSoleil stack is not ready to serve requests. */
	public static final int BTSTATUS_BT_NOT_READY = 3;
	/** The device has already been paired. */
	public static final int BTSTATUS_ALREADY_PAIRED = 4;
	/** Authentication (Pairing) operation fails. */
	public static final int BTSTATUS_AUTHENTICATE_FAILED = 5;
	/**
	 * Status codes without their own doc comment share one numbering with the documented ones.
	 * Each method's switch lists only the codes that function is expected to return, and any other
	 * code falls to its default branch.
	 */
	public static final int BTSTATUS_BT_BUSY = 6;
	public static final int BTSTATUS_CONNECTION_EXIST = 7;
	public static final int BTSTATUS_CONNECTION_NOT_EXIST = 8;
	public static final int BTSTATUS_PARAMETER_ERROR = 9;
	public static final int BTSTATUS_SERVICE_NOT_EXIST = 10;
	/** The device is not found in the BlueSoleil stack.  */
	public static final int BTSTATUS_DEVICE_NOT_EXIST = 11;
	
	/**
	 * Event identifiers start at 3 and overlap numerically with BTSTATUS codes, for example 3 is
	 * both EVENT_CONNECTION_STATUS and BTSTATUS_BT_NOT_READY, so an int must be read in the right
	 * context.
	 */
	public static final int EVENT_CONNECTION_STATUS = 3;
	public static final int EVENT_DUN_RAS_CALLBACK = 4;
	public static final int EVENT_ERROR = 5;
	public static final int EVENT_INQUIRY_DEVICE_REPORT = 6;
	public static final int EVENT_SPPEX_CONNECTION_STATUS = 7;
	public static final int EVENT_BLUETOOTH_STATUS = 8;
	
	/**
	 * Zero is listed as a failure in every switch, so a native result of 0 never counts as
	 * success.
	 */
	public static final int BTSTATUS_FAIL = 0;
	
	
	/**
	 * Inquiry modes are passed to inquireDevices, which narrows them to one unsigned byte; all
	 * four values fit unchanged.
	 */
	public static final int INQUIRY_GENERAL_MODE = 0;
	public static final int INQUIRY_LIMITED_MODE = 1;
	public static final int INQUIRY_PAIRED = 2;
	public static final int INQUIRY_GENERAL_REFRESH = 3;
	
	/**
	 * Function handles are bound once by the constructor and shared by every wrapper method; a
	 * method invoked on a handle the constructor did not bind would fail.
	 */
	Function _BT_InitializeLibrary;
	Function _BT_UninitializeLibrary;
	Function _BT_IsBlueSoleilStarted;
	Function _BT_StartBluetooth;
	Function _BT_StopBluetooth;
	Function _BT_GetLocalDeviceInfo;
	Function _BT_InquireDevices;
	Function _BT_GetRemoteDeviceInfo;
	Function _BT_RegisterCallback;
	Function _BT_UnregisterCallback;
	Function _BT_ConnectService;
	Function _BT_DisconnectService;
	Function _BT_BrowseServices;

	
	public BlueSoleilAdaption() throws BlueSoleilException {
		
		// The Library object stays local; only the resolved Function handles outlive the
		// constructor.
		Library _bluesoleil =  new Library("btfunc");
		
		_BT_InitializeLibrary = _bluesoleil.getFunction("BT_InitializeLibrary");
		_BT_UninitializeLibrary = _bluesoleil.getFunction("BT_UninitializeLibrary");
		_BT_IsBlueSoleilStarted = _bluesoleil.getFunction("BT_IsBlueSoleilStarted");
		_BT_StartBluetooth = _bluesoleil.getFunction("BT_StartBluetooth");
		_BT_StopBluetooth = _bluesoleil.getFunction("BT_StopBluetooth");
		_BT_GetLocalDeviceInfo = _bluesoleil.getFunction("BT_GetLocalDeviceInfo");
		_BT_InquireDevices = _bluesoleil.getFunction("BT_InquireDevices");
		_BT_GetRemoteDeviceInfo = _bluesoleil.getFunction("BT_GetRemoteDeviceInfo");
		_BT_RegisterCallback = _bluesoleil.getFunction("BT_RegisterCallback");
		_BT_UnregisterCallback = _bluesoleil.getFunction("BT_UnregisterCallback");
		_BT_ConnectService = _bluesoleil.getFunction("BT_ConnectService");
		_BT_DisconnectService = _bluesoleil.getFunction("BT_DisconnectService");
		_BT_BrowseServices = _bluesoleil.getFunction("BT_BrowseServices");
		
		// Every handle gets the same calling convention before any invoke; a function added to
		// this class needs the same setting as the other twelve.
		_BT_InitializeLibrary.setCallingConvention((byte) 1);
		_BT_UninitializeLibrary.setCallingConvention((byte) 1);
		_BT_IsBlueSoleilStarted.setCallingConvention((byte) 1);
		_BT_StartBluetooth.setCallingConvention((byte) 1);
		_BT_StopBluetooth.setCallingConvention((byte) 1);
		_BT_GetLocalDeviceInfo.setCallingConvention((byte) 1);
		_BT_InquireDevices.setCallingConvention((byte) 1);
		_BT_GetRemoteDeviceInfo.setCallingConvention((byte) 1);
		_BT_RegisterCallback.setCallingConvention((byte) 1);
		_BT_UnregisterCallback.setCallingConvention((byte) 1);
		_BT_ConnectService.setCallingConvention((byte) 1);
		_BT_DisconnectService.setCallingConvention((byte) 1);
		_BT_BrowseServices.setCallingConvention((byte) 1);
	}

	/** Initialize BlueSoleil library. This is the first function that
	 * has to be called before any other function can be called.
	 * @throws BlueSoleilException
	 */
	public void initializeLibrary() throws BlueSoleilException {
		// The Bool is only a slot for the native return value; invoke overwrites the preset true,
		// and a false result raises the exception.
		Bool _BT_InitializeLibrary_result = new Bool(true); 
		_BT_InitializeLibrary.invoke(_BT_InitializeLibrary_result);
		if (_BT_InitializeLibrary_result.getValue() == false) {
			throw new BlueSoleilException("Unable to initialize bluesoleil bt libray");
		}
	}

	/** Use to uninitialize the libray
	 * @throws BlueSoleilException
	 */
	public void uninitializeLibrary() throws BlueSoleilException {
			// No return value is read here, so the method returns normally unless invoke itself
			// throws.
			_BT_UninitializeLibrary.invoke(null);
	}
 
	/**
	 * Only BTSTATUS_SUCCESS returns normally. Codes 0, 2, 3 and 9 each raise an exception naming
	 * that code, and any other value reaches the default branch.
	 */
	private void registerCallback(Char _BT_RegisterCallback_event, Callback _BT_RegisterCallback_callback) throws BlueSoleilException {

		UInt32 _BT_RegisterCallback_result = new UInt32(); 
		_BT_RegisterCallback.invoke(_BT_RegisterCallback_result, _BT_RegisterCallback_event, _BT_RegisterCallback_callback);
		switch((int)_BT_RegisterCallback_result.getValue()) {
		case BTSTATUS_FAIL:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_FAIL");
		case BTSTATUS_SUCCESS:
			break;
		case BTSTATUS_SYSTEM_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_SYSTEM_ERROR");
		case BTSTATUS_BT_NOT_READY:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_BT_NOT_READY");
		case BTSTATUS_PARAMETER_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_PARAMETER_ERROR");
		default:
			throw new BlueSoleilException("Undefined state. Never should get here!");
		}
	}

	/**
	 * Uses the same status mapping as registerCallback, keyed by the event alone.
	 */
	private void unregisterCallback(Char _BT_UnregisterCallback_event) throws BlueSoleilException {
		UInt32 _BT_UnregisterCallback_result = new UInt32(); 
		_BT_UnregisterCallback.invoke(_BT_UnregisterCallback_result, _BT_UnregisterCallback_event);

		switch((int)_BT_UnregisterCallback_result.getValue()) {
		case BTSTATUS_FAIL:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_FAIL");
		case BTSTATUS_SUCCESS:
			break;
		case BTSTATUS_SYSTEM_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_SYSTEM_ERROR");
		case BTSTATUS_BT_NOT_READY:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_BT_NOT_READY");
		case BTSTATUS_PARAMETER_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_PARAMETER_ERROR");
		default:
			throw new BlueSoleilException("Undefined state. Never should get here!");
		}
	}

	/**
	 * The stack is queried first and StartBluetooth is invoked only when it reports not started,
	 * so calling this on a running stack does nothing. This switch has no BT_NOT_READY case, so a
	 * result of 3 lands in default and the message ends with "(3)".
	 */
	public void startBlueSoleil() throws BlueSoleilException {

		Bool _BT_IsBlueSoleilStarted_result = new Bool(true); 
		_BT_IsBlueSoleilStarted.invoke(_BT_IsBlueSoleilStarted_result);
		if (_BT_IsBlueSoleilStarted_result.getValue() == false) {
			// Not started
			UInt32 _BT_StartBluetooth_result = new UInt32(); 
			_BT_StartBluetooth.invoke(_BT_StartBluetooth_result);
			switch((int)_BT_StartBluetooth_result.getValue()) {
			case BTSTATUS_FAIL:
				throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_FAIL");
			case BTSTATUS_SUCCESS:
				break;
			case BTSTATUS_SYSTEM_ERROR:
				throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_SYSTEM_ERROR");
			default:
				throw new BlueSoleilException("Undefined state. Never should get here! (" + _BT_StartBluetooth_result.getValue() + ")");
			}
		} // BlueSoleil is already started
	}

	/**
	 * Mirrors startBlueSoleil: StopBluetooth runs only while the stack reports started. Here
	 * BT_NOT_READY has its own message, and unlisted values are appended to the default message.
	 */
	public void stopBlueSoleil() throws BlueSoleilException {
		// Check if still running
		Bool _BT_IsBlueSoleilStarted_result = new Bool(true);
		_BT_IsBlueSoleilStarted.invoke(_BT_IsBlueSoleilStarted_result);
		if (_BT_IsBlueSoleilStarted_result.getValue() == true) {
			UInt32 _BT_StopBluetooth_result = new UInt32();
			_BT_StopBluetooth.invoke(_BT_StopBluetooth_result);
			switch((int)_BT_StopBluetooth_result.getValue()) {
			case BTSTATUS_FAIL:
				throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_FAIL");
			case BTSTATUS_SUCCESS:
				break;
			case BTSTATUS_SYSTEM_ERROR:
				throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_SYSTEM_ERROR");
			case BTSTATUS_BT_NOT_READY:
				throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_BT_NOT_READY");
			default:
				throw new BlueSoleilException("Undefined state. Never should get here! (" + _BT_StopBluetooth_result.getValue() + ")");
			}
		} // Stopped already
	}

	/**
	 * Single-bit flags that callers OR together to choose which fields of
	 * _BLUETOOTH_DEVICE_INFO_EX the native call should fill.
	 */
	public static final int MASK_DEVICE_NAME =0x00000001;
	public static final int MASK_DEVICE_CLASS =0x00000002;
	public static final int MASK_DEVICE_ADDRESS =0x00000004;
	public static final int MASK_LMP_VERSION =0x00000008;
	public static final int MASK_GET_DATA_COUNT =0x00000010;
	public static final int MASK_CONNECT_STATUS =0x00000040;
	public static final int MASK_PAIR_STATUS =0x00000080;
	public static final int MASK_CLOCK_OFFSET =0x00000200;
	public static final int MASK_DATA_RATE =0x00000400;
	public static final int MASK_SIGNAL_STRENGTH =0x00000800;

	public _BLUETOOTH_DEVICE_INFO_EX getLocalDeviceInfo(long mask) throws BlueSoleilException {
		
		// Keeps only the four bits valid for the local adapter (0x0F). For example, 0x4F, which
		// adds connect status, becomes 0x0F, so the extra bits are dropped silently rather than
		// rejected.
		mask = mask & (MASK_DEVICE_NAME|MASK_DEVICE_CLASS|MASK_DEVICE_ADDRESS|MASK_LMP_VERSION);
		UInt32 _BT_GetLocalDeviceInfo_result  = new UInt32();
		UInt32 _BT_GetLocalDeviceInfo_dwMask = new UInt32(mask);
		
		_BLUETOOTH_DEVICE_INFO_EX _BT_GetLocalDeviceInfo_devInfo = new _BLUETOOTH_DEVICE_INFO_EX();
		// The structure's size field is set to its own length before it is passed by pointer, so
		// the value handed over matches the Java layout.
		_BT_GetLocalDeviceInfo_devInfo.setDwSizeValue(_BT_GetLocalDeviceInfo_devInfo.getLength());
		System.out.println((_BT_GetLocalDeviceInfo_devInfo.getLength()));
		// The Pointer wraps the Java struct, so the native call writes into the same object that
		// is returned on success.
		_BT_GetLocalDeviceInfo.invoke(_BT_GetLocalDeviceInfo_result, _BT_GetLocalDeviceInfo_dwMask, new Pointer(_BT_GetLocalDeviceInfo_devInfo));
		
		switch((int)_BT_GetLocalDeviceInfo_result.getValue()) {
		case BTSTATUS_FAIL:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_FAIL");
		case BTSTATUS_SUCCESS:
			break;
		case BTSTATUS_SYSTEM_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_SYSTEM_ERROR");
		case BTSTATUS_BT_NOT_READY:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_BT_NOT_READY");
		case BTSTATUS_PARAMETER_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_PARAMETER_ERROR");
		default:
			throw new BlueSoleilException("Undefined state. Never should get here!");
		}
		return _BT_GetLocalDeviceInfo_devInfo;
	}


	public _BLUETOOTH_DEVICE_INFO_EX getRemoteDeviceInfo(long mask) throws BlueSoleilException {
		
		// Allowed bits total 0xADB, which leaves out MASK_DEVICE_ADDRESS and MASK_DATA_RATE. For
		// example, a request of 0x07 (name, class, address) is reduced to 0x03.
		mask = mask & (MASK_DEVICE_NAME|MASK_DEVICE_CLASS|MASK_LMP_VERSION|MASK_GET_DATA_COUNT|MASK_CONNECT_STATUS|MASK_PAIR_STATUS|MASK_CLOCK_OFFSET|MASK_SIGNAL_STRENGTH);
		UInt32 _BT_GetRemoteDeviceInfo_result  = new UInt32();
		UInt32 _BT_GetRemoteDeviceInfo_dwMask = new UInt32(mask);
		
		_BLUETOOTH_DEVICE_INFO_EX _BT_GetRemoteDeviceInfo_devInfo = new _BLUETOOTH_DEVICE_INFO_EX();
		_BT_GetRemoteDeviceInfo_devInfo.setDwSizeValue(_BT_GetRemoteDeviceInfo_devInfo.getLength());
		_BT_GetRemoteDeviceInfo.invoke(_BT_GetRemoteDeviceInfo_result, _BT_GetRemoteDeviceInfo_dwMask, new Pointer(_BT_GetRemoteDeviceInfo_devInfo));
		
		switch((int)_BT_GetRemoteDeviceInfo_result.getValue()) {
		case BTSTATUS_FAIL:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_FAIL");
		case BTSTATUS_SUCCESS:
			break;
		case BTSTATUS_SYSTEM_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_SYSTEM_ERROR");
		case BTSTATUS_BT_NOT_READY:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_BT_NOT_READY");
		case BTSTATUS_PARAMETER_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_PARAMETER_ERROR");
		// DEVICE_NOT_EXIST is mapped to its own message only in this method; elsewhere code 11
		// goes to the default branch.
		case BTSTATUS_DEVICE_NOT_EXIST:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_DEVICE_NOT_EXIST");
		default:
			throw new BlueSoleilException("Undefined state. Never should get here!");
		}
		return _BT_GetRemoteDeviceInfo_devInfo;
	}

	/**
	 * All three input structures go to the native call by pointer. The connection handle is an
	 * out-parameter, and its value is returned for later use with disconnectSPPService.
	 */
	public long connectSPPService(_BLUETOOTH_DEVICE_INFO _BT_ConnectService_devInfo, _GENERAL_SERVICE_INFO _BT_ConnectService_serviceInfo, _SPP_CLIENT_PARAM _BT_ConnectService_sppInfo) throws BlueSoleilException {
		UInt32 _BT_ConnectService_result = new UInt32();
		// Starts with the UInt32 default value and is filled by the native call through the
		// Pointer passed below.
		UInt32 _BT_ConnectService_lpConnectionHandle = new UInt32();
		
		_BT_ConnectService.invoke(_BT_ConnectService_result, new Pointer(_BT_ConnectService_devInfo), new Pointer(_BT_ConnectService_serviceInfo), new Pointer(_BT_ConnectService_sppInfo), new Pointer(_BT_ConnectService_lpConnectionHandle));
		
		switch((int)_BT_ConnectService_result.getValue()) {
		case BTSTATUS_FAIL:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_FAIL");
		case BTSTATUS_SUCCESS:
			break;
		case BTSTATUS_SYSTEM_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_SYSTEM_ERROR");
		case BTSTATUS_BT_NOT_READY:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_BT_NOT_READY");
		case BTSTATUS_BT_BUSY:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_BT_BUSY");
		case BTSTATUS_CONNECTION_EXIST:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_CONNECTION_EXIST");
		case BTSTATUS_PARAMETER_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_PARAMETER_ERROR");
		case BTSTATUS_SERVICE_NOT_EXIST:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_SERVICE_NOT_EXIST");
		default:
			throw new BlueSoleilException("Undefined state. Never should get here!");
		}
		
		return _BT_ConnectService_lpConnectionHandle.getValue();
	}

	/**
	 * The long handle is carried as an unsigned 32-bit value, which holds any handle that
	 * connectSPPService returned.
	 */
	public void disconnectSPPService(long port_handle) throws BlueSoleilException {
		
		UInt32 _BT_DisconnectService_result = new UInt32();
		UInt32 _BT_DisconnectService_handle = new UInt32(port_handle);
		
		_BT_DisconnectService.invoke(_BT_DisconnectService_result, _BT_DisconnectService_handle);
		
		switch((int)_BT_DisconnectService_result.getValue()) {
		case BTSTATUS_FAIL:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_FAIL");
		case BTSTATUS_SUCCESS:
			break;
		case BTSTATUS_SYSTEM_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_SYSTEM_ERROR");
		case BTSTATUS_BT_NOT_READY:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_BT_NOT_READY");
		case BTSTATUS_CONNECTION_NOT_EXIST:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_CONNECTION_NOT_EXIST");
		case BTSTATUS_PARAMETER_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_PARAMETER_ERROR");
		default:
			throw new BlueSoleilException("Undefined state. Never should get here!");
		}
	}

	public _BLUETOOTH_DEVICE_INFO[] inquireDevices(int mode) throws BlueSoleilException {
		
		// The byte length of an empty instance converts the byte counts exchanged with the native
		// call into element counts.
		int struct_length = (new _BLUETOOTH_DEVICE_INFO()).getLength();
		
		UInt32 _BT_InquireDevices_result = new UInt32();
		// The cast keeps only the low eight bits of mode, so the INQUIRY_ constants 0 to 3 pass
		// through as is.
		UInt8 _BT_InquireDevices_mode = new UInt8((byte) mode);
		UInt8 _BT_InquireDevices_time = new UInt8((short) 48);
		// In and out parameter: on entry it holds the buffer capacity in bytes (100 structs), and
		// on success it holds the bytes actually written. If struct_length is L and three devices
		// are found, it comes back as 3*L.
		UInt32 _BT_InquireDevices_length = new UInt32(struct_length*100);
		// The element count must stay equal to the 100 used in the capacity above, or the stated
		// capacity would not match the buffer.
		PrimitiveArray _BT_InquireDevices_data = new PrimitiveArray(_BLUETOOTH_DEVICE_INFO.class, 100);
		
		_BT_InquireDevices.invoke(_BT_InquireDevices_result, _BT_InquireDevices_mode, _BT_InquireDevices_time, new Pointer(_BT_InquireDevices_length), new Pointer(_BT_InquireDevices_data));
		
		// Stays null only on paths that throw, so a successful return is never null; zero bytes
		// returned give an empty array.
		_BLUETOOTH_DEVICE_INFO devs[] = null;
		
		switch((int)_BT_InquireDevices_result.getValue()) {
		case BTSTATUS_FAIL:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_FAIL");
		case BTSTATUS_SUCCESS: 
			// Integer division gives the number of whole structures written; with 3*L bytes the
			// loop copies elements 0, 1 and 2.
			devs = new _BLUETOOTH_DEVICE_INFO[(int)_BT_InquireDevices_length.getValue()/struct_length];
			for (int i =0; i<(int)_BT_InquireDevices_length.getValue()/struct_length;i++) {
				devs[i] = (_BLUETOOTH_DEVICE_INFO) _BT_InquireDevices_data.getElement(i);
			}
			break;
		case BTSTATUS_SYSTEM_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_SYSTEM_ERROR");
		case BTSTATUS_BT_NOT_READY:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_BT_NOT_READY");
		case BTSTATUS_PARAMETER_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_PARAMETER_ERROR");
		default:
			throw new BlueSoleilException("Undefined state. Never should get here!");
		}
		
		return devs;
	}

	public _GENERAL_SERVICE_INFO[] browseServices(_BLUETOOTH_DEVICE_INFO _BT_BrowseServices_devInfo) throws BlueSoleilException {
		int struct_length = (new _GENERAL_SERVICE_INFO()).getLength();

		UInt32 _BT_BrowseServices_result = new UInt32();
		// With browse-all set to false, element 0 of the list is preloaded with a 16-bit service
		// class value, and the same array then receives the results.
		Bool _BT_BrowseServices_bBrowseAllServices = new Bool(false);
		// Like the inquiry length, this is in and out: capacity in bytes for 100 entries going in,
		// bytes written coming back.
		UInt32 _BT_BrowseServices_lpServiceClassLength = new UInt32(struct_length*100);
		PrimitiveArray _BT_BrowseServices_pServiceClassList = new PrimitiveArray(_GENERAL_SERVICE_INFO.class, 100);
		_GENERAL_SERVICE_INFO _BT_BrowseServices_pServiceClassList_element1 = new _GENERAL_SERVICE_INFO();
		_BT_BrowseServices_pServiceClassList_element1.setWServiceClassUuid16(0x1101L);  
		_BT_BrowseServices_pServiceClassList.setElement(0, _BT_BrowseServices_pServiceClassList_element1);
		// Prepared before the call so that any path that does not throw still returns a non-null
		// array.
		_GENERAL_SERVICE_INFO[] _GENERAL_SERVICE_INFO_result = new _GENERAL_SERVICE_INFO[0];
			
		_BT_BrowseServices.invoke(_BT_BrowseServices_result, new Pointer(_BT_BrowseServices_devInfo), _BT_BrowseServices_bBrowseAllServices, new Pointer(_BT_BrowseServices_lpServiceClassLength), new Pointer(_BT_BrowseServices_pServiceClassList));
			
		switch((int)_BT_BrowseServices_result.getValue()) {
		case BTSTATUS_FAIL:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_FAIL");
		case BTSTATUS_SUCCESS:
			// Counts whole entries in the returned byte length, as in inquireDevices.
			_GENERAL_SERVICE_INFO_result = new _GENERAL_SERVICE_INFO[(int)_BT_BrowseServices_lpServiceClassLength.getValue()/struct_length];
			for (int i=0;i<_GENERAL_SERVICE_INFO_result.length;i++) {
				_GENERAL_SERVICE_INFO_result[i] = (_GENERAL_SERVICE_INFO) _BT_BrowseServices_pServiceClassList.getElement(i);
			}
			break;
		case BTSTATUS_SYSTEM_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_SYSTEM_ERROR");
		case BTSTATUS_BT_NOT_READY:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_BT_NOT_READY");
		case BTSTATUS_PARAMETER_ERROR:
			throw new BlueSoleilException("BT can not be started. Function returned with BTSTATUS_PARAMETER_ERROR");
		// Unlike the other methods, an unlisted status does not throw here; the method returns the
		// empty array set before the call.
		default:
			break;
		}
		return _GENERAL_SERVICE_INFO_result;
	}

}
