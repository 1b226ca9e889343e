// Stand-in for JNIWrapper WinPack (commercial): a key of the Windows registry. This system has no
// registry, so every root key is empty: opening a subkey fails as for a key that does not exist.
package com.jniwrapper.win32.registry;

import java.util.ArrayList;
import java.util.List;

public class RegistryKey {

  public static final RegistryKey CURRENT_USER = new RegistryKey("HKEY_CURRENT_USER");

  private final String name;

  private RegistryKey(String name) {
    this.name = name;
  }

  public RegistryKey openSubKey(String subKeyName) {
    throw new IllegalStateException("Registry key not found: " + name + "\\" + subKeyName);
  }

  public List getSubkeys() {
    return new ArrayList();
  }

  public RegistryKeyValues values() {
    return new RegistryKeyValues();
  }

  public String toString() {
    return name;
  }
}
