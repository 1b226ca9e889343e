package wow.ftdi;

import java.io.PrintStream;

import wow.win32tools.WinException;
import wow.win32tools.parameter.P_Byte;

public class ProgramData {
	
	/**
	 * These are values for the version field. A higher value also enables the extension blocks of
	 * the lower ones; clear selects the highest.
	 */
	public static final int VERSION_Original = 0;
	public static final int VERSION_FT2232C_Extensions = 1;
	public static final int VERSION_FT232R_Extensions = 2;

	public int version;
	// should be 2, the latest version
	public short vendorId;
	// default: 0x0403
	public short productId;
	// default: 0x6001
	public String manufacturer;
	// default: "FTDI"
	public String manufacturerId;
	// default: "FT"
	public String description;
	// default: "USB HS Serial Converter"
	public String serialNumber;
	// default "FT000001", null for no serial number
	public short maxPower;
	// default: 0,
	public boolean pnp;
	// default: false
	public boolean selfPowered;
	// default: false
	public boolean remoteWakeup;
	// default: false
	public boolean rev4;
	// default: false
	public boolean isoIn;
	// default: false
	public boolean isoOut;
	// default false
	public boolean pullDownEnable;
	// default: false
	public boolean serNumEnable;
	// default: false
	public boolean usbVersionEnable;
	// default: false
	public short usbVersion;
	// default 0x0200
	public boolean rev5;
	// default false
	public boolean isoInA;
	// default false
	public boolean isoInB;
	// default false
	public boolean isoOutA;
	// default false
	public boolean isoOutB;
	// default false
	public boolean pullDownEnable5;
	// default false
	public boolean serNumEnable5;
	// default false
	public boolean usbVersionEnable5;
	// default false
	public short usbVersion5;
	// default 0x0200
	public boolean aIsHighCurrent;
	// default false
	public boolean bIsHighCurrent;
	// default false
	public boolean ifAIsFifo;
	// default false
	public boolean ifAIsFifoTar;
	// default false
	public boolean ifAIsFastSer;
	// default false
	public boolean aIsVcp;
	// default false
	public boolean ifBIsFifo;
	// default false
	public boolean ifBIsFifoTar;
	// default false
	public boolean ifBIsFastSer;
	// default false
	public boolean bIsVcp;
	// default false
	public byte useExtOsc;
	// default 0
	public byte highDriveIOs;
	// default 0
	public byte endpointSize;
	// default 0
	public boolean pullDownEnableR;
	// default false
	public boolean serNumEnableR;
	// default false
	public boolean invertTxd;
	// default false
	public boolean invertRxd;
	// default false
	public boolean invertRts;
	// default false
	public boolean invertCts;
	// default false
	public boolean invertDtr;
	// default false
	public boolean invertDsr;
	// default false
	public boolean invertDcd;
	// default false
	public boolean invertRi;
	// default false
	public byte cbus0;
	// default 0
	public byte cbus1;
	// default 0
	public byte cbus2;
	// default 0
	public byte cbus3;
	// default 0
	public byte cbus4;
	// default 0
	public boolean rIsVcp;

	// default: false

	/**
	 * Sets all attributes to their default value as described in comments
	 */
	public ProgramData() {
		// Every new instance starts with the documented defaults rather than zeroes and null
		// strings.
		clear();
	}

