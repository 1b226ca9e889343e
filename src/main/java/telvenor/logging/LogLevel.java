package telvenor.logging;

/**
 * Detail levels of the structured log, from the coarsest (User) to the finest (Trace).
 */
public enum LogLevel {
	User,
	Development,
	Trace;

	/**
	 * Tells whether an entry of this level is written while the logger is set to the given level:
	 * true when this level is the same as or coarser than the current one.
	 */
	public boolean isForLevel(LogLevel current) {
		// Relies on declaration order User, Development, Trace; e.g. a Development entry is
		// written at Trace, not at User.
		return ordinal() <= current.ordinal();
	}
}
