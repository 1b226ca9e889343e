/*
 * Per-column caption, database field name and searchable and sortable flags, all public and
 * mutable.
 */
package wow.mobile.ui.basic;

public class TableColumnData
{
public String name = null;
public String dbFieldName = null;
public boolean isSearchable = false;
public boolean isSortable = false;
}
