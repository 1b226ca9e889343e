/*
 * Persistence operations keyed by store type, one of the three STORE_TYPE constants: load, list
 * entries as objects, and select or delete an entry by id. save instead takes an array of Class
 * objects. Every operation may throw AppServerException.
 */
package wow.mobile.logic.interfaces;

import wow.mobile.logic.basic.AppServerException;

public interface InternalStorageInterface {
  public final static int STORE_TYPE_CAR_INFO = 1;
  public final static int STORE_TYPE_CLIENT_INFO = 2;
  public final static int STORE_TYPE_EMISSION_PROTOCOL = 3;
  
  public abstract void save(Class[] data) throws AppServerException;
  public abstract void load(int store_type) throws AppServerException;
  public abstract Object[] list(int store_type) throws AppServerException;
  public abstract void select(int store_type, int entry_id) throws AppServerException;
  public abstract void delete(int store_type, int entry_id) throws AppServerException;
  
}
