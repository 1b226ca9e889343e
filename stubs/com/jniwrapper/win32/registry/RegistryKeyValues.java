// Stand-in for JNIWrapper WinPack (commercial): the values of a registry key by name (a String
// or, for binary values, a byte[]).
package com.jniwrapper.win32.registry;

import java.util.HashMap;

public class RegistryKeyValues extends HashMap<String, Object> {
}