	/**
	 * Resets every field to the default stated beside it. The constructor depends on this, so a
	 * field added without a line here would start at the plain Java default instead.
	 */
	public void clear() {
		// Defaults to the FT232R layout, so every extension block in the structure is used.
		version = VERSION_FT232R_Extensions;
		vendorId = (short) 0x0403;
		productId = (short) 0x6001;
		manufacturer = "FTDI";
		manufacturerId = "FT";
		description = "USB HS Serial Converter";
		// A non-null default means a fresh object writes a serial number pointer. Set this field
		// to null to write none.
		serialNumber = "FT000001";
		maxPower = 0;
		pnp = false;
		selfPowered = false;
		remoteWakeup = false;
		rev4 = false;
		isoIn = false;
		isoOut = false;
		pullDownEnable = false;
		serNumEnable = false;
		usbVersionEnable = false;
		// This is BCD, so 0x0200 reads as version 2.00.
		usbVersion = 0x0200;
		rev5 = false;
		isoInA = false;
		isoInB = false;
		isoOutA = false;
		isoOutB = false;
		pullDownEnable5 = false;
		serNumEnable5 = false;
		usbVersionEnable5 = false;
		usbVersion5 = 0x0200;
		aIsHighCurrent = false;
		bIsHighCurrent = false;
		ifAIsFifo = false;
		ifAIsFifoTar = false;
		ifAIsFastSer = false;
		aIsVcp = false;
		ifBIsFifo = false;
		ifBIsFifoTar = false;
		ifBIsFastSer = false;
		bIsVcp = false;
		useExtOsc = 0;
		highDriveIOs = 0;
		endpointSize = 0;
		pullDownEnableR = false;
		serNumEnableR = false;
		invertTxd = false;
		invertRxd = false;
		invertRts = false;
		invertCts = false;
		invertDtr = false;
		invertDsr = false;
		invertDcd = false;
		invertRi = false;
		cbus0 = 0;
		cbus1 = 0;
		cbus2 = 0;
		cbus3 = 0;
		cbus4 = 0;
		rIsVcp = false;
	}

	/**
	 * The fixed fields end before offset 100, where the first string slot begins. OFS_Manufacturer
	 * and this length must stay equal.
	 */
	private static final int LENGTH_BaseStructure = 100;
	private static final int OFS_Manufacturer = 100;
	private static final int LENGTH_Manufacturer = 32;

	private static final int OFS_ManufacturerId = OFS_Manufacturer
			+ LENGTH_Manufacturer;
	private static final int LENGTH_ManufacturerId = 16;

	private static final int OFS_Description = OFS_ManufacturerId
			+ LENGTH_ManufacturerId;
	private static final int LENGTH_Description = 64;

	private static final int OFS_SerialNumber = OFS_Description
			+ LENGTH_Description;
	private static final int LENGTH_SerialNumber = 16;
	/**
	 * The slots are laid out as 100 + 32 = 132, then 132 + 16 = 148, then 148 + 64 = 212, so
	 * OFS_END = 212 + 16 = 228. Changing any slot length shifts every later offset and the total
	 * size.
	 */
	private static final int OFS_END = OFS_SerialNumber + LENGTH_SerialNumber;

