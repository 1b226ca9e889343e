/*
 * An abstract tree node for selectable variations. Each node holds a desc, an optional info text,
 * an opaque data payload, expired and preselectable flags, a children array and a parent link.
 * Constructors that take children set each child's parent to the new node, and subclasses supply
 * the display mask through getDataMask. The static sortVariations sorts an array in place by desc,
 * keeping a leading HeaderVariation fixed in the first slot.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.HeaderVariation;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

public abstract class Variation {
    /**
     * Defaults to an empty array, but the constructors that take children store their argument as
     * given, so passing null leaves this field null.
     */
    public Variation[] children = new Variation[0];
    /**
     * Set only by a parent's constructor. Nothing clears or updates it if the same child is later
     * passed to another parent.
     */
    public Variation parent;
    public String desc;
    public String info;
    public Object data;
    public boolean expired = false;
    /**
     * No constructor sets this flag, so it changes only by assigning the field directly.
     */
    public boolean preselectable = true;

    public Variation(String desc, Object data) {
        this.desc = desc;
        this.data = data;
    }
    
    public Variation(String desc, String info, Object data) {
        this.desc = desc;
        this.info = info;
        this.data = data;
    }
    
    public Variation(String desc, Object data, boolean expired) {
        this.desc = desc;
        this.data = data;
		this.expired = expired;
    }
    
    public Variation(String desc, String info, Object data, boolean expired) {
        this.desc = desc;
        this.info = info;
        this.data = data;
		this.expired = expired;
    }
    
    public Variation(Variation[] children, String desc, Object data, boolean expired) {
        this.children = children;
        this.desc = desc;
        this.data = data;
        this.expired = expired;
        // A null entry inside a non-null children array throws NullPointerException when its
        // parent is assigned.
        if(children != null) {
            for(int i = 0; i < children.length; i++)
                children[i].parent = this;
        }
    }

    public Variation(Variation[] children, String desc, String info, Object data, boolean expired) {
        this.children = children;
        this.desc = desc;
        this.info = info;
        this.data = data;
        this.expired = expired;
        if(children != null) {
            for(int i = 0; i < children.length; i++)
                children[i].parent = this;
        }
    }

    public abstract PDMaskInformation getDataMask(Session session,
        Hashtable params, XMLDisplayPluginContainer xmlContainer)
            throws PDAppServerException;
    
  /**
   * Sorts the array in place and returns that same array. An empty array comes back unchanged, and
   * a null array throws NullPointerException. For example, [Header, "b", "a"] becomes [Header,
   * "a", "b"].
   */
  public static Variation[] sortVariations(Variation[] variations) {
    if(variations.length>0){
        
        // Only the first element is checked, so a HeaderVariation in any other position is sorted
        // like every other entry.
        if (variations[0] instanceof HeaderVariation){
            Variation[] _variations = new Variation[variations.length-1];
            System.arraycopy(variations,1,_variations,0,_variations.length);
            Arrays.sort(_variations,new Comparator() {
                public int compare(Object first, Object second) {
                    Variation v1 = (Variation)first;
                    Variation v2 = (Variation)second;
                    
                    // Null elements and null descs compare as equal to anything. Otherwise
                    // String.compareTo gives a case-sensitive order, so "Zebra" sorts before
                    // "apple".
                    if(v1 == null || v2 == null || v1.desc == null || v2.desc == null)
                      return 0;
                    else
                      return v1.desc.compareTo(v2.desc);
                  }
                });

            // The sorted tail is copied back from index 1, which changes the caller's array rather
            // than a copy.
            System.arraycopy(_variations,0,variations,1,_variations.length);
        }else{
            // When there is no leading header, the whole array is sorted with the same desc
            // comparison.
            Arrays.sort(variations, new Comparator() {
                public int compare(Object first, Object second) {
                    Variation v1 = (Variation)first;
                    Variation v2 = (Variation)second;
                    
                    if(v1 == null || v2 == null || v1.desc == null || v2.desc == null)
                      return 0;
                    else
                      return v1.desc.compareTo(v2.desc);
                  }
                });
            
        }
        
        
    }
    return variations;
  }
}
