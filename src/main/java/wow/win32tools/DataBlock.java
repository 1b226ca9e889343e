package wow.win32tools;

import java.util.Date;

/** Eine Klasse, welche verwendet werden kann um Objekte und Objektlisten von
 *  verschiedenen Datentypen mit Hilfe der Klasse {@link DataTools} in einem Bytearray 
 *  zu speichern, zu senden und zu laden.  <br>
 *  
 *  Ist der Datenblock vollständig zusammengebaut, kann der ganze Inhalt mit 
 *  {@link #getDataStream()} als Daten-Array (Header + Daten) abgerufen werden.
 */
public class DataBlock {

	/**
	 * Layout of each item: one type tag byte, then the value ('b' and 'B' 1 byte, 's' and 'c' 2,
	 * 'i' and 'f' 4, 'l', 'd' and 'T' 8). 'S' and 'A' carry a 4-byte length before their bytes,
	 * arrays carry '*', an element tag and a 4-byte count, and 'N' is the tag alone.
	 */
	private byte[] data;		// Die im Speicher gehaltenen (gespeicherte, zu sendende oder empfangene) Daten
	/**
	 * Write position and count of used bytes. Only data[0..full) is streamed, and the space beyond
	 * it is spare capacity.
	 */
	private int full;			// Größe der im Puffer gespeicherten Daten
	
	/**
	 * Reads and writes use separate positions, so reading never moves full and appending never
	 * moves readPos.
	 */
	private int readPos;		// Lese-Position im Datenbuffer. Wird durch die get...-Operationen gesetzt
	/**
	 * Each add call raises this by one, whatever its size. A byte array of 1000 elements counts as
	 * a single item.
	 */
	private int itemCount;		// Anzahl der enthaltenen Daten-Blöcke. 
								// KEIN Rückschluss auf die Anzahl der enthaltenen Klartext-Byte!
								
	/** Legt einen neuen Datenblock mit definierter (=minimaler) Initialgröße an.
	 * @param bufferSize Die Initiale Größe des Datenbuffers. 
	 * Mindestens jedoch 100 Byte.
	 */
	public DataBlock(int bufferSize){
		// Small requests are raised to 100, so a block always starts with at least 100 bytes of
		// room.
		if (bufferSize < 100) bufferSize=100;
		this.data = new byte[bufferSize];
		this.full = 0;
		this.readPos = 0;
		this.itemCount = 0;
	}

	/** Legt einen neuen Datenblock mit Standard Initialgröße an.
	 * Eine neue Instanz wird dabei mit einem 1000Byte-Puffer initialisiert.
	 * Der Puffer wird automatisch erweitert wenn er voll ist.
	 */
	public DataBlock(){
		this(1000);	
	}

	/** Liest die Größe der Daten des Datenblocks aus seinem gestreamten headerdata-Array
	 * (ohne Datenstream-Header).
	 * @param headerdata Ein Datenarray mit exakt 32 Byte.
	 * Die ersten 32 Byte des herausgeschickten Datenarrays des Datenblocks (Der Header).
	 * @return Größe des Datenblocks
	 * @throws DataBlockException Falls das Header-Array nicht 32 Byte groß ist,
	 * die Header-ID ungültig ist oder der Versionseintrag im Datenstrom ungültig (nicht 100) ist.
	 */
	public static int getDataSizeFromHeader(byte[] headerdata) throws DataBlockException{
		// The streamed header is always 32 bytes: 16-byte ID, version at 16, data size at 20, item
		// count at 24, and 4 zero bytes at 28.
		if (headerdata.length != 32) throw new DataBlockException(DataBlockException.ERR_INVALID_DATABLOCK);
		String headerId = DataTools.byteArrayToStringAnsi(headerdata, 0, 16);
		// The ID is compared including its trailing spaces, so all 16 bytes must match exactly.
		if (!headerId.equals("PDDataBlock     ")) throw new DataBlockException(DataBlockException.ERR_INVALID_DATABLOCK_HEADER);
		int headerVersion = DataTools.byteArrayToInt(headerdata,16);
		// Literal 6 is the value of ERR_INVALID_DATABLOCK_VERSION.
		if (headerVersion != 100) throw new DataBlockException(6);
		// Returns only the payload size without the 32 header bytes. A caller reads this many
		// bytes more after the header.
		return DataTools.byteArrayToInt(headerdata,20); 
	}
	
