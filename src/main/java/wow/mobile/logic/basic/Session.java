/*
 * Per-user parameter store that also holds a permission code. Every parameter key is the current
 * context, a dot and the name, so the same name under different contexts gives separate entries,
 * and a context change affects every later get and add. A missing key reads as null, 0, false or
 * an empty string, depending on the getter.
 */
package wow.mobile.logic.basic;

import java.util.Hashtable;

public class Session {

	Hashtable params= new Hashtable();
	String context= "";

	public int realSessionID;
	public int languageID= 1;
	public int companyID= 1;
	public int userID= 1;

	/**
	 * Starts empty, so getPermissionCode returns a zero-length array until setPermissionCode
	 * succeeds.
	 */
	private long[] pcode= new long[ 0 ];

	public Session() {
	}

	public void addParam( String objectName, Object object )
	{
		// A null value is skipped and any earlier value stays in place. addObjectParam instead
		// passes null to Hashtable.put, which throws NullPointerException.
		if ( object == null )
		{
			return;
		}

		if ( params.containsKey( context + "." + objectName ) )
		{
			params.remove( context + "." + objectName );
		}

		params.put( context + "." + objectName, object );
	}

	public void addIntParam( String objectName, int integer )
	{
		Integer value= new Integer( integer );
		if ( params.containsKey( context + "." + objectName ) )
		{
			params.remove( value );
		}

		params.put( context + "." + objectName, value );
	}

	public void addBoolParam( String objectName, boolean bool )
	{
		Boolean value= new Boolean( bool );
		if ( params.containsKey( context + "." + objectName ) )
		{
			params.remove( value );
		}

		params.put( context + "." + objectName, value );
	}

	public void addObjectParam( String objectName, Object object )
	{
		if ( params.containsKey( context + "." + objectName ) )
		{
			params.remove( object );
		}

		params.put( context + "." + objectName, object );
	}

	public Object getObjectParam(String objectName )
	{
		if ( params.containsKey( context + "." + objectName ) )
		{
			return params.get( context + "." + objectName );
		}

		return null;
	}

	public Object getParam( String objectName )
	{
		if ( params.containsKey( context + "." + objectName ) )
		{
			return params.get( context + "." + objectName );
		}

		return null;
	}

	public int getIntParam( String objectName )
	{
		if ( params.containsKey( context + "." + objectName ) )
		{
			// The stored value must be an Integer, as put by addIntParam, or the cast throws.
			Integer value= ( Integer )params.get( context + "." + objectName );
			return value.intValue();
		}

		return 0;
	}

	public boolean getBoolParam( String objectName )
	{
		if ( params.containsKey(  context + "." + objectName ) )
		{
			Boolean value= ( Boolean )params.get( context + "." + objectName );
			return value.booleanValue();
		}

		return false;
	}

	public String getStringParam(String objectName)
	{
		if ( params.containsKey( context + "." + objectName ) )
		{
			return ( ( String )params.get( context + "." + objectName ) );
		}

		return "";
	}


	public void rmvParam( String objectName )
	{
		if ( params.containsKey( context + "." + objectName ) )
		{
			params.remove( context + "." + objectName );
		}
	}

	public void clean_up() throws AppServerException
	{
		params.clear();
	}

	public void setContext( String context )
	{
		this.context= context;
	}

	public String getContext()
	{
		return context;
	}

	public void addContext( String _context )
	{
		// Nests the context: from the empty context, addContext("a") then addContext("b") gives
		// ".a.b", so a param x is stored under ".a.b.x".
		context = context + "." + _context;
	}

	public void clearContext()
	{
		context = "";
	}

	public void setPermissionCode( long[] permissionCode, long pda_key, long checkSum ) throws AppServerException
	{
		if ( permissionCode == null )
		{
			throw new AppServerException(  "PermissionCode is null!" );
		}
		if ( permissionCode.length == 0 )
		{
			throw new AppServerException( "PermissionCode has no value!" );
		}
		// checkSum2 XORs each encoded code with the fixed key. For two codes a and b the key
		// cancels, so checkSum must equal a XOR b; for a single code c it must equal c XOR key.
		long checkSum2 = 0;
		long key = Long.parseLong( "2106197629081977" );
		// verify checksum over the encoded codes while decoding them with the PDA key
		for ( int i=0; i<permissionCode.length; i++ )
		{
			checkSum2 ^= permissionCode[i] ^ key;
			// Decodes in place, so the caller's array is changed even when the checksum then
			// fails, and on success pcode refers to that same array.
			permissionCode[i] ^= pda_key;
		}
		if ( checkSum!=checkSum2 )
		{
			throw new AppServerException( "wrong checksum for PermissionCode" );
		}
		pcode = permissionCode;
	}

	public long[] getPermissionCode()
	{
		return pcode;
	}
}
