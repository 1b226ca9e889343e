/*
 * Drives a serial-attached module through a text command protocol: open takes the driver from the
 * port and opens the line, and that driver stays in a single field used by every later read and
 * write until close. Each command goes out through writeCommand with a carriage return. readResult
 * then collects reply lines until an OK or ERROR line arrives. runCommand and the one-line,
 * boolean, integer and string helpers built on it strip that status line and check the shape of
 * the reply. The typed write methods build command strings with convInt, convBool and convString,
 * and the read methods turn replies back into values, enum items or parsed structs. Errors surface
 * as exceptions with numeric codes: 1 for rejected arguments, 2 for unconvertible values, 3 for
 * unexpected reply structure, 4 for an ERROR reply and 5 for a reply timeout.
 */
package wow.connect_blue;

import java.io.IOException;
import java.util.Vector;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialPortInfo;
import wow.connect_blue.structs.AtAnswerParser;
import wow.connect_blue.structs.AtAnswerParserException;
import wow.connect_blue.structs.AuthenticationMode;
import wow.connect_blue.structs.BaudRate;
import wow.connect_blue.structs.ConnectionSchema;
import wow.connect_blue.structs.DHCPMode;
import wow.connect_blue.structs.DNSSettings;
import wow.connect_blue.structs.DSRControl;
import wow.connect_blue.structs.DSRDTRControlStatus;
import wow.connect_blue.structs.DTRControl;
import wow.connect_blue.structs.DataBits;
import wow.connect_blue.structs.DataRate;
import wow.connect_blue.structs.DataRateInfo;
import wow.connect_blue.structs.DeviceTypeInformation;
import wow.connect_blue.structs.EncryptionMode;
import wow.connect_blue.structs.EscapeSequenceTimings;
import wow.connect_blue.structs.FlowControl;
import wow.connect_blue.structs.IOPin;
import wow.connect_blue.structs.IOPinConfiguration;
import wow.connect_blue.structs.IPSettings;
import wow.connect_blue.structs.LocalVersionInfo;
import wow.connect_blue.structs.NetworkDescription;
import wow.connect_blue.structs.OperationalMode;
import wow.connect_blue.structs.Parity;
import wow.connect_blue.structs.PeerData;
import wow.connect_blue.structs.PowerMode;
import wow.connect_blue.structs.RS232Settings;
import wow.connect_blue.structs.RegulatoryDomain;
import wow.connect_blue.structs.SerialInterfaceType;
import wow.connect_blue.structs.StopBits;
import wow.connect_blue.structs.TCPListenerStatus;
import wow.connect_blue.structs.UDPReceiverStatus;
import wow.connect_blue.structs.WatchdogSettings;

/**
 * Class ConnectBlueHardware
 *
 * This is the low level interface to ConnecBlue hardware devices. It manages the low level communication
 * with a ConnectBlue device and implements the "AT" command set.
 */
public class ConnectBlueHardware {

	/**
	 * reference to to hardware communication driver
	 */
	private SerialCommunicationDriver driver = null;

	/**
	 * open a serial connection to the hardware device
	 * @param port port information object
	 * @param parity parity setting of the connection
	 * @param databits data bits setting of the connection
	 * @param stopbits stop bits setting of the connection
	 * @param flowcontrol flow control setting of the connection
	 * @throws ConnectBlueCommunicationException if the port could not be opened
	 *
	 */
	public void open(SerialPortInfo port, int parity,
			int databits, int stopbits, int flowcontrol) throws ConnectBlueException, ConnectBlueCommunicationException {
		// The driver reference is stored for all later calls, so open must run before any other
		// method here that reads or writes.
		driver = port.getDriver();
		try {
			driver.openComPort(port, parity, databits, stopbits, flowcontrol, 2000);
		} catch(IOException ioex) {
			// The IOException is wrapped so callers only ever deal with this package's
			// communication exception type.
			throw new ConnectBlueCommunicationException(ioex);
		}
	}

	/**
	 * close the serial connection to the hardware device
	 * @throws ConnectBlueCommunicationException if the port could not be closed
	 */
	public void close() throws ConnectBlueException, ConnectBlueCommunicationException {
		try {
			// Uses the driver stored by open; before open has run the field still holds null.
			driver.closeComPort();
		} catch(IOException ioex) {
			throw new ConnectBlueCommunicationException(ioex);
		}
	}

	/**
	 * Callers get the same driver this class reads from, so any bytes they consume are no longer
	 * seen by readResult or readString.
	 */
	public SerialCommunicationDriver getDriver() {
		return driver;
	}

	/**
	 * read a line from the serial connection
	 * @param terminating_char terminator character, which ends the line, this character
	 * will not be included in the result string
	 * @param timeout timeout for each character waiting for the character to arrive
	 * @return A string containing the characters read (not including the terminating character).
	 */
	public String readString(char terminating_char, int timeout) throws ConnectBlueException, ConnectBlueCommunicationException {
		try {
			// Each value from the driver is cast to a char one to one, and the string has no
			// length limit. The loop ends only on the terminator or on an IOException, which is
			// rethrown as a communication exception.
			StringBuilder sb = new StringBuilder();
			while(true) {
				int i = driver.read(timeout);
				char c = (char)i;
				// The terminator is dropped, not appended; for example, reading "abc\n" with '\n'
				// as terminator returns "abc".
				if(c == terminating_char) {
					break;
				}
				sb.append(c);
			}
			return sb.toString();
		} catch(IOException ioex) {
			throw new ConnectBlueCommunicationException(ioex, "IOException occured in Weasy mode");
		}
	}

	/**
	 * put the hardware into local 'AT'-command mode
	 * @throws ConnectBlueCommunicationException if the communication fails
	 */
	public void enterAtMode() throws ConnectBlueException, ConnectBlueCommunicationException {
		try {
			// The 1200 ms and 2000 ms Thread.sleep pauses bracket the '///' string with quiet time
			// on the line before and after it.
			Thread.sleep(1200);
			// The escape string is written raw rather than through writeCommand, so no carriage
			// return follows it.
			driver.write(getBytes("///"), 1000);
			Thread.sleep(2000);
			// An empty command puts a lone carriage return on the line, which gives readResult a
			// reply to collect.
			writeCommand("");
			// With false, a 2 s silence ends the read normally instead of throwing, and "///" as
			// the echo argument drops a first line that only repeats the escape string; whatever
			// remains is just printed to standard output.
			Vector<String> answer = readResult("///", false);
			for(String line : answer) {
				System.out.println("ignored result:" + line);
			}
		} catch(IOException ioex) {
			throw new ConnectBlueCommunicationException(ioex);
		} catch(InterruptedException iex) {
		}
	}

