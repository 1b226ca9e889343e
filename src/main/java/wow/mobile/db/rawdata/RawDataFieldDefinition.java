/*
 * Describes one column of a fixed-layout record: its numeric type code, byte length, byte offset
 * within the fixed record part, and name. The constructors check the name's UTF length, then
 * derive the byte length from the type code or check a given length against it. setOffset then
 * places the field. writeConfiguration and readConfiguration move the definition to and from a
 * 20-byte binary header, optionally followed by a 40-byte name. The getDefault methods map the
 * type code to display width, precision and scale, and hasCompatibleStructure compares the layouts
 * of two definitions.
 */
package wow.mobile.db.rawdata;

public class RawDataFieldDefinition
{
	// data members
	protected int fieldType;					// the field's type
	protected int fieldLen;						// the field's length in bytes
	protected int fieldOffset;					// the field's offset within the fixed record part
	protected String fieldName;					// the field's name


	// sets the offset of this field
	public void setOffset(int offset) throws RawDataException
	{
		// The offset is not range-checked here, but writeConfiguration narrows it to a short, so
		// it must fit a short to read back unchanged.
		fieldOffset = offset;
	}


	// getter Methods

	public int getFieldType()
	{ return fieldType; }

	public String getFieldName()
	{ return fieldName; }

	public int getFieldLen()
	{ return fieldLen; }

	public int getFieldOffset()
	{ return fieldOffset; }

	/**
	 * Type codes without a case, such as 13 (whose length is 0), get 0. For codes 9 and 10 the
	 * width is the byte length capped at 80. Code 11 halves the length first, so a default
	 * 512-byte field gives min(256, 80) = 80.
	 */
	public int getDefaultDisplaySize()
	{
		switch (fieldType)
		{
		case 1: 	return 4;
		case 2: 	return 5;
		case 3:		return 6;
		case 4:		return 1;
		case 5:		return 12;
		case 6:		return 12;
		case 7:		return 18;
		case 8:		return 18;
		case 9: 	return Math.min(fieldLen, 80);
		case 10:	return Math.min(fieldLen, 80);
		case 11:	return Math.min(fieldLen/2, 80);
		case 12:	return 16;
		}

		return 0;
	}

	/**
	 * Codes without a case, including 2, 4 and 9 to 13, get precision 0.
	 */
	public int getDefaultPrecision()
	{
		switch (fieldType)
		{
		case 1: 		return 3;
		case 3:			return 5;
		case 5:			return 11;
		case 6:			return 12;
		case 7:			return 18;
		case 8:			return 18;
		}

		return 0;
	}

	/**
	 * Only codes 6 and 8 have a nonzero scale, and it equals their precision.
	 */
	public int getDefaultScale()
	{
		switch (fieldType)
		{
		case 6:		return 12;
		case 8:		return 18;
		}

		return 0;
	}

	protected RawDataFieldDefinition()
	{
		fieldType = 0;
        fieldLen = 0;
        fieldOffset = 0;
        fieldName = null;
	}

	protected RawDataFieldDefinition(RawDataFieldDefinition f)
	{
		fieldType = f.fieldType;
		fieldLen = f.fieldLen;
		fieldOffset = f.fieldOffset;
		fieldName = f.fieldName;
	}


	// sets the given fieldType, and calculates the fieldLen automatically
	protected RawDataFieldDefinition(String fname, int fieldtype) throws RawDataException
	{
		// Names longer than 40 bytes in UTF form are rejected, because writeConfiguration stores
		// the name in a 40-byte slot.
		if (RawDataTools.stringDataLengthUtf(fname) > 40)
			throw new RawDataException("RawDataFieldDefinition: invalid field name");

		switch(fieldtype)
		{
		// fixed-size types
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 12:
			fieldType = fieldtype;
			fieldLen = RawDataTools.getFixedTypeLen(fieldtype);
			break;
		// Codes 9 and 10 default to 255 bytes, the same value the three-argument constructor uses
		// when given length 0.
		case 9:
		case 10:
			fieldType = fieldtype;
			fieldLen = 255;
			break;
		// The 512 bytes equal 255 two-byte characters plus the two-byte length (255*2+2), which
		// matches what the three-argument constructor yields for length 0.
		case 11:
			fieldType = fieldtype;
			fieldLen = 512;
			break;
		// Code 13 takes no bytes in the fixed record part.
		case 13:
			fieldType = fieldtype;
			fieldLen = 0;
			break;
		default:
			throw new RawDataException("RawDataFieldDefinition: invalid field type");
		}

        fieldOffset = 0;
        fieldName = fname;
	}

