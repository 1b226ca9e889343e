/*
 * Holds one trouble-code reading, tagged with ecu, service and fn through ValueEOBD, and renders
 * its type and value as text.
 */
package wow.basic.eobd.structures;

public class ErrorCodeValueEOBD extends ValueEOBD {
    
	public int type;

    public int value;

    public ErrorCodeValueEOBD(int ecu, int service, int fn, int type, int value) {
        super(ecu, service, fn);
        this.type = type;
        this.value = value;
    }

    public String getErrorCodeText() {

        StringBuffer sb = new StringBuffer();

        switch (type) {
            case 0:
                sb.append('P');
                break;
            case 1:
                sb.append('C');
                break;
            case 2:
                sb.append('B');
                break;
            case 3:
                sb.append('U');
                break;
            default:
                sb.append('?');
                break;
        }

        // For example, type 0 and value 0x133 give "P0133", and type 7 starts the text with '?';
        // negative values or values above 0xFFFF print more than four digits, since nothing is cut
        // off.
        String s = Integer.toHexString(value);
        for (int sl = s.length(); sl < 4; sl++) {
            sb.append("0");
        }
        sb.append(s);

        return new String(sb);

    }
    
}