	/**
	 * reset the hardware device by writing watchdog settings with the reset flag set
	 * @throws ConnectBlueCommunicationException if the communication fails
	 */
	public void resetDevice() throws ConnectBlueException, ConnectBlueCommunicationException {
		// This sends "AT*AMWS=0,0,0,0,1,1"; because reset is 1, writeWatchdogSettings only writes
		// the line and never waits for a reply.
		writeWatchdogSettings(0, 0, 0, 0, 1, true);
	}

	/**
	 * write a command into the serial connection
	 * @param command AT command ready to be sent
	 * @throws ConnectBlueCommunicationException if the communication fails
	 */
	public void writeCommand(String command) throws ConnectBlueException, ConnectBlueCommunicationException {
		// Every command ends with a carriage return; for example, "ATE?" goes out as "ATE?\r".
		command = command + '\r';
		byte[] raw_data = getBytes(command);
		try {
			driver.write(raw_data, 2000);
		} catch(IOException ioex) {
			throw new ConnectBlueCommunicationException(ioex);
		}
	}

	/**
	 * 
	 * @param s A string
	 * @return the chars of the string as byte array
	 */
	private byte [] getBytes(String s) {
		// Each char is cast to a byte, keeping only its low eight bits, so chars 0..255 map one to
		// one. convString rejects text chars outside 32..255 before they get here.
		char [] cc = s.toCharArray();
		int count = cc.length;
		byte [] result = new byte[count];
		for(int i = 0; i < count; i++) {
			result[i] = (byte)cc[i];
		}
		return result;
	}
	
	/**
	 * read result lines from the serial connection until a line with the
	 * 'OK' or 'ERROR' string is reached
	 * @param command command string sent, if the first line of the answer
	 * is exactly equal to the sent command (an echo), this line is skipped
	 * @param timeout_exception indicates if a timeout while waiting for the
	 * response should cause a ConnectBlueCommunicationException, if this parameter is false
	 * and a timeout occurs (within 2 seconds) then the read operation is stopped
	 * and the accumulated answer is returned normally.
	 * @return The read lines as a vector of strings, the 'OK'-line is included but
	 * if an equal echo line is encountered, then this line is not listed.
	 * @throws ConnectBlueException An error in the ConnectBlue software occured.
	 * @throws ConnectBlueCommunicationException An error in the communication with the
	 * ConnectBlue hardware occured.
	 */
	public Vector<String> readResult(String command, boolean timeout_exception) throws ConnectBlueException, ConnectBlueCommunicationException {
		try {
			// The result gathers the completed lines; sb holds the line currently being received.
			Vector<String> result = new Vector<String>();
			StringBuilder sb = new StringBuilder();
			while(true) {
				// Each character is waited for up to 2 s. With timeout_exception true, a silence
				// throws code 5. Otherwise any partial line without a line break is kept, and the
				// lines gathered so far are returned.
				if(!driver.available(2000)) {
					if(timeout_exception) {
						throw new ConnectBlueCommunicationException(5, "Timeout waiting for answer");
					} else {
						if(sb.length() > 0) {
							String s = sb.toString();
							result.add(s);							
						}
						break;
					}
				}
				// available has already reported data, so read is called with a zero timeout.
				int i = driver.read(0);
				char c = (char)i;
				switch(c) {
				default:
					sb.append(c);
					break;
				// Both CR and LF end a line, and an empty buffer is skipped, so a "\r\n" pair
				// yields one line and no empty extra one.
				case '\r':
				case '\n':
					if(sb.length() > 0) {
						String s = sb.toString();
						sb.setLength(0);
						
						// Only the very first line can be dropped as an echo. For example, after
						// sending "ATE?", the input "ATE?\r1\r\nOK\r\n" yields ["1","OK"], while a
						// later line equal to the command would be kept.
						if((result.size() != 0) || (!s.equals(command))) {
							result.add(s);
						}
						
						// OK and ERROR end the read at once, and both are kept in the result so
						// the caller can tell them apart; bytes after them stay in the driver for
						// the next read.
						if("OK".equals(s)) {
							return result;
						} else if("ERROR".equals(s)) {
							return result;
						}
					}
					break;
				}
			}
			// Reached only through the timeout break, that is, when timeout_exception is false.
			return result;
		} catch(IOException ioex) {
			throw new ConnectBlueCommunicationException(ioex);
		}
	}

	/**
	 * send a command to the hardware device and read the answer lines
	 * @param command The complete AT command to be executed
	 * @return the answer lines including the final 'OK' or 'ERROR' line
	 */
	public Vector<String> runRawCommand(String command) throws ConnectBlueException, ConnectBlueCommunicationException {
		// The same string, without its carriage return, is passed to readResult as the echo to
		// skip, so a device with echo on adds no extra line.
		writeCommand(command);
		// With true, readResult returns only after an OK or ERROR line, or throws code 5 on a 2 s
		// silence.
		return readResult(command, true);
	}

	/**
	 * run an AT command on the hardware device, wait for and access the answer
	 * @param command command part of an AT command
	 * @return result of the command execution
	 * @throws ConnectBlueException Exception caused by a problem in the ConnectBlue
	 * software package
	 * @throws ConnectBlueCommunicationException Exception caused by a problem in the
	 * hardware communication
	 */
	public Vector<String> runCommand(String command) throws ConnectBlueException, ConnectBlueCommunicationException {
		Vector<String> answer = runRawCommand(command);
		// The last line is the status read by readResult. ERROR becomes code 4; otherwise that
		// line is dropped, so for example ["1","OK"] becomes ["1"].
		String lastAnswer = answer.get(answer.size() - 1);
		if("ERROR".equals(lastAnswer)) {
			throw new ConnectBlueException(4, "The answer is ERROR!");
		}
		Vector<String> result = new Vector<String>();
		for(int i = 0; i < answer.size() - 1; i++) {
			result.add(answer.get(i));
		}
		return result;
	}

	/**
	 * Exactly one payload line is required. For example, "AT*AGCH?" answered by "*AGCH:6" and "OK"
	 * returns "*AGCH:6", while zero or several lines give code 3.
	 */
	public String runOneLineAnswerCommand(String command) throws ConnectBlueException, ConnectBlueCommunicationException {
		Vector<String> answer = runCommand(command);
		if(answer.size() != 1) {
			throw new ConnectBlueException(3, "The answer has an invalid number of lines");
		}
		return answer.get(0);
	}