	// sets the given fieldType and validates the given field length against it
	protected RawDataFieldDefinition(String fname, int fieldtype, int fieldlen) throws RawDataException
	{
		if (RawDataTools.stringDataLengthUtf(fname) > 40)
			throw new RawDataException("RawDataFieldDefinition: invalid field name");

		switch(fieldtype)
		{
		// fixed-size types
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 12:
			fieldType = fieldtype;
			fieldLen = RawDataTools.getFixedTypeLen(fieldtype);
			// A length of 0 means use the fixed size; any other value must match it exactly.
			if (fieldlen != 0 && fieldLen != fieldlen)
				throw new RawDataException("RawDataFieldDefinition: invalid field length");
			break;
		case 9:
		case 10:
			fieldType = fieldtype;
			if (fieldlen == 0)
				fieldlen = 255;
			// Rejecting lengths above 32000 or below zero keeps them within the short that
			// writeConfiguration stores.
			if (fieldlen > 32000 || fieldlen<0)
				throw new RawDataException("RawDataFieldDefinition: invalid field length");
			fieldLen = fieldlen;
			break;
		case 11:
			fieldType = fieldtype;
			if (fieldlen == 0)
				fieldlen = 255;
			// The limit 16382 keeps the stored byte length within a short: 16382*2+2 = 32766.
			if (fieldlen > 16382 || fieldlen<0)
				throw new RawDataException("RawDataFieldDefinition: invalid field length");
			// two bytes per character plus a two byte length
			fieldLen = fieldlen*2+2; 
			break;
		case 13:
			fieldType = fieldtype;
			fieldLen = 0;
			// Any length other than 0 is rejected for this type.
			if (fieldlen != 0)
				throw new RawDataException("RawDataFieldDefinition: invalid field length");
			break;
		default:
			throw new RawDataException("RawDataFieldDefinition: invalid field type");
		}

        fieldOffset = 0;
        fieldName = fname;
	}

	// writes the field information to the byte array
	public void writeConfiguration(byte[] b, int offset, boolean storename) throws RawDataException
	{
		// From start offset o the layout is: type byte at o, length short at o+1, offset short at
		// o+3, 15 zero bytes at o+5 to o+19, then the 40-byte name at o+20 when storename is true.
		// So b needs room for 20 or 60 bytes.
		RawDataTools.byteToByteArray(b, offset, (byte)fieldType);
		offset++;
		RawDataTools.shortToByteArray(b, offset, (short)fieldLen);
		offset += 2;
		RawDataTools.shortToByteArray(b, offset, (short)fieldOffset);
		offset += 2;
		// The 15 zero bytes are written whether or not the name follows.
		RawDataTools.fillByteArray(b, offset, 15, (byte)0);
		if (storename)
		{
			offset += 15;
			RawDataTools.stringToByteArrayUtf(b, offset, 40, fieldName);
		}
	}

	// reads the field information from the given byte array
	public void readConfiguration(byte[] b, int offset, boolean fromentry) throws RawDataException
	{
		// read the data
		fieldType = (int)RawDataTools.byteArrayToByte(b, offset);
		offset += 1;
		fieldLen = (int)RawDataTools.byteArrayToShort(b, offset);
		offset += 2;
		fieldOffset = (int)RawDataTools.byteArrayToShort(b, offset);
		if (fromentry)
		{
			// Skips the offset short and the 15 reserved bytes to reach o+20, matching the layout
			// that writeConfiguration produces.
			offset += 2 + 15;
			fieldName = RawDataTools.byteArrayToStringUtf(b, offset, 40);
		}
        else
    		fieldName = "";
	}


	// tests if this field has the same type, length and offset as another field definition
	public boolean hasCompatibleStructure(RawDataFieldDefinition fd)
	{
		// Names are not compared, so fields with different names but the same layout count as
		// compatible.
		if (fieldType != fd.fieldType)
			return false;
		if (fieldLen != fd.fieldLen)
			return false;
		if (fieldOffset != fd.fieldOffset)
			return false;
		return true;
	}

}