	/** Erstellt eine neue Instanz des Datenblocks und lädt diese mit den Daten und dem
	 * separat übergebenen Header. Es werden ebenso die Versionsnummer und ID des Headers gecheckt.
	 * 
	 * @param headerdata Ein Array mit exakt 32 Bytes, welche den Datenblock-Header enthalten.
	 * @param loaddata Ein Array mit den Daten des Blocks (ohne Header), dessen Länge der im Header angegebenen Größe entspricht. 
	 * @throws DataBlockException Falls Header oder Datenlänge ungültig sind.
	 */
	public DataBlock(byte[] headerdata, byte[] loaddata) throws DataBlockException{
		// The default 1000-byte buffer from this() is replaced below by an array of exactly the
		// payload size.
		this();
		// Header überprüfen:
		if (headerdata.length != 32) throw new DataBlockException(DataBlockException.ERR_INVALID_DATABLOCK);
		String headerId = DataTools.byteArrayToStringAnsi(headerdata, 0, 16);
		if (!headerId.equals("PDDataBlock     ")) throw new DataBlockException(DataBlockException.ERR_INVALID_DATABLOCK_HEADER);
		int headerVersion = DataTools.byteArrayToInt(headerdata,16);
		if (headerVersion != 100) throw new DataBlockException(DataBlockException.ERR_INVALID_DATABLOCK_VERSION);
		
		// Header gültig, Daten übernehmen:
		int headerDataSize = DataTools.byteArrayToInt(headerdata,20);		
		int headerItemCount = DataTools.byteArrayToInt(headerdata,24);
		// The payload must be exactly the size in the header. Shorter or longer arrays are both
		// rejected.
		if (loaddata.length != headerDataSize) throw new DataBlockException(DataBlockException.ERR_INVALID_DATABLOCK_SIZE);
		// The buffer is exactly full, so the first add after loading grows it through
		// ensureCapacity.
		data = new byte[headerDataSize];
		System.arraycopy(loaddata, 0, data, 0, headerDataSize);
		full = headerDataSize;		// Alle Daten sind schon vorhanden!
		// readPos stays 0, so reading starts at the first item of the loaded payload.
		itemCount = headerItemCount;
	}

	/** Erstellt eine neue Instanz des Datenblocks und lädt diese mit den Daten eines kompletten
	 * Datenstreams (Header + Daten). Es werden ebenso die Versionsnummer und ID des Headers gecheckt.
	 * 
	 * @param datastream Ein komplettes Datenarray mit mindestens 32 Byte, also mit dem Datenblock-Header 
	 * und den entsprechenden Folge-Bytes.
	 * @throws DataBlockException Falls Header oder Datenlänge ungültig sind.
	 */
	public DataBlock(byte[] datastream) throws DataBlockException{
		this();
		// Header überprüfen:
		if (datastream.length < 32) throw new DataBlockException(DataBlockException.ERR_INVALID_DATABLOCK);
		String headerId = DataTools.byteArrayToStringAnsi(datastream, 0, 16);
		if (!headerId.equals("PDDataBlock     ")) throw new DataBlockException(DataBlockException.ERR_INVALID_DATABLOCK_HEADER);
		int headerVersion = DataTools.byteArrayToInt(datastream,16);
		if (headerVersion != 100) throw new DataBlockException(DataBlockException.ERR_INVALID_DATABLOCK_VERSION);
		
		// Header gültig, Daten übernehmen:
		int headerDataSize = DataTools.byteArrayToInt(datastream,20);		
		int headerItemCount = DataTools.byteArrayToInt(datastream,24);
		// Total length must be header plus payload, e.g. 32 + 10 = 42 bytes for a 10-byte payload.
		// Trailing bytes are rejected like missing ones.
		if (datastream.length != (headerDataSize+32)) throw new DataBlockException(DataBlockException.ERR_INVALID_DATABLOCK_SIZE);
		data = new byte[headerDataSize];
		// The payload starts at offset 32, directly after the header.
		System.arraycopy(datastream, 32, data, 0, headerDataSize);
		full = headerDataSize;		// Alle Daten sind schon vorhanden!
		itemCount = headerItemCount;
	}
	
	
	/** Liefert den Inhalt des Datenblocks als Bytearray zurück
	 * (mit der Länge von 32 Byte (Header) + Datenlänge (Full) Bytes).
	 * @return Ein byte[]-Array mit den Datenstream (Header+Items). 
	 */
	public byte[] getDataStream(){
		// Exactly 32 header bytes plus the used part of the buffer. Spare capacity is never sent.
		byte[] result = new byte[full + 32];
		DataTools.stringToByteArrayAnsi(result, 0, 16, "PDDataBlock     "); // String = 16 Byte
		// Version 100 is the only one the loading constructors and getDataSizeFromHeader accept.
		DataTools.intToByteArray(result, 16, 100);		// Int = 4 Byte
		DataTools.intToByteArray(result, 20, full);		// Int = 4 Byte
		DataTools.intToByteArray(result, 24, itemCount);	// Int = 4 Byte
		DataTools.intToByteArray(result, 28, 0);		// Int = 4 Byte unused
		// The stream is a copy, so later adds to this block do not change an array already
		// returned.
		System.arraycopy(data, 0, result, 32, full);
		return result;
	}
	