	/**
	 * For commands that reply with the status line alone; any payload line makes the call fail
	 * with code 3, even when the device ended with OK.
	 */
	public void runSimpleCommand(String command) throws ConnectBlueException, ConnectBlueCommunicationException {
		Vector<String> answer = runCommand(command);
		if(answer.size() != 0) {
			throw new ConnectBlueException(3, "The answer has an invalid number of lines");
		}
	}

	/**
	 * The whole line must be exactly "1" or "0", so this form suits replies without a prefix, such
	 * as the one to "ATE?".
	 */
	public boolean runBooleanRequestCommand(String command) throws ConnectBlueException, ConnectBlueCommunicationException {
		String answer = runOneLineAnswerCommand(command);
		return valBool(answer);
	}

	/**
	 * The prefix is checked and cut off before conversion. For example, "*ACCB:1" with prefix
	 * "*ACCB:" gives true, and a line with any other start gives code 3.
	 */
	public boolean runBooleanRequestCommand(String command, String prefix) throws ConnectBlueException, ConnectBlueCommunicationException {
		String answer = runOneLineAnswerCommand(command);
		if(!answer.startsWith(prefix)) {
			throw new ConnectBlueException(3,
					"The answer line does not start with " + prefix);
		}
		return valBool(answer.substring(prefix.length()));
	}

	/**
	 * The whole line goes to Integer.parseInt, so any prefix or surrounding space makes valInt
	 * fail with code 2.
	 */
	public int runIntegerRequestCommand(String command) throws ConnectBlueException, ConnectBlueCommunicationException {
		String answer = runOneLineAnswerCommand(command);
		return valInt(answer);
	}

	/**
	 * Same prefix handling as the boolean form; for example, "*AGRSS:70" with prefix "*AGRSS:"
	 * yields 70.
	 */
	public int runIntegerRequestCommand(String command, String prefix) throws ConnectBlueException, ConnectBlueCommunicationException {
		String answer = runOneLineAnswerCommand(command);
		if(!answer.startsWith(prefix)) {
			throw new ConnectBlueException(3,
					"The answer line does not start with " + prefix);
		}
		return valInt(answer.substring(prefix.length()));
	}

	/**
	 * Each backslash in the raw reply is first rewritten into the same "\5C" form convString uses
	 * for outgoing text. After the prefix, the value is read either between double quotes or up to
	 * a comma. Leftover characters and any other parser error are reported as code 3.
	 */
	public String runStringRequestCommand(String command, String prefix, boolean enclosed) throws ConnectBlueException, ConnectBlueCommunicationException {
		String answer = runOneLineAnswerCommand(command);
		answer = answer.replace("\\", "\\5C");
		AtAnswerParser parser = new AtAnswerParser(answer);
		try {
			parser.consumeValue(prefix);
			String result;
			if(enclosed) {
				result = parser.readStringEnclosed('"');
			} else {
				result = parser.readString(',');
			}
			if(parser.charAvaliable()) {
				throw new AtAnswerParserException("Additional unexpected characters in answer!");
			}
			return result;
		} catch(AtAnswerParserException ex) {
			throw new ConnectBlueException(3,
					"Parser Error while interpreting answer: " + ex.getLocalizedMessage());
		}
	}
		
	/**
	 * Succeeds only when the device answers with the bare OK line, which makes it a cheap link
	 * check after open or enterAtMode.
	 */
	public void attentionCommand() throws ConnectBlueException {
		runSimpleCommand("AT");
	}
	
	/**
	 * Every payload line becomes one array entry, unchanged; the status line is not included.
	 */
	public String [] listAvailableCommands() throws ConnectBlueException {
		Vector<String> answer = runCommand("AT*");
		return answer.toArray(new String[0]);
	}

	public void restoreToFactorySettings() throws ConnectBlueException {
		runSimpleCommand("AT&F");
	}

	public void restoreStaticDefaultSettings() throws ConnectBlueException {
		runSimpleCommand("AT&F1");
	}
	
	/**
	 * convBool turns the flag into the digit, giving "ATE1" or "ATE0".
	 */
	public void setEcho(boolean on) throws ConnectBlueException {
		runSimpleCommand("ATE" + convBool(on));
	}
	
	/**
	 * The reply carries no prefix, so the prefix-less boolean helper is used.
	 */
	public boolean getEcho() throws ConnectBlueException {
		return runBooleanRequestCommand("ATE?");
	}
	
	/**
	 * The flag is inverted before sending, so on=true sends "ATQ0"; readResultCodesStatus inverts
	 * the reply the same way, keeping the two symmetric.
	 */
	public void writeResultCodesStatus(boolean on) throws ConnectBlueException {
		runSimpleCommand("ATQ" + convBool(!on));
	}
	
	public boolean readResultCodesStatus() throws ConnectBlueException {
		return !runBooleanRequestCommand("ATQ?");
	}

	/**
	 * Only codes above 255 are rejected, since a char cannot be negative. For example, '+' is sent
	 * as "ATS2=43".
	 */
	public void writeEscapeCharacter(char c) throws ConnectBlueException {
		int i = (int)c;
		if(i > 255) {
			throw new ConnectBlueException(1, "Invalid escape character, 0..255 allowed");
		}
		runSimpleCommand("ATS2=" + convInt(i));
	}

	/**
	 * The decimal reply is cast back to a char; for example, 43 becomes '+'.
	 */
	public char readEscapeCharacter() throws ConnectBlueException {
		int char_code = runIntegerRequestCommand("ATS2?");
		return (char)char_code;
	}
	
	/**
	 * Same pattern as the escape character but limited to 0..127 and register S3; for example,
	 * '\r' is sent as "ATS3=13".
	 */
	public void writeLineTerminationCharacter(char c) throws ConnectBlueException {
		int i = (int)c;
		if(i > 127) {
			throw new ConnectBlueException(1, "Invalid line termination character, 0..127 allowed");
		}
		runSimpleCommand("ATS3=" + convInt(i));
	}

	public char readLineTerminationCharacter() throws ConnectBlueException {
		int char_code = runIntegerRequestCommand("ATS3?");
		return (char)char_code;
	}
	
