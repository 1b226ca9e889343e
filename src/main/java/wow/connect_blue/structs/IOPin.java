/*
 * Lists the module's I/O pins with ids 0 to 20 and whether each pin may be written. getItemForId
 * maps an id back to its pin.
 */
package wow.connect_blue.structs;

/**
 * Only ids 10 to 18, the SPI and ADC entries, are marked writable; every other pin is false.
 */
public enum IOPin {UART_DTR(0,false),SW0(1,false),Red(2,false),Green_SW1(3,false),Blue(4,false),UART_CTS(5,false),UART_TX(6,false),UART_RTS(7,false),UART_RX(8,false),UART_DSR(9,false),SPI_IRQ(10,true),SPI_MISO(11,true),SPI_CLOCK(12,true),SPI_MOSI(13,true),SPI_SS(14,true),ADC_IN0(15,true),ADC_IN1(16,true),ADC_IN2(17,true),ADC_IN3(18,true),I2C_Clock_SS1(19,false),I2C_Data_SS0(20,false); 
    private int id;
    /**
     * Fixed for each constant and exposed only through isWritable.
     */
    private boolean writable;
	
    IOPin(int id,boolean writable) {
		this.id =  id;
		this.writable =  writable;
 	}
	
	public int getId() {
		return id;
	}
	
	public boolean isWritable() {
		return writable;
	}
	
	/**
	 * Returns null for ids outside 0..20, for example 21.
	 */
	public static IOPin getItemForId(int id) {
	 switch (id) {
	 case 0:
	 	return UART_DTR;
	 case 1:
	 	return SW0;
	 case 2:
	 	return Red;
	 case 3:
	 	return Green_SW1;
	 case 4:
	 	return Blue;
	 case 5:
	 	return UART_CTS;
	 case 6:
	 	return UART_TX;
	 case 7:
	 	return UART_RTS;
	 case 8:
	 	return UART_RX;
	 case 9:
	 	return UART_DSR;
	 case 10:
	 	return SPI_IRQ;
	 case 11:
	 	return SPI_MISO;
	 case 12:
	 	return SPI_CLOCK;
	 case 13:
	 	return SPI_MOSI;
	 case 14:
	 	return SPI_SS;
	 case 15:
	 	return ADC_IN0;
	 case 16:
	 	return ADC_IN1;
	 case 17:
	 	return ADC_IN2;
	 case 18:
	 	return ADC_IN3;
	 case 19:
	 	return I2C_Clock_SS1;
	 case 20:
	 	return I2C_Data_SS0;
	 
	}
	
	return null;
	}
}
