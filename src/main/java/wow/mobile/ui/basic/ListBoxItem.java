/*
 * One list box entry: its position in the model, a key, a selection flag and either a text or an
 * ImageIcon as item. toString gives an empty string for icons and the text otherwise.
 */
package wow.mobile.ui.basic;

public class ListBoxItem
{
public int              modelPos                  = 0;
public int              key                       = 0;
public Object           item                      = null;
public boolean          selected                  = false;

public ListBoxItem(int _modelPos, int _key, String _item, boolean _selected)
{
  modelPos = _modelPos;
  key = _key;
  item = _item;
  selected = _selected;
}

public ListBoxItem(int _modelPos, int _key, javax.swing.ImageIcon _item, boolean _selected)
{
  modelPos = _modelPos;
  key = _key;
  item = _item;
  selected = _selected;
}

public String toString()
{
  // im Fall eines Bitmap-Eintrags soll Blank zurückgeliefert werden
  if (item instanceof javax.swing.ImageIcon) return "";
  return item.toString();
}

}