	/**
	 * Register S4 with the same 0..127 check; a char above 127 gives code 1 and nothing is sent.
	 */
	public void writeResponseFormattingCharacter(char c) throws ConnectBlueException {
		int i = (int)c;
		if(i > 127) {
			throw new ConnectBlueException(1, "Invalid response formatting character, 0..127 allowed");
		}
		runSimpleCommand("ATS4=" + convInt(i));
	}

	public char readResponseFormattingCharacter() throws ConnectBlueException {
		int char_code = runIntegerRequestCommand("ATS4?");
		return (char)char_code;
	}
	
	/**
	 * Register S5 with the same 0..127 check and decimal encoding.
	 */
	public void writeBackspaceCharacter(char c) throws ConnectBlueException {
		int i = (int)c;
		if(i > 127) {
			throw new ConnectBlueException(1, "Invalid backspace character, 0..127 allowed");
		}
		runSimpleCommand("ATS5=" + convInt(i));
	}

	public char readBackspaceCharacter() throws ConnectBlueException {
		int char_code = runIntegerRequestCommand("ATS5?");
		return (char)char_code;
	}
	
	/**
	 * Raw access to any S register by number, with no range check on either argument; for example,
	 * (12, 50) sends "ATS12=50".
	 */
	public void writeGeneralSettingsRegister(int register, int value) throws ConnectBlueException {
		runSimpleCommand("ATS" + convInt(register) + "=" + convInt(value));
	}

	public int readGeneralSettingsRegister(int register) throws ConnectBlueException {
		return runIntegerRequestCommand("ATS" + convInt(register) + "?");
	}
	
	/**
	 * Null is rejected with code 1 before anything is sent; otherwise the mode's numeric id is
	 * followed by the store flag as 1 or 0.
	 */
	public void writeAuthenticationMode(AuthenticationMode mode, boolean store)
	throws ConnectBlueException {
		if(mode == null) {
			throw new ConnectBlueException(1, "Authentication mode is null");
		}
		runSimpleCommand("AT*AGAM=" + convInt(mode.getId()) + "," + convBool(store));
	}
	
	/**
	 * The numeric reply is mapped back through getItemForId, and an id with no matching item gives
	 * code 3. The encryption, operational, DHCP, serial interface, power and regulatory readers
	 * below follow the same pattern.
	 */
	public AuthenticationMode readAuthenticationMode() throws ConnectBlueException {
		int value = runIntegerRequestCommand("AT*AGAM?", "*AGAM:");
		AuthenticationMode result = AuthenticationMode.getItemForId(value);
		if(result == null) {
			throw new ConnectBlueException(3,
					"Invalid value for authentication mode in answer: " + value);
		}
		return result;
	}
	
	public void writeEncryptionMode(EncryptionMode mode, boolean store)
	throws ConnectBlueException {
		if(mode == null) {
			throw new ConnectBlueException(1, "Encryption mode is null");
		}
		runSimpleCommand("AT*AGEM=" + convInt(mode.getId()) + "," + convBool(store));
	}
	
	public EncryptionMode readEncryptionMode() throws ConnectBlueException {
		int value = runIntegerRequestCommand("AT*AGEM?", "*AGEM:");
		EncryptionMode result = EncryptionMode.getItemForId(value);
		if(result == null) {
			throw new ConnectBlueException(3,
					"Invalid value for encryption mode in answer: " + value);
		}
		return result;
	}
	
	public void writeOperationalMode(OperationalMode mode, boolean store)
	throws ConnectBlueException {
		if(mode == null) {
			throw new ConnectBlueException(1, "Operational mode is null");
		}
		runSimpleCommand("AT*AGOM=" + convInt(mode.getId()) + "," + convBool(store));
	}
	
	public OperationalMode readOperationalMode() throws ConnectBlueException {
		int value = runIntegerRequestCommand("AT*AGOM?", "*AGOM:");
		OperationalMode result = OperationalMode.getItemForId(value);
		if(result == null) {
			throw new ConnectBlueException(3,
					"Invalid value for operational mode in answer: " + value);
		}
		return result;
	}

	/**
	 * The index must be 1..4. With isHex false the key is quoted, and with isHex true it is sent
	 * bare; for example, (2, "ABCD", true, false) gives "AT*AGFPWI=2,ABCD,0".
	 */
	public void writeEncryptionKey(int key_index, String key, boolean isHex, boolean store)
	throws ConnectBlueException {
		if((key_index < 1) || (key_index > 4)) {
			throw new ConnectBlueException(1, "Key index is out of range, allowed 1..4");
		}
		runSimpleCommand("AT*AGFPWI=" + convInt(key_index) + "," + convString(key, !isHex) + "," + convBool(store));
	}
	
	public void writeActiveEncryptionKey(int key_index, boolean store)
	throws ConnectBlueException {
		if((key_index < 1) || (key_index > 4)) {
			throw new ConnectBlueException(1, "Key index is out of range, allowed 1..4");
		}
		runSimpleCommand("AT*AGAFP=" + convInt(key_index) + "," + convBool(store));
	}
	
	/**
	 * The prefix check is done by hand here; 7 is the length of "*AGAFP:", so "*AGAFP:3" yields 3.
	 */
	public int readActiveEncryptionKey() throws ConnectBlueException {
		String answer = runOneLineAnswerCommand("AT*AGAFP?");
		if(!answer.startsWith("*AGAFP:")) {
			throw new ConnectBlueException(3,
					"The answer line does not start with *AGAFP:");
		}
		return valInt(answer.substring(7));
	}
	
	public void writeUserName(String user_name, boolean store)
	throws ConnectBlueException {
		// convString quotes and escapes the name, and a null name becomes an empty field, giving
		// "AT*AGUN=,1" when store is true.
		runSimpleCommand("AT*AGUN=" + convString(user_name, true) + "," + convBool(store));
	}
	
	/**
	 * The reply after "*AGUN:" must be a single quoted string with nothing after it.
	 */
	public String readUserName() throws ConnectBlueException {
		return runStringRequestCommand("AT*AGUN?", "*AGUN:", true);
	}
	
	public void writeDomainName(String domain_name, boolean store)
	throws ConnectBlueException {
		runSimpleCommand("AT*AGDN=" + convString(domain_name, true) + "," + convBool(store));
	}
	
	public String readDomainName() throws ConnectBlueException {
		return runStringRequestCommand("AT*AGDN?", "*AGDN:", true);
	}
	
	public void writeSSID(String ssid, boolean store)
	throws ConnectBlueException {
		runSimpleCommand("AT*AGSSID=" + convString(ssid, true) + "," + convBool(store));
	}
	
