/*
 * Immutable, serializable value that holds a currency's id, short and long descriptions, a numeric
 * factor, and a default flag. All fields are set once in the constructor without checks and are
 * read only through getters.
 */
package AppServer.interface_logic;

import java.io.Serializable;

public class Currency implements Serializable {
  private int     id;
  private String  shortDesc;
  private String  desc;
  private double  factor;
  private boolean isDefault;

  public Currency(int id, String shortDesc, String desc, double factor, boolean isDefault) {
    this.id = id;
    this.shortDesc = shortDesc;
    this.desc = desc;
    this.factor = factor;
    this.isDefault = isDefault;
  }

  public int getId() {
    return id;
  }

  public String getShortDesc() {
    return shortDesc;
  }

  public String getDesc() {
    return desc;
  }

  public double getFactor() {
    return factor;
  }

  public boolean isDefault() {
    return isDefault;
  }
}
