/*
 * Maps pin configuration ids 0 to 3 to output push-pull and the three input modes; getItemForId
 * returns null for any other id.
 */
package wow.connect_blue.structs;

public enum IOPinConfiguration {Output_PushPull(0),Input_PullUp(1),Input_PullDown(2),Input_Floating(3); 
  private int id;

	IOPinConfiguration(int id) {
			this.id =  id;
 }
	public int getId() {
		return id;
	}
	
	public static IOPinConfiguration getItemForId(int id) {
	 switch (id) {
	 case 0:
	 	return Output_PushPull;
	 case 1:
	 	return Input_PullUp;
	 case 2:
	 	return Input_PullDown;
	 case 3:
	 	return Input_Floating;
	 
	}
	return null;
	}
}