	public String readSSID() throws ConnectBlueException {
		return runStringRequestCommand("AT*AGSSID?", "*AGSSID:", true);
	}
	
	public int readRSSIValue() throws ConnectBlueException {
		// The reported value is shifted down by 128; for example, a reply of 70 yields -58.
		int value = runIntegerRequestCommand("AT*AGRSS?", "*AGRSS:");
		return value - 128;
	}
	
	public void writeChannelNumber(int ch_no, boolean store)
	throws ConnectBlueException {
		// Validated with zero allowed, so 0..14 and 36..48 pass, while for example 20 or 49 give
		// code 1.
		if(!isValidChannel(ch_no, true)) {
			throw new ConnectBlueException(1, "Invalid channel number");
		}
		runSimpleCommand("AT*AGCH=" + convInt(ch_no) + "," + convBool(store));
	}

	public int readChannelNumber() throws ConnectBlueException {
		return runIntegerRequestCommand("AT*AGCH?", "*AGCH:");
	}
	
	public Vector<NetworkDescription> scanForNetworks() throws ConnectBlueException {
		// Each payload line is parsed into one NetworkDescription; a single bad line fails the
		// whole scan with code 3 and returns no partial list.
		Vector<String> answer = runCommand("AT*AGSCAN?");
		Vector<NetworkDescription> result = new Vector<NetworkDescription>();
		try {
			for(String line : answer) {
				NetworkDescription desc = new NetworkDescription(line);
				result.add(desc);
			}
			return result;
		} catch(AtAnswerParserException ex) {
			throw new ConnectBlueException(3,
					"Parser Error while interpreting answer: " + ex.getLocalizedMessage());
		}
	}
	
	public void writeDataRate(DataRate rate, boolean link_adaption, boolean store)
	throws ConnectBlueException {
		if(rate == null) {
			throw new ConnectBlueException(1, "Data rate is null");
		}
		// The rate's id is followed by the link adaption flag and the store flag; for example,
		// link adaption off with store on ends in ",0,1".
		runSimpleCommand("AT*AGRTE=" + convInt(rate.getId()) + "," + convBool(link_adaption) + "," + convBool(store));
	}
	
	public void writeDataRate(DataRateInfo info, boolean store)
	throws ConnectBlueException {
		writeDataRate(info.data_rate, info.link_adaption, store);
	}

	public DataRateInfo readDataRate() throws ConnectBlueException {
		// The whole reply line, prefix included, goes to the struct constructor, which does the
		// parsing. Its parser exception becomes code 3, as in the other struct readers below.
		String answer = runOneLineAnswerCommand("AT*AGRTE?");
		try {
			return new DataRateInfo(answer);
		} catch(AtAnswerParserException ex) {
			throw new ConnectBlueException(3,
					"Parser Error while interpreting answer: " + ex.getLocalizedMessage());
		}
	}
	
	public void writeChannelList(int [] channels, boolean store) throws ConnectBlueException {
		// Each channel is followed by a comma, and the store flag closes the list; for example,
		// {1,6,11} with store true gives "AT*AGCL=1,6,11,1".
		StringBuilder cmd = new StringBuilder();
		cmd.append("AT*AGCL=");
		for(int ch : channels) {
			cmd.append(convInt(ch));
			cmd.append(',');
		}
		cmd.append(convBool(store));
		runSimpleCommand(cmd.toString());
	}
	
	public int [] readChannelList() throws ConnectBlueException {
		String answer = runOneLineAnswerCommand("AT*AGCL?");
		try {
			Vector<Integer> buffer = new Vector<Integer>();
			AtAnswerParser parser = new AtAnswerParser(answer);
			parser.consumeValue("*AGCL:");
			// Values are read one at a time, each followed by a comma. The loop also stops when
			// the text runs out, so "*AGCL:1,6,11,0" yields {1,6,11}.
			while(parser.charAvaliable()) {
				int value = parser.readInteger(',');
				// a zero value terminates the list
				if(value == 0) {
					if(parser.charAvaliable()) {
						throw new AtAnswerParserException("Additional unexpected characters in answer!");
					}	
					break;
				}
				buffer.add(value);
				parser.consumeChar(',');
			}
			// The values are copied into a primitive array; a list holding only the 0 terminator
			// gives a zero-length array.
			int [] result = new int[buffer.size()];
			for(int i = 0; i < buffer.size(); i++) {
				result[i] = buffer.get(i);
			}
			return result;
		} catch(AtAnswerParserException ex) {
			throw new ConnectBlueException(3,
					"Parser Error while interpreting answer: " + ex.getLocalizedMessage());
		}
	}
	
	public void writeIPSettings(String ip_addr, String netmask, String gw, boolean store)
	throws ConnectBlueException {
		// Address, netmask and gateway are sent unquoted but still pass convString's character
		// check and escaping; a null value leaves its field empty.
		StringBuilder cmd = new StringBuilder();
		cmd.append("AT*ANIP=");
		cmd.append(convString(ip_addr, false));
		cmd.append(',');
		cmd.append(convString(netmask, false));
		cmd.append(',');
		cmd.append(convString(gw, false));
		cmd.append(',');
		cmd.append(convBool(store));
		runSimpleCommand(cmd.toString());
	}
	
	public void writeIPSettings(IPSettings settings, boolean store)
	throws ConnectBlueException {
		writeIPSettings(settings.ip_addr, settings.netmask, settings.gw, store);
	}

	public IPSettings readIPSettings() throws ConnectBlueException {
		String answer = runOneLineAnswerCommand("AT*ANIP?");
		try {
			return new IPSettings(answer);
		} catch(AtAnswerParserException ex) {
			throw new ConnectBlueException(3,
					"Parser Error while interpreting answer: " + ex.getLocalizedMessage());
		}
	}
	
	public void writeDHCPSettings(DHCPMode mode, boolean store)
	throws ConnectBlueException {
		if(mode == null) {
			throw new ConnectBlueException(1, "Mode is null");
		}
		// Null is rejected with code 1 before sending; the mode id is followed by the store flag.
		runSimpleCommand("AT*ANDHCP=" + convInt(mode.getId()) + "," + convBool(store));
	}

	public DHCPMode readDHCPSetttings() throws ConnectBlueException {
		int value = runIntegerRequestCommand("AT*ANDHCP?", "*ANDHCP:");
		DHCPMode result = DHCPMode.getItemForId(value);
		if(result == null) {
			throw new ConnectBlueException(3,
					"Invalid value for dhcp mode in answer: " + value);
		}
		return result;
	}
	
