/*
 * Holds one recorded request/answer exchange, with the timing and result values logged for each
 * side, and tests whether a given byte sequence equals the stored request.
 */
package oblabex;

public class DeviceCommunicationData {

	public byte[] request = null;
	public byte[] answer = null;

	public int requestTime = 0;
	public int requestResult = 0;

	public int answerTime = 0;
	public int answerResult = 0;

	public DeviceCommunicationData(byte[] request, byte[] answer, int requestTime, int requestResult, int answerTime, int answerResult) {
		this.request = request;
		this.answer = answer;

		this.answerTime = answerTime;
		this.answerResult = answerResult;
		
		this.requestTime = requestTime;
		this.requestResult = requestResult;
	}

	/**
	 * The length check comes first so the loop never indexes past either array; returns true only
	 * for an exact byte-for-byte match.
	 */
	public boolean isThisRequest(byte[] request) {
		if(request.length != this.request.length) {
			return false;
		}

		for(int n = 0; n < request.length; ++n) {
			if(request[n] != this.request[n]) {
				return false;
			}
		}

		return true;
	}
}