	/** Löscht den Inhalt des Datenblocks und setzt ihn zurück in den Anfangszustand
	 */
	public void clear(){
		// The buffer keeps its current capacity. Only its content is zeroed and the positions
		// reset.
		full = 0;
		readPos = 0;
		itemCount = 0;
		DataTools.fillByteArray(data, 0, data.length, (byte)0);
	}
	
	/** Setzt die ReadPos zurück an den Anfang.
	 */
	public void resetReadPos(){
		readPos = 0;
	}
	
	/** Stellt sicher, dass der Puffer noch >= size Byte Platz hat, und erweitert ihn ansonsten.
	 * @param size Gewünschte Kapazität, die mindestens noch in dieser Instanz vorhanden sein muss.
	 */
	private void ensureCapacity(final int size){
		// Grows by the requested size plus 1000 bytes of reserve, e.g. length 1000, full 998 and a
		// request of 5 gives a new length of 2005.
		if ((data.length - full) < size){
			byte[] newData = new byte[data.length + size + 1000];
			DataTools.fillByteArray(newData, data.length, newData.length - data.length, (byte)0);
			// All of the old array is copied, bytes beyond full included, so no written bytes are
			// lost.
			System.arraycopy(data, 0, newData, 0, data.length);
			data = newData;			
		}
	}
	
	
	/** Fügt ein Byte zum Array hinzu.
	 * @param x Wert (Bereich: -128 bis 127)
	 */
	public void addByte(final byte x) {
		// Tag byte plus one value byte.
		ensureCapacity(2);
		data[full] = 'b';
		full++;
		// full is advanced past the tag before the value is written, so the value always sits
		// right after its tag.
		DataTools.byteToByteArray(data, full, x);
		full++;
		itemCount++;
	}
	
	/** Fügt einen Boolschen Wert zum Array hinzu
	 * @param x Wert
	 */
	public void addBoolean(final boolean x){
		ensureCapacity(2);
		data[full] = 'B';
		full++;
		DataTools.booleanToByteArray(data, full, x);
		full++;
		itemCount++;
	}
	
	/** Fügt einen 2-Byte Integer-Wert (short) zum Array hinzu
	 * @param x Wert
	 */
	public void addShort(final short x){
		// Tag byte plus 2 value bytes. 'c' and 's' have the same size but are distinct tags, so
		// getShort will not read a char item.
		ensureCapacity(3);
		data[full] = 's';
		full++;
		DataTools.shortToByteArray(data, full, x);
		full+=2;
		itemCount++;
	}
	
	/** Fügt einen 2-Byte unsigned Integer-Wert (Char) zum Array hinzu
	 * @param x Wert
	 */
	public void addChar(final char x){
		ensureCapacity(3);
		data[full] = 'c';
		full++;
		DataTools.charToByteArray(data, full, x);
		full+=2;
		itemCount++;
	}

