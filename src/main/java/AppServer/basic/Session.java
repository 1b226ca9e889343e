/*
 * Holds one user's session state: parameters, message lookup sources and a permission bit set.
 * Every parameter key is the current context plus a dot plus the name, so callers must set or
 * extend the context before storing or reading. A value stored under one context is not found
 * under another. The typed getters return 0, false, "" or null when a key is absent. A permission
 * code is accepted only when its checksum matches, and checkPermission then tests single bits of
 * it.
 */
package AppServer.basic;

import java.util.Hashtable;

public class Session extends PDAppServerObject {
  Hashtable params = new Hashtable();

  String context = "";

  public int realSessionID;

  public int languageID = 1;

  public int companyID = 1;

  public int userID = 1;

  PDAppServerRecord messageSelect[];

  /**
   * Starts empty, so checkPermission returns false for every bit until setPermissionCode succeeds.
   */
  private long pcode[] = new long[0];

  public String templateStyle = "";

  public String templateBaseStyle = "";

  public Session() {
  }

  /**
   * A null value is ignored, so any earlier value under the same key is kept.
   */
  public void addParam(String objectName, Object object) {
    if (object == null)
      return;
    if (params.containsKey(context + "." + objectName))
      params.remove(context + "." + objectName);
    params.put(context + "." + objectName, object);
  }

  public void addIntParam(String objectName, int integer) {
    Integer i = new Integer(integer);
    if (params.containsKey(context + "." + objectName))
      params.remove(i);
    params.put(context + "." + objectName, i);
  }

  public void addBoolParam(String objectName, boolean bool) {
    Boolean b = new Boolean(bool);
    if (params.containsKey(context + "." + objectName))
      params.remove(b);
    params.put(context + "." + objectName, b);
  }

  /**
   * getObjectParam casts the stored value to String before passing it to deSerializeObject, so
   * values stored here must be read back through getObjectParam rather than getParam.
   */
  public void addObjectParam(String objectName, Object object) {
    if (params.containsKey(context + "." + objectName))
      params.remove(object);
    params.put(context + "." + objectName, serializeObject(object));
  }

  public Object getObjectParam(String objectName) {
    if (params.containsKey(context + "." + objectName))
      return deSerializeObject((String) params.get(context + "." + objectName));
    else
      return null;
  }

  public Object getParam(String objectName) {
    if (params.containsKey(context + "." + objectName))
      return params.get(context + "." + objectName);
    else
      return null;
  }

  /**
   * An absent key gives 0. A value under this key that is not an Integer, such as one stored by
   * addParam, makes the cast throw ClassCastException.
   */
  public int getIntParam(String objectName) {
    if (params.containsKey(context + "." + objectName)) {
      Integer i = (Integer) params.get(context + "." + objectName);
      return i.intValue();
    } else
      return 0;
  }

  public boolean getBoolParam(String objectName) {
    if (params.containsKey(context + "." + objectName)) {
      Boolean b = (Boolean) params.get(context + "." + objectName);
      return b.booleanValue();
    } else
      return false;
  }

  /**
   * getStringParam
   * 
   * @param objectName
   *            String
   * @return String
   */
  public String getStringParam(String objectName) {
    if (params.containsKey(context + "." + objectName))
      return (String) params.get(context + "." + objectName);
    else
      return "";
  }

  public void rmvParam(String objectName) {
    if (params.containsKey(context + "." + objectName))
      params.remove(context + "." + objectName);
  }

  public void clean_up() throws PDAppServerException {
    params.clear();
  }

  public void setContext(String context) {
    this.context = context;
  }

  public String getContext() {
    return this.context;
  }

  /**
   * Nests contexts. Starting from "" and adding "a" then "b" gives ".a.b", so keys then look like
   * ".a.b.name".
   */
  public void addContext(String _context) {
    context = context + "." + _context;
  }

  public void clearContext() {
    this.context = "";
  }

  public String generateValue(Session session, String xml) {
    return "";
  }

  public void setMessageLocalSource(PDAppServerRecord select) {
    messageSelect = new PDAppServerRecord[1];
    messageSelect[0] = select;
  }

  public void setMessageLocalSource(PDAppServerRecord[] select) {
    messageSelect = select;
  }

  /**
   * Searches the sources from last to first, so later entries in the array take precedence. Null
   * sources, and sources that return null for the record, are skipped. A miss, or a found record
   * whose description is null, is logged and returns an empty string.
   */
  public String getMessage(int recordID) {
    try {
      // if no message select 
      if (messageSelect == null)
        throw new Exception();

      // try to look in all the local sources
      for (int i = messageSelect.length - 1; i >= 0; i--) {
        if (messageSelect[i] == null)
          continue;
        // get the values
        String msgStr[] = messageSelect[i].getFieldsByRecordID(
            new String[] { "MESSAGES_DESC" }, recordID);
        if (msgStr != null) {
          if (msgStr[0] == null)
            throw new Exception();
          return msgStr[0];
        }
      }
      // if not message is found in the local message source throw exception
      throw new Exception();
    } catch (Exception ex) {
      log(0, "Session", "getMessage",
          2, "Could not find message " + recordID);
      log(0, "Session", "getMessage",
          2, "test " + ex.getMessage());
      return "";
    }
  }

  /**
   * XORs each element with a fixed key and folds the results into one value, then accepts the
   * array only if that value equals checkSum. For two elements a and b the keys cancel, so
   * checkSum must be a XOR b. On rejection the previous code stays in place.
   */
  public void setPermissionCode(long[] permissionCode, long checkSum)
      throws AccessDeniedException {

    if (permissionCode == null)
      throw new AccessDeniedException("PermissionCode is null!");

    if (permissionCode.length == 0)
      throw new AccessDeniedException("PermissionCode has no value!");

    long checkSum2 = 0;
    long key = Long.parseLong("2106197629081977");
    // check if the checksum is ok
    for (int i = 0; i < permissionCode.length; i++)
      checkSum2 ^= (permissionCode[i] ^ key);

    if (checkSum != checkSum2)
      throw new AccessDeniedException("wrong checksum for PermissionCode");

    pcode = permissionCode;
  }

  /**
   * Returns a copy, so callers cannot change the stored bits.
   */
  public long[] getPermissionCode() {
    return pcode.clone();
  }

  /**
   * Each array element holds 64 flags; for example, array 1 and pos 3 test bit value 8 of the
   * second element. An index past the end returns false. Java masks the shift count of a long to
   * its low six bits, so pos is effectively taken modulo 64.
   */
  public boolean checkPermission(int array, int pos) {
    if (array >= pcode.length)
      return false;
    if ((pcode[array] & (1L << pos)) != 0)
      return true;

    return false;
  }

}
