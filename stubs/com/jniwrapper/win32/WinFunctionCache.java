// Stand-in for JNIWrapper WinPack (commercial): the functions of one Windows library, looked up
// once by name and kept.
package com.jniwrapper.win32;

import java.util.HashMap;
import java.util.Map;

import com.jniwrapper.Function;
import com.jniwrapper.Library;

public class WinFunctionCache {

  private final Library library;
  private final Map<String, Function> functions = new HashMap<>();

  public WinFunctionCache(String libraryName) {
    library = new Library(libraryName);
  }

  public synchronized Function getFunction(String name) {
    return functions.computeIfAbsent(name, library::getFunction);
  }
}