	/** Fügt einen 4-Byte-Integerwert zum Array hinzu
	 * @param x Wert
	 */
	public void addInt(final int x){
		// Tag byte plus 4 value bytes.
		ensureCapacity(5);
		data[full] = 'i';
		full++;
		DataTools.intToByteArray(data, full, x);
		full+=4;
		itemCount++;
	}
	
	/** Fügt einen Float-Wert (4 Bytes) zum Array hinzu
	 * @param x Wert
	 */
	public void addFloat(final float x){
		ensureCapacity(5);
		data[full] = 'f';
		full++;
		DataTools.floatToByteArray(data, full, x);
		full+=4;
		itemCount++;
	}

	/** Fügt einen 64-Bit-LongInteger-Wert zum Array hinzu
	 * @param x Wert
	 */
	public void addLong(final long x){
		// Tag byte plus 8 value bytes.
		ensureCapacity(9);
		data[full] = 'l';
		full++;
		DataTools.longToByteArray(data, full, x);
		full+=8;
		itemCount++;
	}
	
	
	/** Fügt einen Double-Wert (8 Bytes) zum Array hinzu
	 * @param x Wert
	 */
	public void addDouble(final double x){
		ensureCapacity(9);
		data[full] = 'd';
		full++;
		DataTools.doubleToByteArray(data, full, x);
		full+=8;
		itemCount++;
	}
	
	
	/** Fügt einen String mit UTF-8-Kodierung zum Array hinzu.
	 * Der Wert null wird dabei als Nullvalue abgelegt. 
	 * @param x Wert
	 */
	public void addString(final String x){
		// A null string is stored as a lone 'N'. getString reads it back as null, and itemCount
		// still rises by one.
		if (x==null){
			addNull();
			return;
		}		
		// The length in encoded bytes, not in characters, is stored, since a UTF-8 character can
		// take several bytes.
		int len = DataTools.stringDataLengthUtf(x);
		// Tag byte plus 4-byte length plus the encoded bytes.
		ensureCapacity(5 + len);
		data[full] = 'S';
		full++;
		DataTools.intToByteArray(data, full, len);
		full+=4;
		DataTools.stringToByteArrayUtf(data, full, len, x);
		full+=len;
		itemCount++;
	}

	/** Fügt einen String mit ANSI-Kodierung zum Array hinzu.
	 * Der Wert null wird dabei als Nullvalue abgelegt. 
	 * @param x Wert
	 */
	public void addAnsiString(final String x){
		if (x==null){
			addNull();
			return;
		}
		// The length stored here is x.length(), and one byte is written per character.
		ensureCapacity(5 + x.length());
		data[full] = 'A';
		full++;
		DataTools.intToByteArray(data, full, x.length());
		full+=4;
		DataTools.stringToByteArrayAnsiWithNull(data, full, x.length(), x);
		full+=x.length();
		itemCount++;
	}

	/** Fügt ein Date-Wert (timestamp) zum Array hinzu
	 * @param x Wert
	 */
	public void addTimestamp(final Date x) throws DataBlockException{
		// Unlike the other object types, a null date is not stored as 'N' but rejected, and
		// getTimestamp has no null path either.
		if (x==null){
			throw new DataBlockException(DataBlockException.ERR_NULL_VALUES_NOT_ALLOWED);
		}		
		// Tag byte plus 8 bytes for the date.
		ensureCapacity(9);
		data[full] = 'T';
		full++;
		DataTools.dateToByteArray(data, full, x);
		full+=8;
		itemCount++;
	}


	/** Fügt einen Nullwert ein.
	 */
	public void addNull() {
		// A null item takes only its tag byte and has no value bytes.
		ensureCapacity(1);
		data[full] = 'N';
		full++;
		itemCount++;
	}

	/** Fügt ein Byte-Array zum Array hinzu
	 * @param x Wert
	 */
	public void addByteArray(final byte[] x) {
		if (x==null){
			addNull();
			return;
		}
		// Two tag bytes ('*' and the element type), 4 bytes for the element count, then one byte
		// per element.
		ensureCapacity(6 + x.length);
		data[full] = '*';
		full++;
		data[full] = 'b';
		full++;
		// The count is the number of elements, not bytes. For byte arrays both are the same.
		DataTools.intToByteArray(data, full, x.length);
		full+=4;
		for (int n=0;n<x.length;n++){
			data[full] = x[n];
			full++;
		}
		itemCount++;
	}
	
