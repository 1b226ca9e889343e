/*
 * Path element that closes the current subpath by calling close on the appender.
 */
package wow.report_engine.raw_structs.path;

public class PathClose implements PathElement {

	@Override
	public void write(PathAppender p) {
		p.close();
	}

}
