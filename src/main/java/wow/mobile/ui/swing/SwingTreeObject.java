/*
 * Shows a JTree in a scroll pane, built from TreeItemData records that are linked by id through
 * nodesHash. Expand, collapse, mouse release and Enter or Space keys fire the configured action
 * strings. Each listener first stores the affected node in selectednode, so get_Value called from
 * within an action reports that node's id. swingDestroyUI detaches every listener and drops the
 * widgets, after which the object can no longer be used.
 */
package wow.mobile.ui.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import wow.mobile.ui.basic.TreeItemData;
import wow.mobile.ui.generic.TreeObject;

/**
 * @see TreeObject
 * 
 */

public class SwingTreeObject extends SwingDisplayObject implements TreeObject {
	private JTree tree;

	private JScrollPane scrollpane;

	/**
	 * Each of the four action fields is null until set, and a null action fires nothing.
	 */
	private String onCollapse = null;

	private String onExpand = null;

	private String onSelectBranch = null;

	private String onSelectItem = null;

	/**
	 * The node most recently expanded, collapsed, clicked or chosen by key; get_Value reads it.
	 */
	private DefaultMutableTreeNode selectednode = null;

	private DefaultTreeCellRenderer colorRenderer;

	private DefaultTreeModel treemodel = null;

	/**
	 * Maps an item id, boxed as Integer, to its node so that add_Item can find the parent named by
	 * parentId.
	 */
	private Hashtable nodesHash = new Hashtable();

	private TreeWillExpandListener treeWillExpandListener = null;

	private MouseAdapter mouseAdapter = null;

	private KeyAdapter keyAdapter = null;

	/**
	 * 
	 * @param ws the associated Workspace
	 */
	public SwingTreeObject(SwingWorkspaceObject ws) {
		super(ws);

		componentCopy = tree = new JTree();
		objectDefaultCursor = componentCopy.getCursor();

		scrollPaneCopy = scrollpane = new JScrollPane();

		Border borderObj = new LineBorder(java.awt.Color.lightGray, 3);
		scrollpane.setBorder(borderObj);

		// create a new treeWillExpand listener;

		treeWillExpandListener = new TreeWillExpandListener() {
			// Fires only for a path not yet expanded and only while the node has no children. A
			// node that already has children expands without firing onExpand.
			public void treeWillExpand(TreeExpansionEvent tsl) {
				if (!tree.isExpanded(tsl.getPath())) {
					selectednode = (DefaultMutableTreeNode) tsl.getPath()
							.getLastPathComponent();
					if (onExpand != null && selectednode.getChildCount() == 0) {
						throwActionInternal(onExpand);
					}
				}
			}

			// Unlike onExpand, onCollapse fires regardless of how many children the node has.
			public void treeWillCollapse(TreeExpansionEvent tsl) {
				if (!tree.isCollapsed(tsl.getPath())) {
					selectednode = (DefaultMutableTreeNode) tsl.getPath()
							.getLastPathComponent();
					if (onCollapse != null) {
						throwActionInternal(onCollapse);
					}
				}
			}
		};

		// do not forget to add this listener
		tree.addTreeWillExpandListener(treeWillExpandListener);

		// create a new mouse Adapter
		mouseAdapter = new MouseAdapter() {
			// Uses the row under the pointer, not the tree selection, and ignores releases outside
			// any row. A node that does not allow children fires onSelectItem; any other node
			// fires onSelectBranch.
			public void mouseReleased(MouseEvent e) {
				TreePath tp = tree.getPathForLocation(e.getX(), e.getY());
				if (tp == null) {
					return;
				}
				selectednode = (DefaultMutableTreeNode) tp
						.getLastPathComponent();
				if (selectednode == null) {
					return;
				}
				if (!selectednode.getAllowsChildren()) {
					if (onSelectItem != null) {
						throwActionInternal(onSelectItem);
					}
				} else {
					if (onSelectBranch != null) {
						throwActionInternal(onSelectBranch);
					}
				}
			}

		};
		tree.addMouseListener(mouseAdapter);

		// create a new Key Adapter

		keyAdapter = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {

				// Enter toggles a branch, which passes through the will-expand listener and may
				// fire onExpand or onCollapse, or it fires onSelectItem for a leaf. The event is
				// consumed in both cases so the tree's own key bindings do not also act on it.
				if (e.getKeyChar() == KeyEvent.VK_ENTER) {
					selectednode = (DefaultMutableTreeNode) tree
							.getLastSelectedPathComponent();
					if (selectednode == null) {
						return;
					}
					if (selectednode.getAllowsChildren()) {
						TreePath path = tree.getSelectionPath();
						if (!tree.isExpanded(path)) {
							tree.expandPath(path);
						} else {
							tree.collapsePath(path);
						}
						e.consume();
					} else {
						e.consume();
						if (onSelectItem != null) {
							throwActionInternal(onSelectItem);
						}
					}

				} else {
					// Space fires onSelectBranch whichever node is selected, even a leaf or none
					// at all.
					if (e.getKeyChar() == KeyEvent.VK_SPACE) {
						selectednode = (DefaultMutableTreeNode) tree
								.getLastSelectedPathComponent();
						if (onSelectBranch != null) {
							throwActionInternal(onSelectBranch);
						}
					}
				}
			}

			public void keyReleased(KeyEvent e) {
				if (e.getKeyChar() == KeyEvent.VK_ENTER) {
					e.consume();
				}
			}
		};
		tree.addKeyListener(keyAdapter);

