/*
 * Creates a native menu in the constructor, appends string items, popup submenus and separators to
 * it, and attaches it to a window with addToWindow. Submenus are other Menu objects whose handles
 * are appended as popup entries.
 */
package wow.win32tools.classes;

import wow.win32tools.WinException;
import wow.win32tools.dlls.Win32_Consts;
import wow.win32tools.dlls.Win32_User32;
import wow.win32tools.parameter.DWORD;
import wow.win32tools.parameter.HANDLE;
import wow.win32tools.parameter.LONG;
import wow.win32tools.parameter.P_WCHAR;

public class Menu implements Win32_Consts {
    // members
    private Win32_User32 user32 = new Win32_User32();
    /**
     * Native menu handle created once in the constructor and shared by every append call and
     * addToWindow.
     */
    private HANDLE hMenu = null;

    // constructor ( -----------------------------------------
    public Menu() throws WinException {
        // A zero handle means creation failed, and the object is never constructed.
        hMenu = user32.createMenu();
        if (hMenu.getValue() == 0) throw new WinException(hMenu.getLastError());
    }

    // addToWindow ( -----------------------------------------
    public void addToWindow(HANDLE hWnd) throws WinException {
        LONG retCode = user32.setMenu(hWnd, hMenu);
        if (!retCode.asBoolean()) throw new WinException(retCode.getValue());
    }

    // getHandle ( -----------------------------------------
    public HANDLE getHandle() throws WinException {
        return hMenu;
    }

    /**
     * The child menu's handle is passed where a command id would go.
     */
    public void appendItem(Menu m, String text) throws WinException {
        HANDLE child = m.getHandle();
        P_WCHAR ptext = P_WCHAR.create(text);
        // 16 = popup item, the id is the submenu handle
        LONG retCode = user32.appendMenu(hMenu, DWORD.create(16), DWORD.create(child.getValue()), ptext);
        ptext.destroy();
        if (!retCode.asBoolean()) throw new WinException(retCode.getValue());
    }

    /**
     * Adds a plain text item with no flags whose id is reported when it is chosen.
     */
    public void appendItem(int id, String text) throws WinException {
        P_WCHAR ptext = P_WCHAR.create(text);
        LONG retCode = user32.appendMenu(hMenu, DWORD.create(0), DWORD.create(id), ptext);
        ptext.destroy();
        if (!retCode.asBoolean()) throw new WinException(retCode.getValue());
    }

    public void appendItem(int id, String text, int flags) throws WinException {
        P_WCHAR ptext = P_WCHAR.create(text);
        // Caller-supplied flags are passed through unchanged, so they also decide how id is read.
        LONG retCode = user32.appendMenu(hMenu, DWORD.create(flags), DWORD.create(id), ptext);
        ptext.destroy();
        if (!retCode.asBoolean()) throw new WinException(retCode.getValue());
    }

    /**
     * No id and no text are needed for a separator, so zero and null are passed.
     */
    public void appendSeparator() throws WinException {
        // 2048 = separator flag
        LONG retCode = user32.appendMenu(hMenu, DWORD.create(2048), DWORD.get0(), null);
        if (!retCode.asBoolean()) throw new WinException(retCode.getValue());
    }
}