	/** Fügt ein Short-Array zum Array hinzu
	 * @param x Wert
	 */
	public void addShortArray(final short[] x) {
		if (x==null){
			addNull();
			return;
		}
		// Header of 6 bytes plus 2 bytes per element, e.g. 10 shorts need 26 bytes.
		ensureCapacity(6 + 2*x.length);
		data[full] = '*';
		full++;
		data[full] = 's';
		full++;
		// Stores the element count. The reader multiplies it by 2 to check the byte length.
		DataTools.intToByteArray(data, full, x.length);
		full+=4;
		for (int n=0;n<x.length;n++){
			DataTools.shortToByteArray(data, full, x[n]);
			full+=2;
		}
		itemCount++;
	}

	/** Fügt ein Int-Array zum Array hinzu
	 * @param x Wert
	 */
	public void addIntArray(final int[] x) {
		if (x==null){
			addNull();
			return;
		}
		// Header of 6 bytes plus 4 bytes per element, e.g. 10 ints need 46 bytes.
		ensureCapacity(6 + 4*x.length);
		data[full] = '*';
		full++;
		data[full] = 'i';
		full++;
		DataTools.intToByteArray(data, full, x.length);
		full+=4;
		for (int n=0;n<x.length;n++){
			DataTools.intToByteArray(data, full, x[n]);
			full+=4;
		}
		itemCount++;
	}

	/** Stellt sicher, dass noch count bytes ab data[readPos] verfügbar sind
	 * @param count Anzahl zu prüfender Bytes
	 * @throws DataBlockException Falls nicht ausreichend Bytes verfügbar sind
	 */
	private void ensureAvailable(final int count) throws DataBlockException{
		// A negative count, e.g. a length read from the stream, is rejected before the comparison.
		if (count < 0 || (data.length - readPos) < count){
			throw new DataBlockException(DataBlockException.ERR_NOT_ENOUGH_BYTES_LEFT);
		}
	}

	/** Stellt sicher, dass noch count Elemente zu je itemSize bytes ab data[readPos] verfügbar sind
	 * @param count Anzahl der Elemente
	 * @param itemSize Größe eines Elements in Bytes
	 * @throws DataBlockException Falls nicht ausreichend Bytes verfügbar sind
	 */
	private void ensureAvailableItems(final int count, final int itemSize) throws DataBlockException{
		// The product is formed in long so that a large count read from the stream cannot overflow
		// int and slip past the check.
		if (count < 0 || (long)count * itemSize > (long)(data.length - readPos)){
			throw new DataBlockException(DataBlockException.ERR_NOT_ENOUGH_BYTES_LEFT);
		}
	}

	/** Stellt sicher, dass ab data[readPos] der definierte Zeichentyp folgt.
	 * @param c Erwarteter Zeichentyp.
	 * @throws DataBlockException Falls nicht der erwartete Zeichentyp folgt
	 * oder readPos bereits nach dem letzten Byte zeigt.
	 */
	private void ensureType(final char c) throws DataBlockException{
		// The check for one byte comes first so that data[readPos] below cannot go out of bounds.
		ensureAvailable(1);
		if (data[readPos] != c) throw new DataBlockException(DataBlockException.ERR_UNEXPECTED_DATABYTE);
	}
	
