/*
 * Shows tabular data in a JTable wrapped in a JScrollPane, and it is the scroll pane that gets
 * attached to the parent panel. Cell values come from a TableDataProviderInterface through an
 * AbstractTableModel adapter. Looks come from a TableStyleProviderInterface through two custom
 * renderers that share one JLabel. Selection is kept in selectedRowsVector as model row indexes,
 * separate from JTable's own selection. Left clicks update it, the cell renderer paints those rows
 * in the selected style, and get/set_SelectedItems translate between rows and the provider's ids.
 * Fonts, column widths, row height and size are scaled by the workspace's xScaling and yScaling.
 */
package wow.mobile.ui.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import wow.mobile.ui.basic.TableDataProvider;
import wow.mobile.ui.basic.TableDataProviderInterface;
import wow.mobile.ui.basic.TableStyleProvider;
import wow.mobile.ui.basic.TableStyleProviderInterface;
import wow.mobile.ui.basic.Tools;
import wow.mobile.ui.generic.GridObject;

public class SwingGridObject extends SwingDisplayObject implements GridObject {
   private JTable              table;
   private JScrollPane         scrollpane;
   private AbstractTableModel  dataModel;
   private String              onSelectRow;
   private String              onSort;
   private TableDataProviderInterface tableData = null;
   private TableStyleProviderInterface  tableStyle = null;
   
   private boolean             multiselect = false;
   /**
    * Holds Integer row indexes, not item ids. In single-select mode it is emptied before each
    * click is recorded.
    */
   private Vector              selectedRowsVector = new Vector();
   
   private TableCellRenderer   cellRenderer = null;
   private TableCellRenderer   headerRenderer = null;
   private MouseAdapter        listMouseListener = null;
   private MouseAdapter        mouseListener = null;
   /**
    * One label serves every cell and header. Each renderer call resets background, foreground,
    * font, icon, text and alignment, so nothing carries over from the previous cell.
    */
   private JLabel              rendererLabel = new JLabel();
   int counter = 0;

   public SwingGridObject(SwingWorkspaceObject workspace) {
      super(workspace);
      
      componentCopy = table = new JTable();
      objectDefaultCursor = componentCopy.getCursor();
      scrollPaneCopy = scrollpane = new JScrollPane();

      // Until a provider is set, the grid shows an empty 0x0 table with the default style.
      tableData = new TableDataProvider(0,0);
      tableStyle = new TableStyleProvider();
      
      mouseListener = new MouseAdapter() {
         public void mouseReleased(MouseEvent e) {
            Point p = new Point(e.getPoint());
            SwingUtilities.convertPointToScreen(p, table);
            
            if (SwingUtilities.isLeftMouseButton(e)) {
               // In single-select mode the vector was just emptied, so the clicked row is always
               // added and is the only one. The toggle only matters in multi-select: with rows
               // {2,5} selected, clicking row 5 leaves {2}.
               if (!multiselect) {
                  selectedRowsVector.removeAllElements();
               }
               // clicking a selected row again deselects it
               int row = table.getSelectedRow();
               if (selectedRowsVector.contains(new Integer(row))) {
                  selectedRowsVector.remove(new Integer(row));
               }
               else {
                  selectedRowsVector.addElement(new Integer(row));
               }
               table.scrollRectToVisible(table.getCellRect(row,0,true));
               table.repaint();

               // The row action is thrown only when one is set and the table is enabled, so status
               // 2 suppresses it.
               if (onSelectRow != null && table.isEnabled()) {
                  throwActionInternal(onSelectRow);
               }
            }
         }
      };
      table.addMouseListener(mouseListener);

      // Adapts the provider to JTable. Note that getCellData takes (column, row) while JTable
      // passes (row, column). setValueAt does nothing, so the table never writes back to the
      // provider.
      dataModel = new AbstractTableModel() {
         public int getColumnCount()                { return tableData.getColumnCount();  }
         public int getRowCount()                   { return tableData.getRowCount();  }
         public Object getValueAt(int row, int col) { return tableData.getCellData(col, row);}
         public String getColumnName(int column)    { return tableData.getColumnName(column); }
         public Class getColumnClass(int c)         { return getValueAt(0, c).getClass();     }
         public void setValueAt(Object aValue, int row, int column) {}
      };
      
      table.setModel(dataModel);
      
      // For each property, a per-cell value from the data provider wins. A null colour or font, or
      // an alignment of 0, falls back to the style provider.
      cellRenderer = new TableCellRenderer() {
         private Color getCellForeground(int row, int col) {
            Color c = tableData.getCellFontColor(row, col);
            if (c == null) {
              c = tableStyle.getCellFontColor(row, col);
            }
            return c;
         }
         
         private Color getCellBackground(int row, int col) {
            Color c = tableData.getCellBodyColor(row, col);
            if (c == null) {
              c = tableStyle.getCellBodyColor(row, col);
            }
            return c;
         }
         
         private Font getCellFont(int row, int col) {
            Font f = tableData.getCellFont(row, col);
            if (f == null) {
              f = tableStyle.getCellFont(row, col);
            }
            return f;
         }
         
         private int getCellAlignment(int row, int col) {
            int i = tableData.getCellAlignment(row, col);
            if (i == 0) {
              i = tableStyle.getCellAlignment(row, col);
            }
            return i;
         }
         
         public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int col) {
            JLabel l = rendererLabel;
            
            // Rows are painted as selected when they are in selectedRowsVector, ignoring JTable's
            // isSelected flag.
            if (selectedRowsVector.contains(new Integer(row))) {
               l.setBackground(tableStyle.getSelectedRowColor());
               l.setForeground(tableStyle.getSelectedRowFontColor());
               l.setFont(Tools.scaleFont(tableStyle.getSelectedRowFont(), ws.xScaling, ws.yScaling));
            }
            else {
               l.setBackground(getCellBackground(row, col));
               l.setForeground(getCellForeground(row, col));
               l.setFont(Tools.scaleFont(getCellFont(row, col), ws.xScaling, ws.yScaling));
            }
            
            if (value instanceof Icon) {
               ImageIcon icon = (ImageIcon)value;
               l.setSize(icon.getIconWidth(), icon.getIconHeight());
               l.setIcon(icon);
               l.setText("");
            }
            else {
               l.setIcon(null);
               l.setText(value.toString());
            }

            // Alignment code 1 means left and 3 means right; any other value, for example 2,
            // centres the text.
            int align = getCellAlignment(row, col);
            switch (align) {
               case 1 : l.setHorizontalAlignment(SwingConstants.LEFT); break;
               case 3 : l.setHorizontalAlignment(SwingConstants.RIGHT); break;
               default: l.setHorizontalAlignment(SwingConstants.CENTER); break;
            }
            l.setOpaque(true);
            return l;
         }
      };
      
