/*
 * Renders one image control as an XML VALUE fragment holding visible status, image source,
 * scaling, auto-resize and an optional background color. The setters store these settings, and
 * show wraps generateValue's output in a VALUE element naming the mask instance and control.
 */
package AppServer.basic;

import java.util.Hashtable;

public class PDAppServerXMLImage extends PDAppServerControlObject
{
    private PDAppServerXMLImageInfo imageInfo;
    /**
     * Defaults give location uri, an empty url, scaling on, auto-resize off and an empty color,
     * which means no BACKGROUND element.
     */
    private String url = "";
    private String location = "uri";
    private String color = "";
    private boolean scaling = true;
    private boolean autoresize = false;

    public PDAppServerXMLImage (PDAppServerXMLImageInfo xmlImageInfo)
	throws PDAppServerException
    {
		if (xmlImageInfo.container != null) xmlImageInfo.container.registerControl(this,xmlImageInfo.fieldName);
		this.imageInfo = xmlImageInfo;
		xmlImageInfo.mask.registerBusinessComponent(xmlImageInfo.instanceName, this);
    }
    
    public String generateValue() 
	throws PDAppServerException 
    {
        StringBuffer outString = new StringBuffer();
        
		// A false update flag suppresses one render: the flag is set back to true and an empty
		// string is returned.
		if(!update)
		{
			update = true;
			return "";
		}
		
		outString.append("<VISIBLE_STATUS status=\"");
		outString.append(this.visibleState);
		outString.append("\" />");

		// When cleared, only VISIBLE_STATUS is returned and the flag is reset; the url and other
		// settings are kept for the next render.
		if(this.cleared) 
		{
			this.cleared = false;
			outString.append("");
			return outString.toString();
		}

		outString.append("<DATA location=\"");
		// location and color are written without convertToXMLString; only url passes through it.
		outString.append(location);
		outString.append("\" url=\"");
            outString.append(this.convertToXMLString(url));
        outString.append("\" />");
        outString.append("<SCALE status=\"");
        outString.append(scaling);
        outString.append("\"/>");
        outString.append("<AUTO_RESIZE status=\"");
        outString.append(autoresize);
        outString.append("\"/>");
        // A null color does not equal the empty string, so StringBuffer would write it as
        // color="null".
        if (!"".equals(color))
        {
            outString.append("<BACKGROUND color=\"");
            outString.append(color);
            outString.append("\"/>");
        }
        return outString.toString();
    }

    public String show(Hashtable params) 
    throws PDAppServerException
    {
        StringBuffer outString = new StringBuffer();
        
        outString.append("<VALUE mask_instance=\"");
        outString.append(this.imageInfo.mask.getInstance());
        outString.append("\" control=\"");
        outString.append(this.imageInfo.instanceName);
        outString.append("\">");
        outString.append(this.generateValue());
        outString.append("</VALUE>");
        return outString.toString();
    }

	
	public void setLocation(String location)
	{
	    this.location = location;
	}
	
	public void setUrl(String url)
	{
	    this.url = url;
	}

	
	public void setScaling(boolean scaling)
	{
	    this.scaling = scaling;
	}

	
	public void setAutoResize(boolean autoresize)
	{
	    this.autoresize = autoresize;
	}

	
	public void setBackgroundColor(String color)
	{
	    this.color = color;
	}

	public String getInstanceName()
    {
        return imageInfo.instanceName;
    }

}
