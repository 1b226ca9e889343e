/*
 * One step of a path, which replays itself onto a PathAppender.
 */
package wow.report_engine.raw_structs.path;

public interface PathElement {
	void write(PathAppender p);
}