	/**
	 * Gives the number of bytes a P_Byte buffer needs before it is passed to writeToBuffer or
	 * readFromBuffer, which is 228 with the current slot lengths.
	 */
	public static int getStructureSize(){
		return OFS_END;
	}
	
	
	/**
	 * Fills a native program-data structure in place. The base structure takes the first 100
	 * bytes, and the four strings follow it in fixed slots. Each string field holds the absolute
	 * address of its slot, so the buffer has to stay at the address returned by
	 * getStructurePointer for as long as the native side reads it.
	 */
	public void writeToBuffer(P_Byte buffer) throws WinException {
		// TODO: check forced values
		// 0x00	Signature1	0x00000000	0	Always 0x00000000
		// 0x04	Signature2	0xffffffff	0	Always 0xffffffff
		// 0x08	Version	0x00000002	2	0 for FT232B and FT245B devices
		//			1 for FT2232C and FT4232L devices
		//			2 for FT232R devices
		buffer.setIntegerAt(0, 0x00000000);
		buffer.setIntegerAt(4, 0xFFFFFFFF);
		// The version value comes from this object unchanged, so it has to be one of the VERSION_
		// constants for the native side to know which extension blocks apply.
		buffer.setIntegerAt(8, this.version );
		// Short fields are written as 16-bit words. A value such as 0x0403 fits without sign
		// issues because only the low 16 bits are used.
		buffer.setWordAt(12, this.vendorId);
		buffer.setWordAt(14, this.productId);
		// DWords are "unsigned int", Words are "unsigned short"
		// 0x0c	VendorId	0x0403	Y	Vendor ID
		// 0x0e	ProductId	0x6001	Y	Product ID
		//
		// native address of the structure; the string pointers refer into it
		int bufferAdr = buffer.getStructurePointer();
		// 0x10	Manufacturer	0x0000000000000020	Y	Pointer to string

		buffer.setIntegerAt(16, bufferAdr + OFS_Manufacturer);	

		// The literal 100 is the same offset as OFS_Manufacturer and must move with it.
		buffer.setStringAt(100, this.manufacturer);
		// 0x14	ManufacturerId		Y	Pointer to string
		buffer.setIntegerAt(20, bufferAdr+OFS_ManufacturerId );
		buffer.setStringAt(OFS_ManufacturerId, this.manufacturerId);
		// 0x18	Description	0x0000000000000040	Y	Pointer to string
		buffer.setIntegerAt(24, bufferAdr + OFS_Description);
		buffer.setStringAt(OFS_Description, this.description);
		// 0x1c	SerialNumber	0x0000000000000060	Y	Pointer to string
		if(this.serialNumber == null)
		{
			// Filled = OFS_SerialNumber 
			// non-filled = 0
			buffer.setIntegerAt(28, 0x0);
			// A null serial number is written as a zero pointer at offset 28 and an emptied slot.
			// readFromBuffer relies on the zero pointer, not the slot text, to restore null.
			buffer.setStringAt(OFS_SerialNumber, "");
		}
		else
		{
			// A non-null serial number gets a real pointer, so readFromBuffer returns the slot
			// text even when it is an empty string.
			buffer.setIntegerAt(28, bufferAdr + OFS_SerialNumber);
			buffer.setStringAt(OFS_SerialNumber, this.serialNumber);
		}
		// 0x20	MaxPower	0x0000	Y	Unused for FT232B or FT245B type devices
		buffer.setWordAt(32, this.maxPower);
		// 0x22	PnP	0x0001	Y	Unused for FT232B or FT245B type devices
		buffer.setBooleanWordAt(34, this.pnp);
		// 0x24	SelfPowered	0x0000	Y	Unused for FT232B or FT245B type devices
		buffer.setBooleanWordAt(36, this.selfPowered);
		// 0x26	RemoteWakeup	0x0000	Y	Unused for FT232B or FT245B type devices
		buffer.setBooleanWordAt(38, this.remoteWakeup);
		// 0x28	Rev4 Extensions	0x00	N	Fill in the following structure elements if
		//				Rev4 = 1
		buffer.setBooleanByteAt(40, this.rev4);
		// 0x28	Rev4	0x01	Y	Non-zero if using Rev 4 chip, else 0x00
		buffer.setBooleanByteAt(41, this.isoIn);
		// 0x29	IsoIn	0x00	Y	Non-zero if in endpoint is isochronous
		buffer.setBooleanByteAt(42, this.isoOut);
		// 0x2a	IsoOut	0x00	Y	Non-zero if out endpoint is isochronous
		buffer.setBooleanByteAt(43, this.pullDownEnable);
		// 0x2b	PullDownEnable	0x00	Y	Non-zero if pull down enabled
		buffer.setBooleanByteAt(44, this.serNumEnable);
		// 0x2c	SerNumEnable	0x01	Y	Non-zero if serial number to be used
		buffer.setBooleanByteAt(45, this.usbVersionEnable);
		// 0x2d	USBVersionEnable	0x00	Y	Non-zero if chip uses USBVersion
		buffer.setWordAt(46, this.usbVersion);
		// 0x2e	USBVersion	0x0200	Y	BCD (0x0200 => USB2)
		//
		//			Rev 5 (FT2232C) Extensions	0x0	Y	Fill in the following structure elements if
		//				Rev5 = 1
		buffer.setBooleanByteAt(48, this.rev5);
		// 0x30	Rev5	0x01	Y	Non-zero if using Rev 5 chip, else 0x00
		buffer.setBooleanByteAt(49, this.isoInA);
		// 0x31	IsoInA	0x00	Y	Non-zero if in endpoint is isochronous
		buffer.setBooleanByteAt(50, this.isoInB);
		// 0x32	IsoInB	0x00	Y	Non-zero if in endpoint is isochronous
		buffer.setBooleanByteAt(51, this.isoOutA);
		// 0x33	IsoOutA	0x00	Y	Non-zero if out endpoint is isochronous
		buffer.setBooleanByteAt(52, this.isoOutB);
		// 0x34	IsoOutB	0x00	Y	Non-zero if out endpoint is isochronous
		buffer.setBooleanByteAt(53, this.pullDownEnable5);
		// 0x35	PullDownEnable5	0x01	Y	Non-zero if pull down enabled
		buffer.setBooleanByteAt(54, this.serNumEnable5);
		// 0x36	SerNumEnable5	0x00	Y	Non-zero if serial number to be used
		buffer.setBooleanByteAt(55, this.usbVersionEnable5);
		// 0x37	USBVersionEnable5	0x00	Y	Non-zero if chip uses USBVersion
		buffer.setWordAt(56, this.usbVersion5);
		// 0x38	USBVersion5	0x0200	Y	BCD (0x0200 => USB2)
		//
		//			Rev 5 (FT2232C) Extensions	0x0	Y	Fill in the following structure elements if
		//				Rev5 = 1
		buffer.setBooleanByteAt(58, this.aIsHighCurrent);
		// 0x3a	AIsHighCurrent	0x00	Y	Non-zero if interface is high current
		buffer.setBooleanByteAt(59, this.bIsHighCurrent);
		// 0x3b	BIsHighCurrent	0x00	Y	Non-zero if interface is high current
		buffer.setBooleanByteAt(60, this.ifAIsFifo);
		// 0x3c	IFAIsFifo	0x00	Y	Non-zero if interface is 245 FIFO
		buffer.setBooleanByteAt(61, this.ifAIsFifoTar);
		// 0x3d	IFAIsFifoTar	0x00	Y	Non-zero if interface is 245 FIFO CPU target
		buffer.setBooleanByteAt(62, this.ifAIsFastSer);
		// 0x3e	IFAIsFastSer	0x00	Y	Non-zero if interface is Fast serial
		buffer.setBooleanByteAt(63, this.aIsVcp);
		// 0x3f	AIsVCP	0x01	Y	Non-zero if interface is to use VCP drivers
		buffer.setBooleanByteAt(64, this.ifBIsFifo);
		// 0x40	IFBIsFifo	0x00	Y	Non-zero if interface is 245 FIFO
		buffer.setBooleanByteAt(65, this.ifBIsFifoTar);
		// 0x41	IFBIsFifoTar	0x00	Y	Non-zero if interface is 245 FIFO CPU target
		buffer.setBooleanByteAt(66, this.ifBIsFastSer);
		// 0x42	IFBIsFastSer	0x00	Y	Non-zero if interface is Fast serial
		buffer.setBooleanByteAt(67, this.bIsVcp);
		// 0x43	BIsVCP	0x01	Y	Non-zero if interface is to use VCP drivers
		//
		//
		//
		//			FT-R Extensions	0x0	Y	Fill in the following structure elements if
		//				Rev5 = 2
		buffer.setElement(68, this.useExtOsc);
		// 0x44	UseExtOsc	0x00	Y	Non-zero if using external oscillator
		buffer.setElement(69, this.highDriveIOs);
		// 0x45	HighDriveIOs	0x00	Y	Non-zero if using high drive IOs
		buffer.setElement(70, this.endpointSize);
		// 0x46	EndpointSize	0x00	Y	Endpoint size
		buffer.setBooleanByteAt(71, this.pullDownEnableR);
		// 0x47	PullDownEnableR	0x00	Y	Non-zero if pull down enabled
		buffer.setBooleanByteAt(72, this.serNumEnableR);
		// 0x48	SerNumEnableR	0x00	Y	Non-zero if serial number to be used
		buffer.setBooleanByteAt(73, this.invertTxd);
		// 0x49	InvertTXD	0x00	Y	Non-zero if invert TXD
		buffer.setBooleanByteAt(74, this.invertRxd);
		// 0x4a	InvertRXD	0x00	Y	Non-zero if invert RXD
		buffer.setBooleanByteAt(75, this.invertRts);
		// 0x4b	InvertRTS	0x00	Y	Non-zero if invert RTS
		buffer.setBooleanByteAt(76, this.invertCts);
		// 0x4c	InvertCTS	0x00	Y	Non-zero if invert CTS
		buffer.setBooleanByteAt(77, this.invertDtr);
		// 0x4d	InvertDTR	0x00	Y	Non-zero if invert DTR
		buffer.setBooleanByteAt(78, this.invertDsr);
		// 0x4e	InvertDSR	0x00	Y	Non-zero if invert DSR
		buffer.setBooleanByteAt(79, this.invertDcd);
		// 0x4f	InvertDCD	0x00	Y	Non-zero if invert DCD
		buffer.setBooleanByteAt(80, this.invertRi);
		// 0x50	InvertRI	0x00	Y	Non-zero if invert RI
		buffer.setElement(81, this.cbus0);
		// 0x51	Cbus0	0x00	N	Cbus Mux control
		buffer.setElement(82, this.cbus1);
		// 0x52	Cbus1	0x00	N	Cbus Mux control
		buffer.setElement(83, this.cbus2);
		// 0x53	Cbus2	0x00	N	Cbus Mux control
		buffer.setElement(84, this.cbus3);
		// 0x54	Cbus3	0x00	N	Cbus Mux control
		buffer.setElement(85, this.cbus4);
		// 0x55	Cbus4	0x00	N	Cbus Mux control
		buffer.setBooleanByteAt(86, this.rIsVcp);
		// 0x56	RIsVCP	0x01
	}
	/**
	 * Reverses writeToBuffer using the same offsets. The strings are read from the fixed slots
	 * inside this buffer, and the stored pointers are not followed. The signature words at offsets
	 * 0 and 4 are not checked.
	 */
	public void readFromBuffer(P_Byte buffer) throws WinException
	{
		this.version = buffer.getIntegerAt(8);
		this.vendorId = buffer.getWordAt(12);
		this.productId = buffer.getWordAt(14);
		// todo: check offsets
		this.manufacturer = buffer.getStringAt(OFS_Manufacturer);
		this.manufacturerId = buffer.getStringAt(OFS_ManufacturerId);
		this.description = buffer.getStringAt(OFS_Description);
		// Only a zero pointer means there is no serial number. Any other value, even one that does
		// not point into this buffer, makes the code read the slot.
		int serialNumberPtr = buffer.getIntegerAt(28);
		if(serialNumberPtr == 0)
		{
			this.serialNumber = null;
		}
		else
		{
			this.serialNumber = buffer.getStringAt(OFS_SerialNumber);
		}
		this.maxPower = buffer.getWordAt(32);
		this.pnp = buffer.getBooleanWordAt(34);
		this.selfPowered = buffer.getBooleanWordAt(36);
		this.remoteWakeup = buffer.getBooleanWordAt(38);
		this.rev4 = buffer.getBooleanByteAt(40);
		this.isoIn = buffer.getBooleanByteAt(41);
		this.isoOut = buffer.getBooleanByteAt(42);
		this.pullDownEnable = buffer.getBooleanByteAt(43);
		this.serNumEnable = buffer.getBooleanByteAt(44);
		this.usbVersionEnable = buffer.getBooleanByteAt(45);
		this.usbVersion = buffer.getWordAt(46);
		this.rev5 = buffer.getBooleanByteAt(48);
		this.isoInA = buffer.getBooleanByteAt(49);
		this.isoInB = buffer.getBooleanByteAt(50);
		this.isoOutA = buffer.getBooleanByteAt(51);
		this.isoOutB = buffer.getBooleanByteAt(52);
		this.pullDownEnable5 = buffer.getBooleanByteAt(53);
		this.serNumEnable5 = buffer.getBooleanByteAt(54);
		this.usbVersionEnable5 = buffer.getBooleanByteAt(55);
		this.usbVersion5 = buffer.getWordAt(56);
		this.aIsHighCurrent = buffer.getBooleanByteAt(58);
		this.bIsHighCurrent = buffer.getBooleanByteAt(59);
		this.ifAIsFifo = buffer.getBooleanByteAt(60);
		this.ifAIsFifoTar = buffer.getBooleanByteAt(61);
		this.ifAIsFastSer = buffer.getBooleanByteAt(62);
		this.aIsVcp = buffer.getBooleanByteAt(63);
		this.ifBIsFifo = buffer.getBooleanByteAt(64);
		this.ifBIsFifoTar = buffer.getBooleanByteAt(65);
		this.ifBIsFastSer = buffer.getBooleanByteAt(66);
		this.bIsVcp = buffer.getBooleanByteAt(67);
		this.useExtOsc = buffer.getElement(68);
		this.highDriveIOs = buffer.getElement(69);
		this.endpointSize = buffer.getElement(70);
		this.pullDownEnableR = buffer.getBooleanByteAt(71);
		this.serNumEnableR = buffer.getBooleanByteAt(72);
		this.invertTxd = buffer.getBooleanByteAt(73);
		this.invertRxd = buffer.getBooleanByteAt(74);
		this.invertRts = buffer.getBooleanByteAt(75);
		this.invertCts = buffer.getBooleanByteAt(76);
		this.invertDtr = buffer.getBooleanByteAt(77);
		this.invertDsr = buffer.getBooleanByteAt(78);
		this.invertDcd = buffer.getBooleanByteAt(79);
		this.invertRi = buffer.getBooleanByteAt(80);
		this.cbus0 = buffer.getElement(81);
		this.cbus1 = buffer.getElement(82);	
		this.cbus2 = buffer.getElement(83);
		this.cbus3 = buffer.getElement(84);
		this.cbus4 = buffer.getElement(85);
		this.rIsVcp = buffer.getBooleanByteAt(86);
	}
	/**
	 * Prints every field, one per line, between separator lines. Short and byte fields print as
	 * signed decimals, so 0x0403 prints as 1027 and a byte of 0xFF prints as -1. A null serial
	 * number prints as "null".
	 */
	public void logValues(PrintStream out)
	{
		out.println("=======================================");
		out.println("Values of Structure ProgramData:");
		out.println("version:" + this.version);
		out.println("vendorId:" + this.vendorId);
		out.println("productId:" + this.productId);
		out.println("manufacturer:" + this.manufacturer);
		out.println("manufacturerId:" + this.manufacturerId);
		out.println("description:" + this.description);
		out.println("serialNumber:" + this.serialNumber);
		out.println("maxPower:" + this.maxPower);
		out.println("pnp:" + this.pnp);
		out.println("selfPowered:" + this.selfPowered);
		out.println("remoteWakeup:" + this.remoteWakeup);
		out.println("rev4:" + this.rev4);
		out.println("isoIn:" + this.isoIn);
		out.println("isoOut:" + this.isoOut);
		out.println("pullDownEnable:" + this.pullDownEnable);
		out.println("serNumEnable:" + this.serNumEnable);
		out.println("usbVersionEnable:" + this.usbVersionEnable);
		out.println("usbVersion:" + this.usbVersion);
		out.println("rev5:" + this.rev5);
		out.println("isoInA:" + this.isoInA);
		out.println("isoInB:" + this.isoInB);
		out.println("isoOutA:" + this.isoOutA);
		out.println("isoOutB:" + this.isoOutB);
		out.println("pullDownEnable5:" + this.pullDownEnable5);
		out.println("serNumEnable5:" + this.serNumEnable5);
		out.println("usbVersionEnable5:" + this.usbVersionEnable5);
		out.println("usbVersion5:" + this.usbVersion5);
		out.println("aIsHighCurrent:" + this.aIsHighCurrent);
		out.println("bIsHighCurrent:" + this.bIsHighCurrent);
		out.println("ifAIsFifo:" + this.ifAIsFifo);
		out.println("ifAIsFifoTar:" + this.ifAIsFifoTar);
		out.println("ifAIsFastSer:" + this.ifAIsFastSer);
		out.println("aIsVcp:" + this.aIsVcp);
		out.println("ifBIsFifo:" + this.ifBIsFifo);
		out.println("ifBIsFifoTar:" + this.ifBIsFifoTar);
		out.println("ifBIsFastSer:" + this.ifBIsFastSer);
		out.println("bIsVcp:" + this.bIsVcp);
		out.println("useExtOsc:" + this.useExtOsc);
		out.println("highDriveIOs:" + this.highDriveIOs);
		out.println("endpointSize:" + this.endpointSize);
		out.println("pullDownEnableR:" + this.pullDownEnableR);
		out.println("serNumEnableR:" + this.serNumEnableR);
		out.println("invertTxd:" + this.invertTxd);
		out.println("invertRxd:" + this.invertRxd);
		out.println("invertRts:" + this.invertRts);
		out.println("invertCts:" + this.invertCts);
		out.println("invertDtr:" + this.invertDtr);
		out.println("invertDsr:" + this.invertDsr);
		out.println("invertDcd:" + this.invertDcd);
		out.println("invertRi:" + this.invertRi);
		out.println("cbus0:" + this.cbus0);
		out.println("cbus1:" + this.cbus1);	
		out.println("cbus2:" + this.cbus2);
		out.println("cbus3:" + this.cbus3);
		out.println("cbus4:" + this.cbus4);
		out.println("rIsVcp:" + this.rIsVcp);
		out.println("=======================================");
		
	}
}
