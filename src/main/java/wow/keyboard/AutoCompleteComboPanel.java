/*
 * Shows an undecorated modal dialog with a text field, an OK button, a suggestion list and
 * optionally an on-screen keyboard, and passes the confirmed text to a ComboBoxCallback. Every
 * edit to the field goes through AutoCompleteDocument, which calls setPattern to ask the callback
 * for matching values and refill the list. Moving the list selection with Up and Down copies the
 * entry into the field through valueChanged. The arrowKeyPressed and modelFilling flags stop those
 * programmatic edits from starting another refill. Enter or OK hands the text to setValue and
 * disposes the dialog.
 */
package wow.keyboard;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Acts as the clipboard owner for text copied with the virtual keyboard's control and c sequence.
 */
public class AutoCompleteComboPanel extends JDialog implements ListSelectionListener, ClipboardOwner {
    private final JTextComponent textComponent = new JTextField();
    private JList list;
    private DefaultListModel listModel;
    /**
     * Set once a VirtualKeyboard is created; it decides whether the keyboard is added to the
     * layout and whether its X scale sizes the fonts.
     */
    private boolean vkStarted;
    /**
     * True while setPattern rebuilds the list; the document then drops every insert and remove, so
     * selection events fired by the rebuild cannot overwrite the typed text.
     */
    private boolean modelFilling = false;
    private ComboBoxCallback cb;
    private VirtualKeyboard vk;
    private JButton okButton;

