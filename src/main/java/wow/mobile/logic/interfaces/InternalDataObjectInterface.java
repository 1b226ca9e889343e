/*
 * Lets an implementing data object, such as DiagnosisSystem, report its owner string.
 */
package wow.mobile.logic.interfaces;

public interface InternalDataObjectInterface {
  public String getOwner();
}