	public void writeHostname(String hostname, boolean store)
	throws ConnectBlueException {
		// The host name is quoted and escaped like the user name and read back the same way by
		// readHostname.
		runSimpleCommand("AT*ANHN=" + convString(hostname, true) + "," + convBool(store));
	}
	
	public String readHostname() throws ConnectBlueException {
		return runStringRequestCommand("AT*ANHN?", "*ANHN:", true);
	}

	public void writeDNSSettings(String dns1, String dns2, boolean store)
	throws ConnectBlueException {
		// Both server fields are sent unquoted, as for the IP settings, and a null server leaves
		// its field empty.
		StringBuilder cmd = new StringBuilder();
		cmd.append("AT*ANDNS=");
		cmd.append(convString(dns1, false));
		cmd.append(',');
		cmd.append(convString(dns2, false));
		cmd.append(',');
		cmd.append(convBool(store));
		runSimpleCommand(cmd.toString());
	}
	
	public void writeDNSSettings(DNSSettings settings, boolean store)
	throws ConnectBlueException {
		writeDNSSettings(settings.dns1, settings.dns2, store);
	}

	public DNSSettings readDNSSettings() throws ConnectBlueException {
		String answer = runOneLineAnswerCommand("AT*ANDNS?");
		try {
			return new DNSSettings(answer);
		} catch(AtAnswerParserException ex) {
			throw new ConnectBlueException(3,
					"Parser Error while interpreting answer: " + ex.getLocalizedMessage());
		}
	}
	
	public void enterDataMode() throws ConnectBlueException {
		// The command must be answered by the bare OK line; any payload line gives code 3.
		runSimpleCommand("AT*ADDM");
	}
	
	public int readMaximumNumberOfRemotePeers() throws ConnectBlueException {
		return runIntegerRequestCommand("AT*ADMRP?", "*ADMRP:");
	}
	
	public void writeNumberOfRemotePeers(int count, boolean store)
	throws ConnectBlueException {
		// The count is sent in decimal followed by the store flag; readMaximumNumberOfRemotePeers
		// reports the device's own limit.
		runSimpleCommand("AT*ADNRP=" + convInt(count) + "," + convBool(store));
	}

	public int readNumberOfRemotePeers() throws ConnectBlueException {
		return runIntegerRequestCommand("AT*ADNRP?", "*ADNRP:");
	}
	
	public PeerData readDefaultPeer(int peer_id) throws ConnectBlueException {
		// The peer id is part of the command itself, for example "AT*ADRDRP=2", not a '?' query,
		// and the one-line reply is parsed by PeerData.
		String answer = runOneLineAnswerCommand("AT*ADRDRP=" + convInt(peer_id));
		try {
			return new PeerData(answer);
		} catch(AtAnswerParserException ex) {
			throw new ConnectBlueException(3,
					"Parser Error while interpreting answer: " + ex.getLocalizedMessage());
		}
	}
	
	public void writeRemotePeerInformation(int peer_id, String address,
			ConnectionSchema conn_scheme, int reserved, String name,
			boolean store) throws ConnectBlueException {
		StringBuilder cmd = new StringBuilder();
		// The address is sent unquoted and the name quoted, both through convString; conn_scheme
		// must not be null, since its id is read directly.
		cmd.append("AT*ADWDRP=");
		cmd.append(convInt(peer_id));
		cmd.append(',');
		cmd.append(convString(address, false));
		cmd.append(',');
		cmd.append(convInt(conn_scheme.getId()));
		cmd.append(',');
		cmd.append("0");
		cmd.append(',');
		cmd.append(convString(name, true));
		cmd.append(',');
		cmd.append(convBool(store));
		runSimpleCommand(cmd.toString());
	}
	
	public void writeRemotePeerInformation(int peer_id, PeerData data, boolean store)
	throws ConnectBlueException {
		writeRemotePeerInformation(peer_id, data.address,
				data.conn_scheme, data.update_on_incoming, data.name, store);
	}

	public String readMACAddress() throws ConnectBlueException {
		return runStringRequestCommand("AT*AILBA?", "*AILBA:", false);
	}

	public LocalVersionInfo readLocalVersionInformation() throws ConnectBlueException {
		String answer = runOneLineAnswerCommand("AT*AILVI?");
		try {
			return new LocalVersionInfo(answer);
		} catch(AtAnswerParserException ex) {
			throw new ConnectBlueException(3,
					"Parser Error while interpreting answer: " + ex.getLocalizedMessage());
		}
	}

	public DeviceTypeInformation readTypeInformation() throws ConnectBlueException {
		String answer = runOneLineAnswerCommand("AT*AILTI?");
		try {
			return new DeviceTypeInformation(answer);
		} catch(AtAnswerParserException ex) {
			throw new ConnectBlueException(3,
					"Parser Error while interpreting answer: " + ex.getLocalizedMessage());
		}
	}

	public void writeRS232Settings(BaudRate baud_rate, DataBits data_bits,
			StopBits stop_bits, Parity parity, FlowControl flow_control,
			int reserved, boolean store) throws ConnectBlueException {
		StringBuilder cmd = new StringBuilder();
		// The enum ids go out in a fixed order: baud rate, data bits, stop bits, parity and flow
		// control. None of them may be null, since getId is called on each.
		cmd.append("AT*AMRS=");
		cmd.append(convInt(baud_rate.getId()));
		cmd.append(',');
		cmd.append(convInt(data_bits.getId()));
		cmd.append(',');
		cmd.append(convInt(stop_bits.getId()));
		cmd.append(',');
		cmd.append(convInt(parity.getId()));
		cmd.append(',');
		cmd.append(convInt(flow_control.getId()));
		cmd.append(',');
		cmd.append(convInt(0));
		cmd.append(',');
		cmd.append(convBool(store));
		runSimpleCommand(cmd.toString());
	}

	public void writeRS232Settings(RS232Settings settings, boolean store)
	throws ConnectBlueException {
		writeRS232Settings(settings.baud_rate, settings.data_bits, settings.stop_bits,
				settings.parity, settings.flow_control, settings.reserved, store);
	}
	
	public RS232Settings readRS232Settings() throws ConnectBlueException {
		String answer = runOneLineAnswerCommand("AT*AMRS?");
		try {
			return new RS232Settings(answer);
		} catch(AtAnswerParserException ex) {
			throw new ConnectBlueException(3,
					"Parser Error while interpreting answer: " + ex.getLocalizedMessage());
		}
	}
	