      // Headers use only the style provider. They fall back to light gray text on black in
      // 12-point bold Arial, and the row argument is not used.
      headerRenderer = new TableCellRenderer() {
         private Color getCellForeground(int row, int col) {
            Color c = tableStyle.getDefaultHeaderFontColor();
            if (c == null) {
              c = Color.lightGray;
            }
            return c;
         }
         
         private Color getCellBackground(int row, int col) {
            Color c = tableStyle.getDefaultHeaderColor();
            if (c == null) {
              c = Color.black;
            }
            return c;
         }
         
         private Font getCellFont(int row, int col) {
            Font f = tableStyle.getDefaultHeaderFont();
            if (f == null) {
              f = new Font("Arial", Font.BOLD, 12);
            }
            return f;
         }
         
         private int getCellAlignment(int row, int col) {
            return tableStyle.getDefaultHeaderAlignment();
         }
         
         public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int col) {
            JLabel l = rendererLabel;
            
	    l.setBackground(getCellBackground(row, col));
	    l.setForeground(getCellForeground(row, col));
	    l.setFont(Tools.scaleFont(getCellFont(row, col), ws.xScaling, ws.yScaling));
            
            if (value instanceof Icon) {
               ImageIcon icon = (ImageIcon)value;
               l.setSize(icon.getIconWidth(), icon.getIconHeight());
               l.setIcon(icon);
               l.setText("");
            }
            else {
               l.setIcon(null);
               l.setText(value.toString());
            }

            int align = getCellAlignment(row, col);
            switch (align) {
               case 1 : l.setHorizontalAlignment(SwingConstants.LEFT); break;
               case 3 : l.setHorizontalAlignment(SwingConstants.RIGHT); break;
               default: l.setHorizontalAlignment(SwingConstants.CENTER); break;  
            }
            l.setOpaque(true);
            return l;
         }
      };   
      // The renderers must already exist here, because activateDataProvider installs them on every
      // column.
      activateDataProvider();
      activateStyleProvider();
      
      table.sizeColumnsToFit(false);
      table.setAutoscrolls(true);
      table.setPreferredScrollableViewportSize(new Dimension(width, height));

      scrollpane.getViewport().setBackground(tableStyle.getDefaultBodyColor1());
      scrollpane.getViewport().setView(table);
   }
   
   /**
    * Undoes the constructor's and set_DataProvider's registrations before dropping references.
    * After this no method that touches table or scrollpane may run.
    */
   public void swingDestroyUI() {
      if (listMouseListener != null) {
         table.getTableHeader().removeMouseListener(listMouseListener);
         listMouseListener = null;
      }
      
      if (mouseListener != null) {
         table.removeMouseListener(mouseListener);
         mouseListener = null;
      }
      
      table.removeAll();
      scrollpane.getViewport().remove(table);
      dataModel.removeTableModelListener(table);
      tableData.removeListener(this);
      dataModel = null;
      table              = null;
      componentCopy      = null;
      scrollpane         = null;
      scrollPaneCopy     = null;
   }
   
   /**
    * Adds the scroll pane, not the table, to the parent's panel, after first detaching from any
    * old parent and refreshing the constraints.
    */
   protected void swingAddToParent(SwingDisplayContainerObject parent) {
      swingRemoveFromParent();
      this.parent = parent;
      final JPanel p = parent.swingGetPanel();

      constraints.setX(x);
      constraints.setY(y);
      constraints.setWidth(width);
      constraints.setHeight(height);
      if (SwingUtilities.isEventDispatchThread()) {
         p.add(scrollpane, constraints);
      }
      else {
         Runnable r = new Runnable() { public void run() { p.add(scrollpane, constraints); }};
         try { SwingUtilities.invokeAndWait(r);	}
         catch (Exception x) { x.printStackTrace();}
      }
   }
   
   protected void swingRemoveFromParent() {
      if (parent == null) {
         return;
      }
      final JPanel p = parent.swingGetPanel();

      if (SwingUtilities.isEventDispatchThread()) {
         p.remove(scrollpane);
      }
      else {
         Runnable r = new Runnable() { public void run() { p.remove(scrollpane); }};
         try { SwingUtilities.invokeAndWait(r);	}
         catch (Exception x) { x.printStackTrace();}
      }
      parent = null;
   }
   
   public void set_ActionOnSelectRow(String action) {
      onSelectRow = action;
   }

   /**
    * With JTable's default autoCreateColumnsFromModel, the structure change rebuilds the columns
    * and discards their renderers and widths, so both are set again for each column. For example,
    * a style width of 100 with xScaling 1.5 gives 150 as both the minimum and the preferred width.
    */
   private void activateDataProvider() {
      dataModel.fireTableDataChanged();
      dataModel.fireTableStructureChanged();
      
      int colCount = tableData.getColumnCount();
      TableColumn tablecolumn = null;
      for (int i=0; i<colCount; i++) {
         tablecolumn = table.getColumnModel().getColumn(i);
         int colWidth = (int)(tableStyle.getColWidth(i)*ws.xScaling);
         tablecolumn.setMinWidth(colWidth);
         tablecolumn.setPreferredWidth(colWidth);
         tablecolumn.setCellRenderer(cellRenderer);
         tablecolumn.setHeaderRenderer(headerRenderer);
      }
   }
  
   /**
    * Moves the grid's listener from the old provider to the new one, then rebuilds the columns for
    * the new column count.
    */
   public void      set_DataProvider(TableDataProviderInterface provider) {
      tableData.removeListener(this);
      tableData = provider;
      provider.addListener(this);
      activateDataProvider();
   }
   
   public void      set_MultiSelect(boolean multi) {
      multiselect = multi;
   }
   
   private void activateStyleProvider() {
      if (SwingUtilities.isEventDispatchThread()) {
         doActivateStyleProvider();
      }
      else {
         Runnable r = new Runnable() { public void run() { doActivateStyleProvider(); }};
         try { SwingUtilities.invokeAndWait(r);	}
         catch (Exception x) { x.printStackTrace();}
      }
   }
   
   /**
    * Applies table-wide style only. Per-column widths are set in activateDataProvider, so a new
    * style's widths take effect at the next structure refresh.
    */
   private void doActivateStyleProvider() {
      boolean vertGrid = tableStyle.getShowVerticalLines();
      boolean horzGrid = tableStyle.getShowHorizontalLines();
      
      table.setGridColor(tableStyle.getGridColor());
      table.setBackground(tableStyle.getGridBackgroundColor());
      table.setForeground(tableStyle.getDefaultBodyFontColor1());
      table.setShowVerticalLines(vertGrid);
      table.setShowHorizontalLines(horzGrid);
      if (!vertGrid && !horzGrid) {
         table.setShowGrid(false);
      }
      else {
         table.setShowGrid(true);
      }
      
      table.setFont(Tools.scaleFont(tableStyle.getDefaultBodyFont1(), ws.xScaling, ws.yScaling));

      // row height follows the smaller of both scaling factors
      table.setRowHeight(Math.round(tableStyle.getDefaultRowHeight()*(ws.xScaling>ws.yScaling?ws.yScaling:ws.xScaling)));
      
      // Hides the header row entirely when the style says the table has none.
      table.getTableHeader().setVisible(tableStyle.getHasHeader());
   }
   
   public void      set_StyleProvider(TableStyleProviderInterface provider) {
      tableStyle = provider;
      activateStyleProvider();
   }
   
   public TableStyleProviderInterface get_StyleProvider() {
      return tableStyle;
   }
   
   public void    set_Align(int alignment) {}

   public void    set_ActionOnSort(String action) {
      onSort = action;
   }

   /**
    * Status 1 hides the grid. Status 2 shows it with the table disabled, and status 3 shows it
    * enabled. Any other value changes nothing.
    */
   public void doSet_VisibleStatus(int status) {
     switch (status) {
         case 1 : scrollpane.setVisible(false); break;
         case 2 : 
            scrollpane.setEnabled(false);
            scrollpane.setVisible(true); 
            table.setEnabled(false);
         break;
         case 3 : 
            scrollpane.setVisible(true); 
            scrollpane.setEnabled(true); 
            table.setEnabled(true);
         break; 
      }
   }
  
   public void      set_VisibleStatus(int status) {
      if (SwingUtilities.isEventDispatchThread()) {
        doSet_VisibleStatus(status);
      }
      else {
         // The status is copied into a final local for the Runnable, and invokeAndWait blocks
         // until it is applied.
         final int stat = status;
         Runnable r = new Runnable() { public void run() { doSet_VisibleStatus(stat); }};
         try { SwingUtilities.invokeAndWait(r);	}
         catch (Exception x) { x.printStackTrace();}
      }
   }
   
   /**
    * The requested size is in unscaled units. For example, 200x100 with xScaling 1.5 and yScaling
    * 2 becomes 300x200. The initial size is recorded only when the change does not come from a
    * resize, and the parent is laid out again to apply it.
    */
   public void      set_Size(int newWidth, int newHeight) {
      width  = Math.round(newWidth*ws.xScaling);
      height = Math.round(newHeight*ws.yScaling);
      
      constraints.setWidth(width);
      constraints.setHeight(height);
      if (!isResizing) {
        initialWidth  = width;
        initialHeight = height;
      }
      table.setPreferredScrollableViewportSize(new Dimension(width, height));
      if (parent != null) {
         parent.swingDoLayout();
      }
   }
   
   public TableDataProviderInterface get_DataProvider() {
      return tableData;
   }
   
   /**
    * A structure change rebuilds the columns, renderers and widths. Otherwise only the rows are
    * refreshed and the column setup is kept.
    */
   public void refreshData(boolean structureChanged) {
      if (structureChanged) {
         activateDataProvider();
      }
      else {
         dataModel.fireTableDataChanged();
      }
   }
   
   /**
    * Ids are returned in the vector's order, which is click order in multi-select mode. For
    * example, rows {4,1} give [getRowId(4), getRowId(1)]. There is no provider when tableData is
    * null, so the result is empty.
    */
   public int[] get_SelectedItems() {
      if (tableData == null) {
         return new int[0];
      }
      int count = selectedRowsVector.size();
      int[] result = new int[count];
      for (int n=0; n<count; n++) {
        int row = ((java.lang.Integer)selectedRowsVector.elementAt(n)).intValue();
        result[n] = tableData.getRowId(row);
      }
      return result;
   }
   
   public void      set_SelectedItems(int[] itemIds) {
      selectedRowsVector.removeAllElements();
      
      // a single id of -1 selects the first row
      if (itemIds.length == 1 && itemIds[0] == -1) {
        // This shortcut runs before the null check on tableData, so it works even without a
        // provider.
        int dataRow = 0;
        selectedRowsVector.addElement(new Integer(dataRow));
        refreshData(false);
        return;
      }
            
      if (tableData == null) {
         return;
      }
      
      selectedRowsVector.removeAllElements();
      // Each id is mapped to its row through findRow. Only the row of the last id is scrolled into
      // view; for example, ids [7,9] scroll to findRow(9).
      for (int n=0; n<itemIds.length; n++) {
         int dataRow = tableData.findRow(itemIds[n]);
         selectedRowsVector.addElement(new Integer(dataRow));
         if (n == itemIds.length-1) {
            Rectangle r = table.getCellRect(dataRow,0,false);
            table.scrollRectToVisible(r);
         }
      }
      // Fires a data change so the renderer repaints rows with the new selection.
      refreshData(false);
   }

}
