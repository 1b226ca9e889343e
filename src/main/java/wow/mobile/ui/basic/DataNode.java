/*
 * Builds a tree of named nodes, each with an optional string value, an ordered list of children
 * and a table of typed attributes. The parent link is fixed at construction, while addChild only
 * appends to the children list, so a caller building a tree passes the parent to the constructor
 * and also adds the node to that parent. Attributes are stored as Integer or String, and each
 * typed getter accepts only its own type. The one-argument getters throw DataNodeException where
 * the defaulted ones return the given default.
 */
package wow.mobile.ui.basic;

// ***************************************************************************************
// CLASS
// Node in einem DataTree
// Diese Nodes können Daten, die von einem AppServer geschickt wurden,
// zwischenspeichern.
// ***************************************************************************************

public class DataNode
{

//*** Attributes ********************************************************************
private DataNode          parent;
private String            name;
private String            value;
private java.util.ArrayList children; // DataNode
private java.util.Hashtable attributes;

//*** Init **************************************************************************

public DataNode(String _name, DataNode _parent, String _value)
{
  // Alles starten
  name       = _name;
  parent     = _parent;
  value      = _value;
  children   = new java.util.ArrayList();
  attributes = new java.util.Hashtable();
}

//*** Properties ********************************************************************

public DataNode getParent()
{
  return parent;
}

public boolean hasChildren()
{
  return !children.isEmpty();
}

public DataNode getFirstChild()
{
  if (!children.isEmpty()) return (DataNode)children.get(0);
  return null;
}

/**
 * Returns a new array, so changing it leaves the children list untouched; the nodes themselves are
 * shared.
 */
public DataNode[] getChildren()
{
  Object[] t = children.toArray();
  DataNode res[] = new DataNode[t.length];
  for(int i = 0; i<t.length; i++)  res[i] = (DataNode)t[i];
  return res;
}

public String getName()
{
  return name;
}

public String getValue()
{
  return value;
}

//*** Methoden ***********************************************************************

public void addChild(DataNode newChild)
{
  children.add(newChild);
}

/**
 * Hashtable rejects null keys, so name must be non-null; a later put under the same name replaces
 * the earlier value of either type.
 */
public void addAttributeInt(String name, int value)
{
  attributes.put(name, new Integer(value));
}

public void addAttributeString(String name, String value)
{
  attributes.put(name, value);
}

public int getAttributeInt(String name) throws DataNodeException
{
  Object o = attributes.get(name);
  if (o == null) throw new DataNodeException("attribute " + name + " not found!");
  if (o instanceof Integer) return ((Integer)o).intValue();
  // A value stored as a String lands here and gets the same not-found message as a missing one.
  throw new DataNodeException("attribute " + name + " not found!");
}

public String getAttributeString(String name) throws DataNodeException
{
  Object o = attributes.get(name);
  if (o == null) throw new DataNodeException("attribute " + name + " not found!");
  if (o instanceof String) return (String)o;
  throw new DataNodeException("attribute " + name + " not found!");
}

// mit defaultValue
public int getAttributeInt(String name, int defaultValue)
{
  Object o = attributes.get(name);
  if (o == null) return defaultValue;
  if (o instanceof Integer) return ((Integer)o).intValue();
  return defaultValue;
}

public String getAttributeString(String name, String defaultValue)
{
  Object o = attributes.get(name);
  if (o == null) return defaultValue;
  if (o instanceof String) return (String)o;
  return defaultValue;
}

}
