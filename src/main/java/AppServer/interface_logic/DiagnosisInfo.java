/*
 * Abstract record with no behaviour, whose public fields callers or subclasses fill in directly.
 */
package AppServer.interface_logic;

public abstract class DiagnosisInfo {
  public int       system;
  public int[]     functions;
  public boolean[] supportedFunctions;

  public String    clientSideClassName;
  public String    displayName;
}
