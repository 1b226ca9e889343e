/*
 * Runs a small test frame whose text field, when pressed, opens an AutoCompleteComboPanel with the
 * field's text and acts as its ComboBoxCallback. Suggestions come from the Data inner class,
 * filled by readData with a fixed word list and filtered by case-insensitive prefix in getValues.
 * Two checkboxes record whether the next dialog uses a maximized keyboard and whether it is
 * centred, and setValue writes the confirmed text back into the field.
 */
package wow.keyboard;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ComboTest extends JFrame implements ComboBoxCallback {
    Data data;
    private JTextField textField;

    private AutoCompleteComboPanel combo;

    /**
     * Both flags are read only when a dialog is opened, so toggling a checkbox affects later
     * dialogs only.
     */
    private boolean maximized = true;
    private boolean centered = true;

    public ComboTest() {
        // Builds the frame on the event dispatch thread; data is created and filled only after the
        // frame is shown, so the constructor returns before any suggestions exist.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                JLabel lb = new JLabel("\nKeyboard Testprogramm");
                setTitle("Keyboard Testprogramm");
                // Sets the system property that AutoCompleteComboPanel checks, so dialogs opened
                // here show the virtual keyboard.
                System.setProperty("virtual_keyboard", "true");
                ComboTest.this.textField = new JTextField(15);
                Font font = new Font("Arial", Font.PLAIN, 30);
                ComboTest.this.textField.setFont(font);
                ComboTest.this.add(ComboTest.this.textField);

                ComboTest.this.textField.addMouseListener(new MouseAdapter(){
                    // Centred mode passes (0, 0), which the dialog reads as centre on screen;
                    // otherwise the field's screen position is passed and the dialog pulls it back
                    // inside the screen.
                    public void mousePressed(MouseEvent me) {
                        // single click opens the completion dialog
                        ComboTest.this.combo = new AutoCompleteComboPanel(ComboTest.this, ComboTest.this.textField.getText(),
                                ComboTest.this.centered ? 0 : ComboTest.this.textField.getLocationOnScreen().x,
                                ComboTest.this.centered ? 0 : ComboTest.this.textField.getLocationOnScreen().y,
                                        true, ComboTest.this.maximized );
                    }
                });
                JPanel box = new JPanel();
                JCheckBox max = new JCheckBox("Maximize");
                max.setSelected(true);
                // Copies the checkbox state on every change event; the next dialog receives the current
                // value.
                max.addChangeListener(new ChangeListener(){
                    public void stateChanged(ChangeEvent event) {
                        ComboTest.this.maximized = ((JCheckBox) event.getSource()).isSelected();
                    }

                });
                box.add(max);
                JCheckBox center = new JCheckBox("Center");
                center.setSelected(true);
                center.addChangeListener(new ChangeListener(){
                    public void stateChanged(ChangeEvent event) {
                        ComboTest.this.centered = ((JCheckBox) event.getSource()).isSelected();
                    }

                });
                box.add(center);
                add(box, BorderLayout.PAGE_END);
                setSize(400, 150);
                setLocationRelativeTo(null);
                setVisible(true);
                ComboTest.this.data = new Data();

                readData();

            }
        });
    }

    public static void main(String[] args) {
        ComboTest at = new ComboTest();
    }

    /**
     * Filters first, then returns the list setPattern just built; AutoCompleteComboPanel passes
     * null for blank text, which yields an empty list.
     */
    public List<String> getValues(String pattern) {
        this.data.setPattern(pattern);
        return this.data.getFiltered();
    }

    /**
     * Keeps the words and their lowercase forms in two lists with matching indexes, so matching is
     * case-insensitive while results keep their original spelling; add, addToTop and remove change
     * both lists together to keep the indexes aligned, and limit is only an initial capacity, not
     * a cap on results.
     */
    class Data {
        final String delimiter = ";;;";
        final int limit = 5;
        private List<String> list = new ArrayList<String>(this.limit);
        private List<String> lowercase = new ArrayList<String>(limit);
        private List<String> filtered;

        void add(String s) {
            this.list.add( s);
            this.lowercase.add(s.toLowerCase());
        }

        void addToTop(String s) {
            this.list.add(0, s);
            this.lowercase.add(0, s.toLowerCase());
        }

        void remove(int index) {
            this.list.remove(index);
            this.lowercase.remove(index);
        }

        List<String> getList() {
            return this.list;
        }

        List<String> getFiltered() {
            return this.filtered;
        }

        int size() {
            return this.list.size();
        }

        /**
         * Example: pattern "Ca" becomes "ca" and matches Cambodia, Cameroon and Canada, returned
         * in list order with their original case; a null or empty pattern gives an empty list, not
         * the full list.
         */
        void setPattern(String pattern) {
            if(pattern != null && !pattern.isEmpty()) {
                this.filtered = new ArrayList<String>(this.limit);
                pattern = pattern.toLowerCase();
                for(int i = 0; i < this.lowercase.size(); i++) {
                    if(this.lowercase.get(i).startsWith(pattern)) {
                        this.filtered.add(this.list.get(i));
                    }
                }
            }
            else {
                this.filtered = new ArrayList<String>(this.limit);
            }
        }

        /**
         * Case-insensitive exact match against the lowercase list; null or blank input counts as
         * contained.
         */
        boolean contains(String s) {
            if(s == null || s.trim().isEmpty()) {
                return true;
            }
            s = s.toLowerCase();
            Iterator<String> iterator = this.lowercase.iterator();
            while(iterator.hasNext()) {
                if(iterator.next().equals(s)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Adds each word in array order, which is also the order getValues returns matches in.
     */
    void readData() {
        String[] countries = { "media markt", "mobile", "maps", "michael jackson", "mitfahrzentrale", "miniclip", "minispiele", "minijobs", "mind it", "minden", "mini cooper", "mini notebook", "mini netbook", "mini clubman", "mini cabrio", "mini coupe",
                "mini cobra", "mini cooper cabrio", "mini cooler", "mini cooper tuning", "mini cooper gebraucht", "mini cooper test", "mini cooper teile", "mini cooper testbericht", "mini cooper telefon", "Cambodia", "Cameroon", "Canada", "China", "Colombia",
                "Comoros", "Congo", "Croatia", "Cuba", "Cyprus", "Czech Republic", "Denmark", "Georgia", "Germany", "Ghana", "Great Britain", "Greece", "Somalia", "Spain", "Sri Lanka", "Sudan", "Suriname", "Swaziland", "Sweden", "Switzerland", "Syria",
                "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "Uzbekistan", "Vanuatu", "Venezuela", "Vietnam", "Yemen", "Zaire", "Zambia", "Zimbabwe" };

        for(String country : countries) {
            this.data.add(country);
        }
    }

    @Override
    public void setValue(final String value) {
        // Called from the dialog's OK action with the final text; the field is updated and the
        // frame repainted.
        System.out.println("Selected value: " + value);
        this.textField.setText(value);
        remove(this.combo);
        repaint();
    }
}