    public AutoCompleteComboPanel(final ComboBoxCallback cb, final String text, final int x, final int y, final boolean showKeyboard,
                             final boolean maximized) {
        super();
        this.cb = cb;
        // All widgets are built later on the event dispatch thread, so the constructor returns
        // before list, listModel and the keyboard exist; because the dialog is modal, setVisible
        // at the end blocks this runnable until the dialog closes.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                getContentPane();
                AutoCompleteComboPanel.this.setLayout(new BorderLayout());

                // use DefaultListModel for the JList
                AutoCompleteComboPanel.this.listModel = new DefaultListModel<String>();
                // Starts with a single blank entry, the same placeholder setPattern puts back when
                // a pattern has no matches.
                AutoCompleteComboPanel.this.listModel.addElement(" ");

                AutoCompleteComboPanel.this.list = new JList(AutoCompleteComboPanel.this.listModel);
                AutoCompleteComboPanel.this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                AutoCompleteComboPanel.this.list.addListSelectionListener(AutoCompleteComboPanel.this);
                // use document to intercept input and auto completion
                AutoCompleteComboPanel.this.textComponent.setDocument(new AutoCompleteDocument());
                AutoCompleteComboPanel.this.textComponent.setText(text);
                // The keyboard appears only if the virtual_keyboard system property is missing or
                // "true" and the caller asked for it; vkStarted is still false here for a fresh
                // dialog.
                if ("true".equals(System.getProperty("virtual_keyboard", "true")) && showKeyboard && !AutoCompleteComboPanel.this.vkStarted) {
                    AutoCompleteComboPanel.this.vk = new VirtualKeyboard(maximized, text);
                    AutoCompleteComboPanel.this.vk.addKeyListener(new VirtualKeyListener() {
                        // Toggled by character 17; while it is set, the next character is read as
                        // a command instead of being typed.
                        boolean controlPressed;
                        @Override
                        public void KeyPressed(final char c) {
                            // Queues focus back to the text field so the caret stays there after a
                            // keyboard button is used.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    AutoCompleteComboPanel.this.textComponent.requestFocus();
                                }
                            });
                            switch(c) {
                                case 17:
                                    this.controlPressed = !this.controlPressed;
                                    break;
                                case 8:
                                    // Character 8 becomes a real Backspace key event through
                                    // Robot, so the focused field deletes with its own caret and
                                    // selection handling instead of the document being edited
                                    // here.
                                    try {
                                        Robot r = new Robot();
                                        r.keyPress(KeyEvent.VK_BACK_SPACE);
                                        r.keyRelease(KeyEvent.VK_BACK_SPACE);
                                    }
                                    catch (AWTException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    if(this.controlPressed) {
                                        // Control plus c copies the field's current selection to
                                        // the system clipboard, with this dialog as owner.
                                        if(c == 'c') {
                                            StringSelection stringSelection = new StringSelection(AutoCompleteComboPanel.this.textComponent.getSelectedText());
                                            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                                            clipboard.setContents(stringSelection, AutoCompleteComboPanel.this);
                                        }
                                        else if(c == 'v') {
                                            // Control plus v inserts clipboard text at the caret
                                            // through the document, so pasted text is filtered
                                            // like typed text; clipboard content that is not a
                                            // string is ignored.
                                            String result = "";
                                            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                                            Transferable contents = clipboard.getContents(null);
                                            boolean hasTransferableText = (contents != null) && contents.isDataFlavorSupported(DataFlavor.stringFlavor);
                                            if(hasTransferableText) {
                                                try {
                                                    result = (String)contents.getTransferData(DataFlavor.stringFlavor);
                                                    int insPos = AutoCompleteComboPanel.this.textComponent.getCaretPosition();
                                                    AutoCompleteComboPanel.this.textComponent.getDocument().insertString(insPos, result, null);
                                                }
                                                catch (UnsupportedFlavorException ex) {
                                                    System.out.println(ex);
                                                    ex.printStackTrace();
                                                }
                                                catch (IOException ex) {
                                                    System.out.println(ex);
                                                    ex.printStackTrace();
                                                }
                                                catch (BadLocationException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // Any character after control ends control mode, whether
                                        // or not it was c or v.
                                        this.controlPressed = false;
                                    }
                                    else {
                                        // Ordinary characters go through
                                        // AutoCompleteDocument.insertString at the caret, which
                                        // refreshes the suggestions.
                                        try {
                                            int insPos = AutoCompleteComboPanel.this.textComponent.getCaretPosition();
                                            AutoCompleteComboPanel.this.textComponent.getDocument().insertString(insPos, c + "", null);
                                        }
                                        catch (BadLocationException e) {
                                            e.printStackTrace();
                                        }
                                    }
                            }
                        }
                    });
                    AutoCompleteComboPanel.this.vkStarted = true;
                }

                JPanel comboPanel = new JPanel();
                comboPanel.setLayout(new BorderLayout());
                comboPanel.add(AutoCompleteComboPanel.this.textComponent, BorderLayout.CENTER);
                AutoCompleteComboPanel.this.okButton = new JButton("OK");
                AutoCompleteComboPanel.this.okButton.addActionListener(new ActionListener(){
                    public void actionPerformed (ActionEvent e){
                        // Hands the current text to the callback before closing; Enter in the
                        // field reaches here too through doClick.
                        cb.setValue(AutoCompleteComboPanel.this.textComponent.getText());
                        AutoCompleteComboPanel.this.dispose();
                    }
                });
                comboPanel.add(AutoCompleteComboPanel.this.okButton, BorderLayout.AFTER_LINE_ENDS);
                GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment ();
                Rectangle screen = graphicsEnvironment.getMaximumWindowBounds ();
                // Fonts are enlarged four times by default, or by the keyboard's X scale when a
                // maximized keyboard is shown; for example a 12 point font becomes 48 points at
                // scale 4.
                double scale = 4;
                if(AutoCompleteComboPanel.this.vkStarted && maximized ) {
                    scale = AutoCompleteComboPanel.this.vk.getXScale();
                }
                AutoCompleteComboPanel.this.add(comboPanel, BorderLayout.NORTH);
                JScrollPane sp = new JScrollPane(AutoCompleteComboPanel.this.list);
                AutoCompleteComboPanel.this.setSize(500, 600);
                AutoCompleteComboPanel.this.add(sp, BorderLayout.CENTER);
                if(AutoCompleteComboPanel.this.vkStarted) {
                    AutoCompleteComboPanel.this.add(AutoCompleteComboPanel.this.vk, BorderLayout.SOUTH);
                }
                Font font = AutoCompleteComboPanel.this.textComponent.getFont();
                font = new Font(font.getName(), font.getStyle(), (int)(font.getSize() * scale ));
                AutoCompleteComboPanel.this.textComponent.setFont(font);
                AutoCompleteComboPanel.this.okButton.setFont(font);
                AutoCompleteComboPanel.this.list.setFont(font);
                AutoCompleteComboPanel.this.setUndecorated (true);
                AutoCompleteComboPanel.this.setModal(true);
                // A position of (0, 0) centres the dialog on screen; any other position is moved
                // left or up just enough to keep the 500 by 600 dialog inside the usable screen
                // area.
                if(x == 0 && y == 0) {
                    AutoCompleteComboPanel.this.setLocationRelativeTo(null);
                }
                else {
                    int xPosition = x;
                    int yPosition = y;
                    if(x + AutoCompleteComboPanel.this.getWidth() > screen.width) {
                        // Example: screen width 1920, x 1600 and width 500 give 1600 + 500 = 2100,
                        // so xPosition becomes 1600 + (1920 - 2100) = 1420 and the right edge
                        // lands at 1920.
                        xPosition += screen.width - (x + AutoCompleteComboPanel.this.getWidth());
                    }
                    if(y + AutoCompleteComboPanel.this.getHeight() > screen.height) {
                        yPosition += screen.height - (y + AutoCompleteComboPanel.this.getHeight());
                    }
                    AutoCompleteComboPanel.this.setLocation(xPosition, yPosition);
                }
                AutoCompleteComboPanel.this.setVisible(true);
                AutoCompleteComboPanel.this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            }
        });
    }

    /**
     * Copies the chosen entry into the field once the selection settles, using an empty string
     * when nothing is selected, and scrolls the list so the selected row stays visible.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            this.textComponent.setText(this.list.getSelectedValue() == null ? "" : this.list.getSelectedValue().toString());
        }
        this.list.ensureIndexIsVisible(this.list.getSelectedIndex());
    }

    /**
     * Last pattern used for a refill; it starts null, and null also stands for an empty or blank
     * text.
     */
    private String previousPattern = null;

    /**
     * Treats blank patterns as null and returns early when the pattern equals the previous one, so
     * edits that leave the search text unchanged do not query the callback again. An entry equal
     * to the current field text is selected, and an empty result leaves a single blank placeholder
     * so the list is never empty.
     */
    private void setPattern(String pattern) {
        if(pattern != null && pattern.trim().isEmpty()) {
            pattern = null;
        }
        if(previousPattern == null && pattern == null || pattern != null && pattern.equals(previousPattern)) {
            // same call again
            return;
        }
        previousPattern = pattern;
        // Set before clearing so the selection events fired by removeAllElements and
        // setSelectedIndex cannot write back into the field.
        this.modelFilling = true;
        this.listModel.removeAllElements();
        List<String> values = this.cb.getValues(pattern);
        for(int i=0; i < values.size(); i++) {
            this.listModel.addElement(values.get(i));
            if(values.get(i).equals(this.textComponent.getText())) {
                this.list.setSelectedIndex(i);
            }
        }
        if(this.listModel.size() == 0) {
            this.listModel.addElement(" ");
        }
        this.modelFilling = false;
    }

    /**
     * Document that turns each user edit into a new search and tells apart the edits caused by
     * moving the list selection with the arrow keys.
     */
    private class AutoCompleteDocument extends PlainDocument {
        /**
         * Set by Up or Down and consumed by the next remove or insert, which then skips the search
         * because the text came from the list.
         */
        boolean arrowKeyPressed = false;
        /**
         * Start and end offsets of the text used as the search pattern; calculateOffsBlank sets
         * the end to the document length.
         */
        private int offsBlank;
        private int offsBlank2;

        public AutoCompleteDocument() {
            // Enter clicks OK; Up and Down set arrowKeyPressed before changing the list selection,
            // so the setText that valueChanged performs is not treated as typing.
            AutoCompleteComboPanel.this.textComponent.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    // laut Oracle Doku wird dieser Teil in der EDT ausgeführt,
                    // es sollte also keine Synchronisation erfordern, wenn
                    // sowohl im DocumentListener als auch im KeyListener
                    // Änderungen durchgeführt werden
                    int key = e.getKeyCode();
                    if(key == KeyEvent.VK_ENTER) {
                        AutoCompleteComboPanel.this.okButton.doClick();
                    }
                    else if(key == KeyEvent.VK_DOWN) {
                        AutoCompleteDocument.this.arrowKeyPressed = true;
                        if(AutoCompleteComboPanel.this.list.getSelectedIndex() < AutoCompleteComboPanel.this.listModel.getSize()) {
                            AutoCompleteComboPanel.this.list.setSelectedIndex(AutoCompleteComboPanel.this.list.getSelectedIndex() + 1);
                        }
                    } // end of if (key == KeyEvent.VK_DOWN)
                    else if(key == KeyEvent.VK_UP) {
                        AutoCompleteDocument.this.arrowKeyPressed = true;
                        if(AutoCompleteComboPanel.this.list.getSelectedIndex() > 0) {
                            AutoCompleteComboPanel.this.list.setSelectedIndex(AutoCompleteComboPanel.this.list.getSelectedIndex() - 1);
                        }
                    } // end of if (key == KeyEvent.VK_UP)
                }
            });
        }

        /**
         * Reads the span from offsBlank to offsBlank2, which calculateOffsBlank refreshes before
         * each call, and hands it to setPattern.
         */
        void updateModel() throws BadLocationException {
            String textToMatch = getText(this.offsBlank, this.offsBlank2 - this.offsBlank);
            setPattern(textToMatch);
        }

        public void remove(int offs, int len) throws BadLocationException {
            // ignore edits while the list model is being refilled
            if (AutoCompleteComboPanel.this.modelFilling){
                return;
            }
            if(this.arrowKeyPressed) {
                super.remove(offs + this.offsBlank, len - this.offsBlank);
            }
            else {
                super.remove(offs, len);
                calculateOffsBlank(offs);
            }

            // An arrow-triggered removal is the first half of setText from valueChanged, so it
            // only clears the flag; a typed deletion re-runs the search on the remaining text.
            if(this.arrowKeyPressed) {
                this.arrowKeyPressed = false;
            }
            else {
                updateModel();
            }
        }

        public void insertString(int offs, String insertion, AttributeSet attributes) throws BadLocationException {
            // ignore edits while the list model is being refilled
            if (AutoCompleteComboPanel.this.modelFilling){
                return;
            }

            // If the field has a selection, typing replaces it: the selected range is removed
            // first and the insertion moves to the selection start.
            int selection = AutoCompleteComboPanel.this.textComponent.getSelectionEnd() - AutoCompleteComboPanel.this.textComponent.getSelectionStart();
            if(selection != 0) {
                remove(AutoCompleteComboPanel.this.textComponent.getSelectionStart(), AutoCompleteComboPanel.this.textComponent.getSelectionEnd() - AutoCompleteComboPanel.this.textComponent.getSelectionStart());
                offs = AutoCompleteComboPanel.this.textComponent.getSelectionStart();
            }

            super.insertString(offs + (this.arrowKeyPressed ? this.offsBlank : 0), insertion, attributes);
            calculateOffsBlank(offs);

            String text = getText(this.offsBlank, getLength() - this.offsBlank);
            if(this.arrowKeyPressed) {
                this.arrowKeyPressed = false;
            }
            else {
                // The search is skipped when the text already equals the selected list entry, as
                // it does for the insertion half of setText from valueChanged, so choosing an
                // entry does not refill the list around it.
                if(!text.equals(AutoCompleteComboPanel.this.list.getSelectedValue()))
                    updateModel();
            }
        }

        /**
         * Ignores offs; keeps the pattern start only while an arrow edit is in progress, otherwise
         * resets it to 0, and sets the end to the current document length.
         */
        private void calculateOffsBlank(int offs) throws BadLocationException {
            this.offsBlank = 0 + (this.arrowKeyPressed ? this.offsBlank : 0);
            this.offsBlank2 = getLength();
        } // end of calculateOffsBlank
    }

    /**
     * Nothing is released when another application replaces the copied text.
     */
    @Override
    public void lostOwnership(Clipboard arg0, Transferable arg1) {
    }
}
