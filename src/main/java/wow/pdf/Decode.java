/*
 * Maps each constant to the filter name string that getName returns for it.
 */
package wow.pdf;

public enum Decode
{
    None(""),
    ASCIIHexDecode("ASCIIHexDecode");
    
    private String name;
    
    private Decode(String name)
    {
        this.name = name;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }
}
