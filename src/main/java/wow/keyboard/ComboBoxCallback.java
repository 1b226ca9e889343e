/*
 * Supplies suggestion strings for a typed pattern and receives the confirmed text.
 */
package wow.keyboard;

import java.util.List;

public interface ComboBoxCallback {
    List<String> getValues(String pattern);
    void setValue(String value);
}
