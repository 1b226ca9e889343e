/*
 * Immutable-free holder of three public integers, set in the constructor order: receive queue
 * amount, transmit queue amount, then event status.
 */
package wow.ftdi;

public class QueueStatus {
	public int amountInRxQueue;
	public int amountInTxQueue;
	public int eventStatus;


	public QueueStatus(int amountInRxQueue, int amountInTxQueue, int eventStatus ){
		this.amountInRxQueue = amountInRxQueue;
		this.amountInTxQueue = amountInTxQueue;
		this.eventStatus = eventStatus;
	}
}