	public void writeSerialInterfaceType(SerialInterfaceType type, boolean store)
	throws ConnectBlueException {
		// The type must not be null, since its id is read directly.
		runSimpleCommand("AT*AMSIT=" + convInt(type.getId()) + "," + convBool(store));
	}
	
	public SerialInterfaceType readSerialInterfaceType() throws ConnectBlueException {
		int value = runIntegerRequestCommand("AT*AMSIT?", "*AMSIT:");
		SerialInterfaceType result = SerialInterfaceType.getItemForId(value);
		if(result == null) {
			throw new ConnectBlueException(3,
					"Invalid value for serial interface type in answer: " + value);
		}
		return result;
	}

	public void writeEscapeSequenceTimings(int min_time_before, int min_time_after, boolean store)
	throws ConnectBlueException {
		// Both times are sent in decimal exactly as given; no unit conversion happens here.
		runSimpleCommand("AT*AMET=" + convInt(min_time_before) + ","
				+ convInt(min_time_after) + "," + convBool(store));
	}
	
	public void writeEscapeSequenceTimings(EscapeSequenceTimings settings, boolean store)
	throws ConnectBlueException {
		writeEscapeSequenceTimings(settings.min_time_before, settings.min_time_after, store);
	}

	public EscapeSequenceTimings readEscapeSequenceTimeSettings() throws ConnectBlueException {
		String answer = runOneLineAnswerCommand("AT*AMET?");
		try {
			return new EscapeSequenceTimings(answer);
		} catch(AtAnswerParserException ex) {
			throw new ConnectBlueException(3,
					"Parser Error while interpreting answer: " + ex.getLocalizedMessage());
		}
	}
	
	public void writeWatchdogSettings(int reserved1, int inactivity_timeout,
			int reserved3, int disconnect_reset, int reset, boolean store)
	throws ConnectBlueException {
		StringBuilder cmd = new StringBuilder();
		// The fields go out in parameter order, followed by the store flag.
		cmd.append("AT*AMWS=");
		cmd.append(convInt(reserved1));
		cmd.append(',');
		cmd.append(convInt(inactivity_timeout));
		cmd.append(',');
		cmd.append(convInt(reserved3));
		cmd.append(',');
		cmd.append(convInt(disconnect_reset));
		cmd.append(',');
		cmd.append(convInt(reset));
		cmd.append(',');
		cmd.append(convBool(store));
		// on reset the device sends no answer to wait for
		if(reset == 1) {
			writeCommand(cmd.toString());
		} else {
			// Any reset value other than 1 takes the normal path, which waits for OK and rejects
			// payload lines.
			runSimpleCommand(cmd.toString());
		}
	}
	
	public void writeWatchdogSettings(WatchdogSettings settings, boolean store)
	throws ConnectBlueException {
		writeWatchdogSettings(settings.reserved1, settings.inactivity_timeout,
				settings.reserved3, settings.disconnect_reset, settings.reset, store);
	}

	public WatchdogSettings readWatchdogSettings() throws ConnectBlueException {
		String answer = runOneLineAnswerCommand("AT*AMWS?");
		try {
			return new WatchdogSettings(answer);
		} catch(AtAnswerParserException ex) {
			throw new ConnectBlueException(3,
					"Parser Error while interpreting answer: " + ex.getLocalizedMessage());
		}
	}
	
	public void WriteOperationalPowerMode(PowerMode mode, boolean store)
	throws ConnectBlueException {
		// The mode must not be null, since its id is read directly.
		runSimpleCommand("AT*AMPM=" + convInt(mode.getId()) + "," + convBool(store));
	}
	
	public PowerMode readOperationalPowerMode() throws ConnectBlueException {
		int value = runIntegerRequestCommand("AT*AMPM?", "*AMPM:");
		PowerMode result = PowerMode.getItemForId(value);
		if(result == null) {
			throw new ConnectBlueException(3,
					"Invalid value for power mode in answer: " + value);
		}
		return result;
	}
	
	public void writeMaxOutputPower(int power, boolean store)
	throws ConnectBlueException {
		// Only 0..17 is accepted; the value is then shifted up by 128, so 10 goes out as 138.
		if((power < 0) || (power > 17)) {
			throw new ConnectBlueException(1, "Invalid value for power, range is 0..17");
		}
		power += 128;
		runSimpleCommand("AT*AMMP=" + convInt(power) + "," + convBool(store));
	}

	public int readMaxOutputPower() throws ConnectBlueException {
		int value = runIntegerRequestCommand("AT*AMMP?", "*AMMP:");
		// Undoes the shift of writeMaxOutputPower; for example, a reply of 138 yields 10.
		return value - 128;
	}
	
	public void writeMaxMTUSize(int mtu_length, boolean store)
	throws ConnectBlueException {
		// Only 64..1472 is accepted; for example, 1500 gives code 1 and nothing is sent.
		if((mtu_length < 64) || (mtu_length > 1472)) {
			throw new ConnectBlueException(1, "Invalid value for mtu_length, range is 64..1472");
		}
		runSimpleCommand("AT*AMTU=" + convInt(mtu_length) + "," + convBool(store));
	}
	
	public int readMaxMTUSize() throws ConnectBlueException {
		return runIntegerRequestCommand("AT*AMTU?", "*AMTU:");
	}
	
	public void writeGeneralPurposeData(String data, boolean store)
	throws ConnectBlueException {
		// The data is quoted and escaped like the user name, so each character must be within
		// 32..255.
		runSimpleCommand("AT*AMGD=" + convString(data, true) + "," + convBool(store));
	}

	public String readGeneralPurposeData() throws ConnectBlueException {
		return runStringRequestCommand("AT*AMGD?", "*AMGD:", true);
	}
	
	public void writeTCPListenerStatus(int port, boolean tl_on, boolean store)
	throws ConnectBlueException {
		// The port is sent in decimal, followed by the on flag and the store flag.
		runSimpleCommand("AT*AMTL=" + convInt(port) + "," + convBool(tl_on) + "," + convBool(store));
	}
	
	public void writeTCPListenerStatus(TCPListenerStatus status, boolean store)
	throws ConnectBlueException {
		writeTCPListenerStatus(status.port, status.tl_on, store);
	}

	public TCPListenerStatus readTCPListenerStatus() throws ConnectBlueException {
		String answer = runOneLineAnswerCommand("AT*AMTL?");
		try {
			return new TCPListenerStatus(answer);
		} catch(AtAnswerParserException ex) {
			throw new ConnectBlueException(3,
					"Parser Error while interpreting answer: " + ex.getLocalizedMessage());
		}
	}

