/*
 * A multi-line text control that sends its value to the client as a LINES element with one LINE
 * per line of text. show wraps generateValue's output in a VALUE element addressed by mask
 * instance and control name. The update flag acts as a one-call skip here: a render while update
 * is false returns nothing and sets it true. A pending clear suppresses the lines once and empties
 * the value.
 */
package AppServer.basic;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class PDAppServerXMLMemo extends PDAppServerControlObject
{
	private PDAppServerXMLMemoInfo    memoInfo	= null;
     
	public
	PDAppServerXMLMemo(PDAppServerXMLMemoInfo	memoInfo)
	{
		// Registers with the container under fieldName, but with the mask under instanceName.
		if (memoInfo.container != null)
			memoInfo.container.registerControl(this, memoInfo.fieldName);
		
		this.memoInfo = memoInfo;
		
		this.memoInfo.mask.registerBusinessComponent(memoInfo.instanceName, this);
	};

	public String
	generateValue()
		throws PDAppServerException
	{
		String outString = "";
		
		// This render is skipped entirely, including the visibility status, and the next one is
		// armed.
		if (!update)
		{
			update = true;
			
			return "";
		}
		
		outString = outString + "<VISIBLE_STATUS status=\"" +  visibleState + "\" />";
		
		if (hasFocus)
		{
			outString = outString + "<HAS_FOCUS status=\"yes\" />";
			hasFocus = false;
		}
		
		if (!cleared)
		{
			outString = outString + "<LINES>";
			
			// Delimiters are returned as tokens so that blank lines can be detected. "a\n\nb"
			// gives LINE a, an empty LINE and LINE b, while a leading or trailing single newline
			// adds no line. value must be non-null.
			StringTokenizer tok = new StringTokenizer(this.value, "\n", true);
			
			String prevToken = "";
			
			while (tok.hasMoreTokens())
			{
				String token = tok.nextToken();
				
				if (!token.equals("\n"))
				{
					outString = outString + "<LINE>" + convertToXMLString(processOutput(token)) + "</LINE>";
				}
				else
					if (prevToken.equals("\n"))
					{
						outString = outString + "<LINE></LINE>";
					}
					
				prevToken = token;
			}
			
			outString = outString + "</LINES>";
		}
		else
			this.value = "";
			
		// cleared is reset on both branches, so a clear affects only one render.
		cleared = false;
		
		return outString;
	}
	
	public String 
	show(Hashtable parms)
		throws	PDAppServerException
	{
		String outString = "";
		
		outString = outString + "<VALUE mask_instance=\"";
		outString = outString + this.memoInfo.mask.getInstance();
		outString = outString + "\" control=\"";
		outString = outString + this.memoInfo.instanceName;
		outString = outString + "\">";
		
		outString = outString + generateValue();
		
		outString = outString + "</VALUE>";
		
		return outString;
	}
	
	public String
	getInstanceName()
	{
		return this.memoInfo.instanceName;
	}
	
}
