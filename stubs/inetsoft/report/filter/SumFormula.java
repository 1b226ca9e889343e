/*
 * Stand-in for the InetSoft Style Report API (commercial, not available): only the members the
 * project's print_logic calls, written from those call sites. See README, "Stand-ins".
 */
package inetsoft.report.filter;

/** Sums numbers and number texts; other values are skipped. */
public class SumFormula implements Formula {

	private double sum;

	public void reset() {
		sum = 0;
	}

	public void addValue(Object value) {
		if (value instanceof Number) {
			sum += ((Number) value).doubleValue();
		}
		else if (value != null) {
			try {
				sum += Double.parseDouble(value.toString().trim());
			}
			catch (NumberFormatException e) {
			}
		}
	}

	public Object getResult() {
		return Double.valueOf(sum);
	}

	public Object clone() {
		return new SumFormula();
	}
}
