/*
 * Holds one page's object numbers for page, data and annotations, plus its stream builder,
 * starting at zero and null.
 */
package wow.pdf;

public class PageDataInfo
{
    public int objNoPage;
    public int objNoPageData;
    public int objNoPageAnnotations;
    public PageStreamCreator pageStream;
    
    public PageDataInfo()
    {
        this.objNoPage = 0;
        this.objNoPageData = 0;
        this.objNoPageAnnotations = 0;
        this.pageStream = null;
    }
}
