/*
 * Static helpers: one asks a RandomAccessFile's channel to force its data to storage through
 * reflection, and the other splits a string on a single character into an array, optionally
 * keeping empty pieces.
 */
package wow.mobile.compatibility;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Vector;

public class MobileProcs {

  /**
   * getDeclaredMethod only sees methods declared by the runtime class itself, so for a subclass of
   * RandomAccessFile the lookup throws and ends in the ignored-failure path; force(true) also asks
   * for file metadata to be written.
   */
  public static void flushRandomAccessFile(RandomAccessFile f) throws IOException {
    // getChannel().force(true) is called via reflection; any failure is ignored
    try {
      Class  f_class      = f.getClass();
      Method f_getChannel = f_class.getDeclaredMethod("getChannel", new Class[0]);
      Object channel      = f_getChannel.invoke(f, new Object[0]);

      Class  channel_class = channel.getClass();
      Method channel_force = channel_class.getDeclaredMethod("force", new Class[] {boolean.class});
      channel_force.invoke(channel, new Object[] { new Boolean(true) });
    }
    catch (Exception e) {
    }
  }

  /**
   * Pieces are collected in order; with includeEmpty an empty piece is added for each separator
   * with nothing pending and for a trailing separator. Example on ',': "a,,b," gives [a, "", b,
   * ""] with includeEmpty and [a, b] without.
   */
  public static String[] splitString(String s, char splitOn, boolean includeEmpty) {

    if ((s == null) || (s.length() == 0)) {
      return new String[0];
    }

    Vector v = new Vector();
    char[] data = s.toCharArray();
    StringBuffer sb = new StringBuffer();

    for (int n = 0; n < data.length; n++) {
      char c = data[n];
      if (c == splitOn) {
        if (sb.length() > 0) {
          v.addElement(new String(sb));
          sb.setLength(0);
            }
        else if (includeEmpty) {
          v.addElement(new String(""));
        }
      }
      else {
        sb.append(c);
      }
    }

    if (sb.length() > 0) {
      if (sb.length() > 0) {
        v.addElement(new String(sb));
      }
    }
    else if (includeEmpty) {
      if (data[data.length-1] == splitOn) {
        v.addElement(new String(""));
      }
    }

    return (String[])v.toArray(new String[0]);
  }
}
