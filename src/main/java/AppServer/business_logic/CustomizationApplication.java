/*
 * Rewrites path references inside markup templates: replacePaths cuts the template at angle
 * brackets and hands each tag body that begins with IMAGE or DATA to parseLocation. Everything
 * else passes through unchanged. parseLocation relies on the inherited helpers getStringArray and
 * getModuleAppString.
 */
package AppServer.business_logic;

import java.util.StringTokenizer;

public abstract class CustomizationApplication extends ModuleApplication
	implements CustomizationInterface
{
	
	@Override
	public String replacePaths(String template) {
		// Passing true returns the "<" and ">" delimiters as tokens too, so they can be copied
		// back and the markup layout is kept.
		StringTokenizer tok = new StringTokenizer(template, "<>", true);
		String token;
		String lastToken = "";
		boolean label = false;
		StringBuffer outString = new StringBuffer();

		while (tok.hasMoreTokens()) {
			token = tok.nextToken();
			if ("<".equals(token) || ">".equals(token))
				outString.append(token);

			else if (token.startsWith("IMAGE_INV")) {
				outString.append(parseLocation(token));
			}
			else if (token.startsWith("IMAGE")) {
				outString.append(parseLocation(token));
			}
			else if (token.startsWith("DATA")) {
				outString.append(parseLocation(token));
			}
			else
				outString.append(token);
		}

		return outString.toString();
	}

	private String parseLocation(String image_str) {
		String[] strs = getStringArray(image_str, " ");
		String[] parts;
		String out = "", new_path;
		for (int i = 0; i < strs.length; i++) {
			if (i == 0)
				out += strs[i];
			else if (strs[i].startsWith("url")) {
				parts = getStringArray(strs[i], "%");
				// Only a url word that yields three pieces is rewritten, for example url,
				// image_base, pic.gif. The middle piece becomes the module string plus
				// ".basic_system.image_base", but only if a system property of that name exists.
				if (parts.length == 3) {
					new_path = "";
					if ("image_base".equals(parts[1])) {
						new_path = getModuleAppString() + ".basic_system.image_base";
					}
					else if ("report_base".equals(parts[1])) {
						new_path = getModuleAppString() + ".basic_system.report_base";
					}
					else new_path = getModuleAppString() + "." + parts[1];

					// keep the original path when no system property is defined for it
					if (System.getProperty(new_path) == null)
						out += " " + parts[0] + "%" + parts[1] + "%" + parts[2];
					else out += " " + parts[0] + "%" + new_path + "%" + parts[2];
				}
				else
					out += " " + strs[i];
			}
			else
				out += " " + strs[i];
		}
		return out;
	}
	
}