	/** Prüft, ob das naechste Byte einen Nullwert darstellt, und springt diesen in diesem Fall
	 * automatisch vor.
	 * @return {@code true} wenn das naechste Byte ein Nullwert war, ansonsten {@code false}
	 * @throws DataBlockException readPos zeigt bereits nach dem letzten Byte!
	 */
	private boolean getNull() throws DataBlockException{
		ensureAvailable(1);
		// Only an 'N' tag is consumed. For any other tag readPos stays put, so the caller can
		// still check its own type.
		if (data[readPos] == 'N'){
			readPos++;
			return true;
		}else return false;
	}

	
	/** Liest ein einzelnes Byte (signed, -128 bis 127) aus dem Stream und setzt den Lesezeiger weiter.
	 * @return Byte Wert
	 * @throws DataBlockException Falls kein weiteres Byte enthalten ist, es nicht das erwartete 
	 * Datenbyte ist oder ein Nullvalue geliefert wird.
	 */
	public byte getByte() throws DataBlockException {
		// The tag plus value bytes are checked up front, so no partial read leaves readPos moved
		// halfway.
		ensureAvailable(2);
		ensureType('b');
		// Skips the tag byte checked by ensureType. The value follows at the new readPos.
		readPos++;
		byte b = DataTools.byteArrayToByte(data, readPos);
		readPos++;
		return b;
	}

	/** Liest ein einzelnes Boolsches Byte aus dem Stream und setzt den Lesezeiger weiter.
	 * @return Boolean-Wert
	 * @throws DataBlockException Falls kein weiteres Byte enthalten ist, es nicht das erwartete 
	 * Datenbyte ist oder ein Nullvalue geliefert wird.
	 */
	public boolean getBoolean() throws DataBlockException{
		ensureAvailable(2);
		ensureType('B');
		readPos++;
		boolean b = DataTools.byteArrayToBoolean(data, readPos);
		readPos++;
		return b;
	}
	
	/** Liest einen 2-Byte-Int-Wert (short) aus dem Stream und setzt den Lesezeiger weiter.
	 * @return Wert (-32.768 ... +32.767)
	 * @throws DataBlockException Falls nur noch 1 Byte oder weniger enthalten sind, die erwartete
	 * Zeichenfolge nicht stimmt oder ein Nullvalue geliefert wird.
	 */
	public short getShort() throws DataBlockException{
		// Tag byte plus 2 value bytes.
		ensureAvailable(3);
		ensureType('s');
		readPos++;
		short s = DataTools.byteArrayToShort(data, readPos);
		readPos+=2;
		return s;
	}

	/** Liest einen unsigned 2-Byte-Int-Wert (Char) aus dem Stream und setzt den Lesezeiger weiter.
	 * @return Wert ( 0 .. 65535)
	 * @throws DataBlockException Falls nur noch 1 Byte oder weniger enthalten sind, die erwartete
	 * Zeichenfolge nicht stimmt oder ein Nullvalue geliefert wird.
	 */
	public char getChar() throws DataBlockException{
		ensureAvailable(3);
		ensureType('c');
		readPos++;
		char c = DataTools.byteArrayToChar(data, readPos);
		readPos+=2;
		return c;
	}
	
	/** Liest einen 4-Byte-Int-Wert (int) aus dem Stream und setzt den Lesezeiger weiter.
	 * @return Wert
	 * @throws DataBlockException Falls nur noch 3 Bytes oder weniger enthalten sind, die erwartete
	 * Zeichenfolge nicht stimmt oder ein Nullvalue geliefert wird.
	 */
	public int getInt() throws DataBlockException{
		// Tag byte plus 4 value bytes.
		ensureAvailable(5);
		ensureType('i');
		readPos++;
		int i = DataTools.byteArrayToInt(data, readPos);
		readPos+=4;
		return i;
	}
	
	/** Liest einen Float-Wert (4 Byte) aus dem Stream und setzt den Lesezeiger weiter.
	 * @return Wert
	 * @throws DataBlockException Falls nur noch 3 Bytes oder weniger enthalten sind, die erwartete
	 * Zeichenfolge nicht stimmt oder ein Nullvalue geliefert wird.
	 */
	public float getFloat() throws DataBlockException{
		ensureAvailable(5);
		ensureType('f');
		readPos++;
		float f = DataTools.byteArrayToFloat(data, readPos);
		readPos+=4;
		return f;
	}

	/** Liest einen 64-Bit-Longint-Wert aus dem Stream und setzt den Lesezeiger weiter.
	 * @return Datenwert
	 * @throws DataBlockException Falls nur noch 7 Bytes oder weniger enthalten sind, die erwartete
	 * Zeichenfolge nicht stimmt oder ein Nullvalue geliefert wird.
	 */
	public long getLong() throws DataBlockException{
		// Tag byte plus 8 value bytes.
		ensureAvailable(9);
		ensureType('l');
		readPos++;
		long l = DataTools.byteArrayToLong(data, readPos);
		readPos+=8;
		return l;
	}

