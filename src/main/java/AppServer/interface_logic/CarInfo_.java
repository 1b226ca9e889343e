package AppServer.interface_logic;

/**
 * stores information of a car.
 */
public class CarInfo_ {

  /**
   * Null until set.
   */
  private String mid      = null;

  public void setMID(String mid){
    this.mid      = mid;
  }
  
  public String getMID(){
    return mid;
  }
}
