/*
 * Callback for characters delivered by a virtual keyboard, one call per key.
 */
package wow.keyboard;

public interface VirtualKeyListener {
    void KeyPressed(char key );
}
