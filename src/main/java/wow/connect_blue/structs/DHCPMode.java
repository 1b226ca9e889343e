/*
 * Maps DHCP mode ids 0 to 2 to constants and back; an unknown id gives null from getItemForId.
 */
package wow.connect_blue.structs;

public enum DHCPMode {StaticIP(0),DHCPClient(1),DHCPServer(2); 
  	private int id;

  	DHCPMode(int id) {
			this.id =  id;
 }
	
	public int getId() {
		return id;
	}
	
	public static DHCPMode getItemForId(int id) {
	 switch (id) {
	 case 0:
	 	return StaticIP;
	 case 1:
	 	return DHCPClient;
	 case 2:
	 	return DHCPServer;
	 
	}
	return null;
	}
}
