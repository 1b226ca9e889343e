// Stand-in for JNIWrapper (commercial): a native library (DLL) by name. The library is only
// looked for when one of its functions is called.
package com.jniwrapper;

public class Library {

  private final String name;

  public Library(String name) {
    this.name = name;
  }

  public Function getFunction(String functionName) {
    return new Function(name, functionName);
  }
}