	/** Liest einen Double-Wert (8 Byte) aus dem Stream und setzt den Lesezeiger weiter.
	 * @return Wert
	 * @throws DataBlockException Falls nicht genug Bytes enthalten sind, die erwartete 
	 * Zeichenfolge nicht stimmt oder ein Nullvalue geliefert wird.
	 */
	public double getDouble() throws DataBlockException{
		ensureAvailable(9);
		ensureType('d');
		readPos++;
		double d = DataTools.byteArrayToDouble(data, readPos);
		readPos+=8;
		return d;
	}
	
	/** Liest einen String mit UTF-8-Kodierung aus dem Stream und setzt den Lesezeiger weiter.
	 * @return String (null bei Nullvalue) 
	 * @throws DataBlockException Falls nicht genug Bytes enthalten sind oder die erwartete 
	 * Zeichenfolge nicht stimmt.
	 */
	public String getString() throws DataBlockException{
		// A null item is consumed here and returns null. The typed getters without this step throw
		// on 'N' instead.
		if (getNull()) return null;
		ensureAvailable(5);
		ensureType('S');
		readPos++;
		// The length comes from the stream. It is checked before it is used as a read count.
		int space = DataTools.byteArrayToInt(data, readPos);
		readPos+=4;
		// A negative or too large length throws before any string is built.
		ensureAvailable(space);
		// The stored value is a byte count, so readPos moves by bytes, not characters.
		String s = DataTools.byteArrayToStringUtf(data, readPos, space);
		readPos+=space;
		return s;
	}

	/** Liest einen String mit ANSI-Kodierung aus dem Stream und setzt den Lesezeiger weiter.
	 * @return String (null bei Nullvalue) 
	 * @throws DataBlockException Falls nicht genug Bytes enthalten sind oder die erwartete 
	 * Zeichenfolge nicht stimmt.
	 */
	public String getAnsiString() throws DataBlockException{
		if (getNull()) return null;
		ensureAvailable(5);
		ensureType('A');
		readPos++;
		int space = DataTools.byteArrayToInt(data, readPos);
		readPos+=4;
		ensureAvailable(space);
		String s = DataTools.byteArrayToStringAnsiWithNull(data, readPos, space);
		readPos+=space;
		return s;
	}

	/** Liest einen Date-Wert aus dem Stream und setzt den Lesezeiger weiter.
	 * @return Wert
	 * @throws DataBlockException Falls nicht genug Bytes enthalten sind, die erwartete 
	 * Zeichenfolge nicht stimmt oder ein Nullvalue geliefert wird.
	 */
	public Date getTimestamp() throws DataBlockException{
		ensureAvailable(9);
		ensureType('T');
		readPos++;
		Date d = DataTools.byteArrayToDate(data, readPos);
		readPos+=8;
		return d;		
	}	

	/** Liest ein Bytearray aus dem Stream und setzt den Lesezeiger weiter.
	 * @return Wert (null wenn Nullvalue)
	 * @throws DataBlockException Falls nicht genug Bytes enthalten sind oder die erwartete 
	 * Zeichenfolge nicht stimmt.
	 */
	public byte[] getByteArray() throws DataBlockException {
		if (getNull()) return null;
		ensureAvailable(6);
		// The '*' marker and the element tag are checked one after the other. A byte array is not
		// read as an int array.
		ensureType('*');
		readPos++;
		ensureType('b');
		readPos++;
		int size = DataTools.byteArrayToInt(data, readPos);
		readPos+=4;
		// Prevents allocating or reading past the buffer for a count taken from the stream.
		ensureAvailable(size);
		byte[] result = new byte[size];
		for (int n=0;n<size;n++){
			result[n] = data[readPos];
			readPos++;
		}		
		return result;
	}
	
