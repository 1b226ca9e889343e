/*
 * Defines a checked exception that carries a numeric error code and, optionally, the exception it
 * wraps. Each constructor picks the code: a plain message gets ERR_UnclassifiedError, a
 * RawDataException gets ERR_RawDataException, any other Exception gets ERR_ExternalException, and
 * a bare code gets a text built by getDefaultMessageForErrCode. Callers read them back with
 * getErrCode and getInnerException; the wrapped exception is kept in its own field and is not
 * passed to the superclass constructor.
 */
package wow.mobile.db;

import wow.mobile.db.rawdata.RawDataException;

public class DBException extends Exception
{
	/**
	 * Plain int codes; getDefaultMessageForErrCode has a text for each of them, and any other
	 * value falls back to a generic "ErrCode: n" message.
	 */
	public static final int	ERR_NoError					=   0;
	public static final int ERR_ReadOnly                =	1;
	public static final int ERR_RawDataException        =	2;
	public static final int ERR_NoActiveRow             =	3;
	public static final int ERR_NotImplemented          =	4;
	public static final int ERR_NotInInsertMode         =	5;
	public static final int ERR_InvalidConfigName       =	6;
	public static final int ERR_IllegalFilterOp         =	7;
	public static final int ERR_InvalidFileType         =	8;
	public static final int ERR_IllegalFileFormat       =	9;
	public static final int ERR_FileNotFound            =  10;
	public static final int ERR_IOError                 =  11;
	public static final int ERR_InvalidIdFilter         =  12;
	public static final int ERR_FilterFieldNotFound     =  13;
	public static final int ERR_InvalidFieldIndex       =  14;
	public static final int ERR_FilterMasterRequired    =  15;
	public static final int ERR_InvalidConfigFile       =  16;
	public static final int ERR_InsertRowNotActive      =  17;
	public static final int ERR_InvalidFieldTypeForDbType
											    		=  18;
	public static final int ERR_RecNotFound				=  19;
	public static final int ERR_QueryIsNotOpen			=  20;
	public static final int ERR_QueryIsAlreadyOpen		=  21;
	public static final int ERR_ConfigNotSet			=  22;
	public static final int ERR_ExternalException		=  23;
	/**
	 * Assigned by the message-only constructor, so a caller that supplies just text cannot be told
	 * apart by code.
	 */
	public static final int ERR_UnclassifiedError		= 999;
	
	/**
	 * Every constructor assigns this, so the initial 0 (ERR_NoError) is never what getErrCode
	 * returns.
	 */
	private int			errCode					= 0;
	/**
	 * Non-null only after one of the two wrapping constructors.
	 */
	private Exception	innerException			= null;

	
	public DBException(String message)
	{
		super(message);
		innerException	= null;
		errCode			= ERR_UnclassifiedError;
	}
	
	public DBException(RawDataException rde)
	{
		// The original message is kept behind a fixed prefix, and the exception itself stays
		// reachable through getInnerException.
		super("RawDataException: " + rde.getMessage());
		innerException	= rde;
		errCode			= ERR_RawDataException;
	}
	
	public DBException(Exception ex)
	{
		// The message names the wrapped class, e.g. an IOException with message "disk full" gives
		// "java.io.IOException: disk full"; a null message shows as "null", and a null ex throws
		// NullPointerException here.
		super(ex.getClass().getName() + ": " + ex.getMessage());
		innerException	= ex;
		errCode			= ERR_ExternalException;
	}
	
	public DBException(int err)
	{
		// For example, ERR_FileNotFound (10) yields "10 - File not found", while an unlisted value
		// such as 42 yields "ErrCode: 42".
		super(getDefaultMessageForErrCode(err));
		innerException	= null;
		errCode			= err;
	}
	
	public DBException(int err, String message)
    {
        // The code is stored as given and is not checked against the constants above.
        super(message);
        innerException	= null;
        errCode			= err;
    }

	public int getErrCode()
	{
		return(errCode);
	}
	
	public Exception getInnerException()
	{
		return(innerException);
	}
	
	
	/**
	 * Must be static because it runs inside the super(...) argument, before the instance exists.
	 */
	private static String getDefaultMessageForErrCode(int errCode)
	{
		switch (errCode)
		{
			case ERR_ExternalException:
							return(String.valueOf(errCode) + " - " + "External exception");
			case ERR_NoError:
							return(String.valueOf(errCode) + " - " + "No error");
			case ERR_ReadOnly:
							return(String.valueOf(errCode) + " - " + "Read only access allowed");
			case ERR_RawDataException:
							return(String.valueOf(errCode) + " - " + "RawDataException");
			case ERR_NoActiveRow:
							return(String.valueOf(errCode) + " - " + "No active row");
			case ERR_NotImplemented:
							return(String.valueOf(errCode) + " - " + "Not implemented");
			case ERR_NotInInsertMode:
							return(String.valueOf(errCode) + " - " + "Not in insert mode");
			case ERR_InvalidConfigName:
							return(String.valueOf(errCode) + " - " + "Invalid configuration name");
			case ERR_IllegalFilterOp:
							return(String.valueOf(errCode) + " - " + "Illegal filter opeartor");
			case ERR_InvalidFileType:
							return(String.valueOf(errCode) + " - " + "Invalid file type");
			case ERR_IllegalFileFormat:
							return(String.valueOf(errCode) + " - " + "Illegal file format");
			case ERR_FileNotFound:
							return(String.valueOf(errCode) + " - " + "File not found");
			case ERR_IOError:
							return(String.valueOf(errCode) + " - " + "IO-Error");
			case ERR_InvalidIdFilter:
							return(String.valueOf(errCode) + " - " + "Invalid ID filter");
			case ERR_FilterFieldNotFound:
							return(String.valueOf(errCode) + " - " + "Filter field not found");
			case ERR_InvalidFieldIndex:
							return(String.valueOf(errCode) +  " - " + "Invalid field index");
			case ERR_FilterMasterRequired:
							return( String.valueOf(errCode) +  " - " + "Filter for master-field required");
			case ERR_InvalidConfigFile:
							return(String.valueOf(errCode) + " - " + "Invalid configuration file");
			case ERR_InsertRowNotActive:
							return(String.valueOf(errCode) + " - " + "Insert row ist not active");
			case ERR_InvalidFieldTypeForDbType:
							return(String.valueOf(errCode) + " - " + "Invalid field type for DB-type");
			case ERR_RecNotFound:
							return( String.valueOf(errCode) + " - " + "Record not found");
			case ERR_QueryIsNotOpen:
							return(String.valueOf(errCode) + " - " + "Query is not open");
			case ERR_QueryIsAlreadyOpen:
							return(String.valueOf(errCode) + " - " + "Query is already open");
			case ERR_ConfigNotSet:
							return(String.valueOf(errCode) + " - " + "Configuration is not set");
			case ERR_UnclassifiedError:
							return(String.valueOf(errCode) + " - " + "Not classified error");
			// Reached for any code without a constant above, including negative values.
			default:		return("ErrCode: " + errCode);
		}
	}
}
