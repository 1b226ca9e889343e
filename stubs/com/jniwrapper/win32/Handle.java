// Stand-in for JNIWrapper WinPack (commercial): a Win32 HANDLE, a 32-bit value.
package com.jniwrapper.win32;

import com.jniwrapper.UInt32;

public class Handle extends UInt32 {

  public Handle() {
  }

  public Handle(long value) {
    super(value);
  }
}
