/*
 * Parses a small path language of calls such as "m(0,0); l(10,20);" into path element objects. The
 * calls are m for PathMoveTo, l for PathLineTo, r for PathAppendRectangle, b for PathBezierTo and
 * c for PathClose. getResult calls getPathElement until it returns null at end of input, so an
 * empty or whitespace-only string gives an empty Vector.
 */
package wow.report_engine.raw_structs;

import java.util.ArrayList;
import java.util.Vector;

import wow.report_engine.raw_structs.path.PathAppendRectangle;
import wow.report_engine.raw_structs.path.PathBezierTo;
import wow.report_engine.raw_structs.path.PathClose;
import wow.report_engine.raw_structs.path.PathElement;
import wow.report_engine.raw_structs.path.PathLineTo;
import wow.report_engine.raw_structs.path.PathMoveTo;

public class PathMicroParser extends MicroParserBase {
	public PathMicroParser(String data) {
		super(data);
	}
	
	public Vector<PathElement> getResult() throws MicroparserException {
		Vector<PathElement> result = new Vector<PathElement>();
		while (true) {
			PathElement e = getPathElement();
			if (e == null)
				break;
			result.add(e);
		}
		return result;
	}
	
	/**
	 * Reads a name, a parenthesized list of numbers and an optional ';', then maps the name to an
	 * element and checks how many numbers it got.
	 */
	private PathElement getPathElement() throws MicroparserException {
		skipWhitespace();
		if (!available())
			return null;
		String fn_name = readIdentifier();
		skipWhitespace();
		char c = peek();
		if (c != '(')
			throw createException("Parameter start bracket '(' expected");
		consume();
		
		ArrayList<Double> params = new ArrayList<Double>();
		while (true) {
			skipWhitespace();
			c = peek();
			if (c == ')') {
				consume();
				break;
			}
			else {
				// A comma is required only before the second and later parameters, so "m()" gives
				// an empty list, while "m(1 2)" fails at '2' and "m(1,)" fails because ')' is not
				// a digit.
				if (params.size() > 0) {
					if (c != ',')
						throw createException("Parameter separator ',' expected");
					consume();
				}
				String param = readNumberLiteral();
				try {
					params.add(new Double(param));
				}
				catch (Exception ex) {
					throw createException("Invalid number parameter: " + ex.getLocalizedMessage());
				}
			}
		}

		skipWhitespace();
		// The ';' is needed only when more input follows, so the last call may omit it, while
		// "m(0,0) l(1,1)" fails because 'l' is not ';'.
		if (available()) {
			c = peek();
			if (c != ';')
				throw createException("Statement separarator ';' expected");
			consume();
		}
		
		// The count is checked only after the whole call is parsed, e.g. "m(1,2,3)" is read in
		// full and then rejected for having three parameters instead of two.
		if ("m".equals(fn_name)) {
			if (params.size() == 2)
				return new PathMoveTo(params.get(0), params.get(1));
			else
				throw createException("Invalid parameter count for function m(x,y);");
		}
		else if ("l".equals(fn_name)) {
			if (params.size() == 2)
				return new PathLineTo(params.get(0), params.get(1));
			else
				throw createException("Invalid parameter count for function l(x,y);");
		}
		else if ("r".equals(fn_name)) {
			if (params.size() == 4)
				return new PathAppendRectangle(params.get(0), params.get(1), params.get(2), params.get(3));
			else
				throw createException("Invalid parameter count for function r(x,y,w,h);");
		}
		else if ("b".equals(fn_name)) {
			if (params.size() == 6)
				return new PathBezierTo(params.get(0), params.get(1), params.get(2), params.get(3), params.get(4), params.get(5));
			else
				throw createException("Invalid parameter count for function b(x1,y1,x2,y2,x3,y3);");
		}
		else if ("c".equals(fn_name)) {
			if (params.size() == 0)
				return new PathClose();
			else
				throw createException("Invalid parameter count for function c();");
		}
		else {
			// A valid call shape with an unlisted name, such as "z(1)", is rejected here.
			throw createException("Unknown function name");
		}
	}
}

/*
m(0,0);
l(10,20);
b(1,2,3,4,5,6);
r(1,2,3,4);
c();
 */
