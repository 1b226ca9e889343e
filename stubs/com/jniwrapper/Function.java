// Stand-in for JNIWrapper (commercial): a function exported by a native library. Native Windows
// libraries cannot be loaded on this system, so every call fails the way a missing DLL does: with
// an UnsatisfiedLinkError naming the library.
package com.jniwrapper;

public class Function {

  private final String libraryName;
  private final String name;
  private byte callingConvention;

  Function(String libraryName, String name) {
    this.libraryName = libraryName;
    this.name = name;
  }

  public void setCallingConvention(byte callingConvention) {
    this.callingConvention = callingConvention;
  }

  public void invoke(Parameter returnValue, Parameter... parameters) {
    throw new UnsatisfiedLinkError("no " + libraryName + " in java.library.path (function " + name + ")");
  }
}