	/** Liest ein Shortarray aus dem Stream und setzt den Lesezeiger weiter.
	 * @return Wert (null wenn Nullvalue)
	 * @throws DataBlockException Falls nicht genug Bytes enthalten sind oder die erwartete 
	 * Zeichenfolge nicht stimmt.
	 */
	public short[] getShortArray() throws DataBlockException {
		if (getNull()) return null;
		ensureAvailable(6);
		ensureType('*');
		readPos++;
		ensureType('s');
		readPos++;
		int size = DataTools.byteArrayToInt(data, readPos);
		readPos+=4;
		// Each short takes 2 bytes, so the check covers size*2 bytes.
		ensureAvailableItems(size, 2);
		short[] result = new short[size];
		for (int n=0;n<size;n++){
			result[n] = DataTools.byteArrayToShort(data, readPos);
			readPos+=2;
		}
		return result;
	}

	/** Liest ein Intarray aus dem Stream und setzt den Lesezeiger weiter.
	 * @return Wert (null wenn Nullvalue)
	 * @throws DataBlockException Falls nicht genug Bytes enthalten sind oder die erwartete 
	 * Zeichenfolge nicht stimmt.
	 */
	public int[] getIntArray() throws DataBlockException {
		if (getNull()) return null;
		ensureAvailable(6);
		ensureType('*');
		readPos++;
		ensureType('i');
		readPos++;
		int size = DataTools.byteArrayToInt(data, readPos);
		readPos+=4;
		// Each int takes 4 bytes, so the check covers size*4 bytes.
		ensureAvailableItems(size, 4);
		int[] result = new int[size];
		for (int n=0;n<size;n++){
			result[n] = DataTools.byteArrayToInt(data, readPos);
			readPos+=4;
		}
		return result;
	}

	/** Gibt den Inhalt des Datenblocks in einem lesbaren Dump-Format als String aus
	 */
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("DataBlock with "+itemCount+" items, size="+full+" Bytes\n");
		sb.append("Contents:\n");
		try{
		// The dump uses its own position p, so readPos and any read in progress are left
		// unchanged.
		int p = 0;
		// Walks itemCount items from the start, and each case moves p by the size written for its
		// tag.
		for (int n=0;n<itemCount;n++){
			char ch = (char)(data[p]);
			p++;
			switch (ch){
			case 'b':
				sb.append("Byte: "+data[p]+"\n");
				p++;
				break;
			case 'B':
				sb.append("Boolean: "+DataTools.byteArrayToBoolean(data,p)+"\n");
				p++;
				break;
			case 's':
				sb.append("Short: "+DataTools.byteArrayToShort(data,p)+"\n");
				p+=2;
				break;
			case 'c':
				sb.append("Char: "+DataTools.byteArrayToChar(data,p)+"\n");
				p+=2;
				break;
			case 'i':
				sb.append("Int: "+DataTools.byteArrayToInt(data,p)+"\n");
				p+=4;
				break;
			case 'f':
				sb.append("Float: "+DataTools.byteArrayToFloat(data,p)+"\n");
				p+=4;
				break;
			case 'l':
				sb.append("Long: "+DataTools.byteArrayToLong(data,p)+"\n");
				p+=8;
				break;
			case 'd':
				sb.append("Double: "+DataTools.byteArrayToDouble(data,p)+"\n");
				p+=8;
				break;
			case 'S':
				int len = DataTools.byteArrayToInt(data,p);
				p+=4;
				sb.append("String: '"+DataTools.byteArrayToStringUtf(data,p,len)+"'\n");
				p+=len;
				break;
			case 'A':
				len = DataTools.byteArrayToInt(data,p);
				p+=4;
				sb.append("String: '"+DataTools.byteArrayToStringAnsiWithNull(data,p,len)+"'\n");
				p+=len;
				break;
			case 'T':
				sb.append("Date: "+DataTools.byteArrayToDate(data,p)+"\n");
				p+=8;
				break;
			// A null item has no value bytes, so p is not advanced.
			case 'N':
				sb.append("Null-Value\n");
				break;
			case '*':
				break;
			default:
				sb.append("Invalid Byte detected!\n");
				break;
			}
		}		
		}catch(Exception x){
			sb.append(x.toString());
		}
		return new String(sb);
	}	
	
}
