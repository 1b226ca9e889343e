/*
 * Leak test options, each tied to a fixed text that getText returns. getItem maps such a text back
 * to its constant through a static map built on first use.
 */
package AppServer.interface_logic.enums;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Enum list for the configuration of leak test options
 */
public enum ConfigLeakTest implements Serializable 
{
  YES ("JA"), NO ("NEIN"), HINT ("HINWEIS");

  private String leakTestText;
  
  /**
   * Text-to-constant map, null until the first getItem call fills it.
   */
  private static HashMap<String, ConfigLeakTest> string_hash = null;

  /**
   * constructor
   * @param leakTestText
   */
  ConfigLeakTest( String leakTestText )
  {
    this.leakTestText = leakTestText;
  }

  public String getText()     { return leakTestText; }

  public static ConfigLeakTest getItem( String text )
  {
    fillHashTable();
    // Exact, case-sensitive match: "JA" gives YES, while "ja" or any unlisted text gives null.
    return string_hash.get(text);
  }

  private static void fillHashTable()
  {
    if (string_hash == null)
    {
      string_hash = new HashMap<String, ConfigLeakTest>();
      for (ConfigLeakTest fn : ConfigLeakTest.values())
      {
        string_hash.put( fn.getText(), fn );
      }
    }
  }

}