	public void writeUDPReceiverStatus(int port, boolean ul_on, boolean store)
	throws ConnectBlueException {
		// Same layout as the TCP listener command: port, on flag, store flag.
		runSimpleCommand("AT*AMUR=" + convInt(port) + "," + convBool(ul_on) + "," + convBool(store));
	}
	
	public void writeUDPReceiverStatus(UDPReceiverStatus status, boolean store)
	throws ConnectBlueException {
		writeUDPReceiverStatus(status.port, status.ul_on, store);
	}

	public UDPReceiverStatus readUDPReceiverStatus() throws ConnectBlueException {
		String answer = runOneLineAnswerCommand("AT*AMUR?");
		try {
			return new UDPReceiverStatus(answer);
		} catch(AtAnswerParserException ex) {
			throw new ConnectBlueException(3,
					"Parser Error while interpreting answer: " + ex.getLocalizedMessage());
		}
	}

	public void writeDSRDTRControlStatus(DTRControl dtr_on, DSRControl dsr_on, boolean store)
	throws ConnectBlueException {
		// Both control settings are sent as their numeric ids; neither may be null.
		runSimpleCommand("AT*AMDS=" + convInt(dtr_on.getId()) + "," + convInt(dsr_on.getId())
				+ "," + convBool(store));
	}
	
	public void writeDSRDTRControlStatus(DSRDTRControlStatus status, boolean store)
	throws ConnectBlueException {
		writeDSRDTRControlStatus(status.dtr_on, status.dsr_on, store);
	}

	public DSRDTRControlStatus readDSRDTRControlStatus() throws ConnectBlueException {
		String answer = runOneLineAnswerCommand("AT*AMDS?");
		try {
			return new DSRDTRControlStatus(answer);
		} catch(AtAnswerParserException ex) {
			throw new ConnectBlueException(3,
					"Parser Error while interpreting answer: " + ex.getLocalizedMessage());
		}
	}

	public void writeRegulatoryDomain(RegulatoryDomain domain, boolean store)
	throws ConnectBlueException {
		// The domain must not be null, since its id is read directly.
		runSimpleCommand("AT*AMRD=" + convInt(domain.getId()) + "," + convBool(store));
	}
	
	public RegulatoryDomain readRegulatoryDommain() throws ConnectBlueException {
		int value = runIntegerRequestCommand("AT*AMRD?", "*AMRD:");
		RegulatoryDomain result = RegulatoryDomain.getItemForId(value);
		if(result == null) {
			throw new ConnectBlueException(3,
					"Invalid value for regulatory domain in answer: " + value);
		}
		return result;
	}

	public void writeAllowConfigurationOverWLAN(boolean allow, boolean store)
	throws ConnectBlueException {
		runSimpleCommand("AT*ACCB=" + convBool(allow) + "," + convBool(store));
	}
	
	public boolean readAllowConfigurationOverWLAN() throws ConnectBlueException {
		return runBooleanRequestCommand("AT*ACCB?", "*ACCB:");
	}
	
	public void configureIOPin(IOPin io_pin, IOPinConfiguration cfg)
	throws ConnectBlueException {
		// Pin id and configuration id only; unlike most writers, no store flag is appended.
		runSimpleCommand("AT*AMCIO=" + convInt(io_pin.getId()) + "," + convInt(cfg.getId()));
	}
	
	public void writeIOPin(IOPin io_pin, boolean value)
	throws ConnectBlueException {
		runSimpleCommand("AT*AMWIO=" + convInt(io_pin.getId()) + "," + convBool(value));
	}
	
	public boolean readIOPin(IOPin io_pin)
	throws ConnectBlueException {
		// The pin id goes into the command itself, and a reply such as "*AMRIO:1" yields true.
		return runBooleanRequestCommand("AT*AMRIO=" + convInt(io_pin.getId()), "*AMRIO:");
	}

	private String convInt(int i) {
		return Integer.toString(i);
	}
	
	/**
	 * With enclosed true, the text a"b becomes "a\22b" including the surrounding quotes. Null
	 * returns an empty string even when enclosed, so no quotes are sent.
	 */
	private String convString(String s, boolean enclosed) throws ConnectBlueException {
		if(s == null) {
			return "";
		}
		char [] cc = s.toCharArray();
		StringBuilder sb = new StringBuilder();
		if(enclosed) {
			sb.append('"');
		}
		for(char c : cc) {
			// A single char outside 32..255 rejects the whole string with code 1 before anything
			// is sent.
			if((c < 32) || (c > 255)) {
				throw new ConnectBlueException(1, "Invalid character in string, only 32..255 allowed");
			}
			// quote and backslash are sent as hex escapes
			switch(c) {
			default:
				sb.append(c);
				break;
			case '"':
				sb.append("\\22");
				break;
			case '\\':
				sb.append("\\5C");
				break;
			}
		}
		if(enclosed) {
			sb.append('"');
		}
		return sb.toString();			
	}
	
	private String convBool(boolean b) {
		if(b) {
			return "1";
		} else {
			return "0";
		}
	}
	
	private boolean valBool(String s) throws ConnectBlueException {
		// Only the exact strings "1" and "0" are accepted; for example, " 1" or "true" give code
		// 2.
		if("1".equals(s)) {
			return true;
		}
		if("0".equals(s)) {
			return false;
		}
		throw new ConnectBlueException(2,
				"The value '" + s + "' isn't a valid boolean value");
	}
	
	private int valInt(String s) throws ConnectBlueException {
		try {
			// Any failure from Integer.parseInt, including a null or empty string, is reported as
			// code 2.
			return Integer.parseInt(s);
		} catch(Exception ex) {
			throw new ConnectBlueException(2,
					"The value '" + s + "' isn't a valid int value");
		}
	}
	
	private boolean isValidChannel(int ch_no, boolean allow_zero) {
		// Zero is allowed only on request; for example, 0 passes with allow_zero true and fails
		// with false.
		if(allow_zero) {
			if(ch_no < 0) {
				return false;
			}
		} else {
			if(ch_no < 1) {
				return false;
			}
		}
		if(ch_no > 48) {
			return false;
		}
		// Numbers 15..35 are excluded, so only 0 or 1..14 and 36..48 remain; for example, 40
		// passes and 20 fails.
		if((ch_no > 14) && (ch_no < 36)) {
			return false;
		}
		return true;
	}
}