		// Keeps the unselected cell background and the font in step with the tree; set_Background
		// and set_Font update both.
		colorRenderer = new DefaultTreeCellRenderer();
		colorRenderer.setBackgroundNonSelectionColor(tree.getBackground());
		colorRenderer.setFont(tree.getFont());
		tree.setCellRenderer(colorRenderer);

		scrollpane.getViewport().setView(tree);

	}

	public void swingDestroyUI() {
		if (treeWillExpandListener != null) {
			tree.removeTreeWillExpandListener(treeWillExpandListener);
			treeWillExpandListener = null;
		}

		if (mouseAdapter != null) {
			tree.removeMouseListener(mouseAdapter);
			mouseAdapter = null;
		}

		if (keyAdapter != null) {
			tree.removeKeyListener(keyAdapter);
			keyAdapter = null;
		}

		// From here on the tree, scroll pane and node map are null, so any later call that uses
		// them fails.
		tree.removeAll();
		scrollpane.getViewport().remove(tree);
		scrollpane = null;
		scrollPaneCopy = null;
		tree = null;
		componentCopy = null;
		nodesHash.clear();
		nodesHash = null;
	}

	/**
	 * Detaching from the previous parent first means the scroll pane is never held by two panels.
	 * The constraints are then filled from the current bounds before the add is made on the event
	 * dispatch thread.
	 */
	protected void swingAddToParent(SwingDisplayContainerObject parent) {
		// remove this object from the ols parent;
		swingRemoveFromParent();
		this.parent = parent;
		final JPanel p = parent.swingGetPanel();
		constraints.setX(x);
		constraints.setY(y);
		constraints.setWidth(width);
		constraints.setHeight(height);

		if (SwingUtilities.isEventDispatchThread()) {
			p.add(scrollpane, constraints);
		} else {
			Runnable r = new Runnable() {
				public void run() {
					p.add(scrollpane, constraints);
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}

	}

	protected void swingRemoveFromParent() {
		if (parent == null) {
			return;
		}
		final JPanel p = parent.swingGetPanel();
		if (SwingUtilities.isEventDispatchThread()) {
			p.remove(scrollpane);
		} else {
			Runnable r = new Runnable() {
				public void run() {
					p.remove(scrollpane);
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}

		parent = null;
	}

	public void set_Background(Color color) {
		tree.setBackground(color);
		colorRenderer.setBackgroundNonSelectionColor(color);
	}

	public void set_Font(Font font) {
		tree.setFont(font);
		colorRenderer.setFont(font);
		// While resizing, the font only changes on screen; initialFontSize keeps the base size.
		if (!isResizing) {
			initialFontSize = font.getSize();
		}
	}

	/**
	 * Status 1 hides the tree, 2 shows it read-only and 3 shows it editable; any other value
	 * changes nothing.
	 */
	private void doSet_VisibleStatus(int status) {
		switch (status) {
		case 1:
			tree.setVisible(false);
			return;
		case 2:
			tree.setEditable(false);
			tree.setVisible(true);
			return;
		case 3:
			tree.setVisible(true);
			tree.setEditable(true);
			return;
		}
	}

	public void set_VisibleStatus(int status) {
		if (SwingUtilities.isEventDispatchThread()) {
			doSet_VisibleStatus(status);
		} else {
			final int stat = status;
			Runnable r = new Runnable() {
				public void run() {
					doSet_VisibleStatus(stat);
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
	}

	/**
	 * The first item ever added becomes the root whatever parentId is, and the map is reset. Each
	 * later item is appended as the last child of parentId, and an item whose parent id is unknown
	 * is dropped. Example: add_Item(0,{id 1}) makes the root, add_Item(1,{id 2}) adds a child of
	 * 1, and add_Item(7,…) does nothing when no id 7 exists. A repeated id repoints the map, so
	 * further children attach to the newest node.
	 */
	public void add_Item(int parentId, TreeItemData item) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(item);
		node.setAllowsChildren(item.allowsChildren);
		if (treemodel == null) {
			nodesHash.clear();
			nodesHash.put(new Integer(item.id), node);
			// Passing true makes the model decide leaf status from each node's allowsChildren flag
			// rather than from its child count.
			treemodel = new DefaultTreeModel(node, true);
			tree.setModel(treemodel);
		} else {
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) nodesHash
					.get(new Integer(parentId));
			if (parentNode != null) {
				int nodecount = parentNode.getChildCount();
				treemodel.insertNodeInto(node, parentNode, nodecount);
				nodesHash.put(new Integer(item.id), node);
				if (item.isExpanded) {
					tree.expandPath(new TreePath(treemodel
							.getPathToRoot(node)));
				}
			}
		}
	}

	public void set_ActionOnCollapse(String action) {
		onCollapse = action;
	}

	public void set_ActionOnExpand(String action) {
		onExpand = action;
	}

	public void set_ActionOnSelectBranch(String action) {
		onSelectBranch = action;
	}

	public void set_ActionOnSelectItem(String action) {
		onSelectItem = action;
	}

	public void set_Align(int alignment) {
	}

	/**
	 * Returns null before any node has been touched, the decimal id of a TreeItemData node, or an
	 * empty string for any other user object.
	 */
	public String get_Value() {
		if (selectednode == null) {
			return null;
		} else {
			if (selectednode.getUserObject() instanceof TreeItemData) {
				return "" + ((TreeItemData) selectednode.getUserObject()).id;
			} else {
				return "";
			}
		}
	}

}
