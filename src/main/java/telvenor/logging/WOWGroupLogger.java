package telvenor.logging;

/**
 * Logger that writes to the default logging device
 */
public class WOWGroupLogger {
	
	/** The reference for the default writer used in logging */
	private static  WOWGroupLogWriter writer = new SystemOutLogWriter();
	
	private static LogLevel log_level = LogLevel.User;
	
	/** The version of this log information */
	private static int log_version = 100;
	
	/** Set while escapeOptional is writing its own error record, so that record is not reported again */
	private static boolean in_escape_report = false;
	
	/**
	 * The version of this log information
	 * 
	 * @return version of logging
	 */
	public static int getLogVersion() {
		return log_version;
	}
	
	/**
	 * Default writeLine function that calls to the default log device
	 * 
	 * @param line
	 */
	private static void writeLine(String line) {
		// With no writer set, lines are dropped quietly rather than failing the caller.
		if (writer != null)
			writer.writeLine(line);
	}
	
	/**
	 * Sets the writer function for the logging system.
	 * 
	 * @param writer Function that logs a single line to the logging device; must be synchronized
	 */
	public static synchronized void setLogWriter(WOWGroupLogWriter writer) {
		WOWGroupLogger.writer = writer;
	}
	
	/**
	 * Not synchronized, so a level change can land while another thread is partway through
	 * building a line that checks the level several times.
	 */
	public static void setLogLevel(LogLevel level) {
		log_level = level;
	}
	
	/**
	 * An instance method that returns the shared static level, so every instance reports the same
	 * value.
	 */
	public LogLevel getLogLevel() {
		return log_level;
	}
	
	/**
	 * Writes a single Comment line
	 * 
	 * @param comment
	 */
	public static synchronized void logComment(String comment) {
		// A comment line starts with '#' and has no timestamp or type fields; its text is escaped
		// only when needsEscapes finds a character that would break parsing.
		StringBuilder sb = new StringBuilder();
		sb.append('#');
		if (needsEscapes(comment))
			LogSerializerTools.writeString(sb, comment);
		else
			sb.append(comment);
		
		writeLine(sb.toString());
	}
	
	/**
	 * Quick determine if (this or possibly the parent) logger is set to the indicated level
	 * 
	 * @param level The level for which to check
	 * @return A boolean indicating if logging is for the indicated level
	 */
	public static boolean logIsLogging(LogLevel level) {
		// The caller's level is asked whether it applies under the current setting; which levels
		// pass depends on isForLevel. A null level passes, so the entries report it as invalid.
		return level == null || level.isForLevel(log_level);
	}
	
	/**
	 * Serializes a SessionEvent-type log information.
	 * 
	 * @param event The SessionEvent that caused the logging
	 * @param session_id The session Id; null is okay, indicating no info should be written
	 */
	public static synchronized void logSessionInfo(SessionEvent event, String session_id) {
		// A null event writes an error record and a stack trace instead of a line, because
		// event.name() below would throw.
		if (event == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logSessionInfo", "Invalid SessionEvent supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
			return;
		}
		
		StringBuilder line = new StringBuilder();
		// Every record begins with the epoch time in milliseconds, then the short type name, then
		// the thread name, separated by pipes.
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.SessionInfo.getShortName());
		line.append('|');
		// The thread field is filled only when Trace is enabled; the separator after it is always
		// written, so every record keeps the same field positions.
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		line.append(event.name());
		line.append('|');
		// A null session id leaves the last field empty instead of writing any text.
		if (session_id != null)
			LogSerializerTools.writeString(line, session_id);
		
		writeLine(new String(line));
	}
	
	/**
	 * Serializes a header line into the Log
	 * 
	 * @param name Property name
	 * @param value Property value
	 */
	public static synchronized void logHeader(String name, String value) {
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Header.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		// A header line has only timestamp, type and thread ahead of the property; it has no
		// module, source or method fields and no level check.
		LogSerializerTools.writeProperty(line, name, value);
		
		writeLine(new String(line));
	}
	
	/**
	 * Sets up the basic information for a Meta Call
	 * 
	 * @param level The log level for which this is to be written
	 * @param name Property name
	 * @param value String to be serialized
	 */
	public static synchronized void logMeta(LogLevel level, String name, String value) {
		if (!logIsLogging(level)) return;
		// A null level passes the level check and is reported here; the line is still written
		// afterwards, because nothing here returns.
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logMeta", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Meta.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		// With no module, source, method or info supplied, these extra separators leave those
		// fields empty so the property lands in the same column as in the full logMeta overload.
		line.append('|');
//TODO: Enforce using Module?
		line.append('|');
		line.append('|');
		line.append('|');
		line.append('|');
		line.append('|');
		// Meta and data lines built from names and strings go through writeProperty, while the
		// LogSerializable overloads write "name=" and the serialized value themselves.
		LogSerializerTools.writeProperty(line, name, value);
		
		writeLine(new String(line));
	}
	
	/**
	 * Sets up the basic information for a Meta Call
	 * 
	 * @param level The log level for which this is to be written
	 * @param name Property name
	 * @param value LogSerialized object
	 */
	public static synchronized void logMeta(LogLevel level, String name, LogSerializable value) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logMeta", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Meta.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
//TODO: Enforce using Module?
		line.append('|');
		line.append('|');
		line.append('|');
		line.append('|');
		
		// The type field holds the value's class name, followed by ":version" only when the
		// serializer version is not 0; for example a class name then ":3" when version 3 is
		// reported, and an empty field for a null value.
		if (value != null) {
			line.append(value.getClass().getName());
			int ser_version = value.getSerializerVersion();
			if (ser_version != 0) {
				line.append(':');
				line.append(ser_version);
			}
		}
		line.append('|');
		// The name is appended without escaping, so a name holding a pipe or an equals sign would
		// shift the fields as read back.
		line.append(name);
		line.append("=");
		if (value != null) {
			// The value serializes itself against the logger's current level, not the level of
			// this call, so what detail it writes follows the global setting.
			value.serializeTo(log_level, line);
		} else {
			// A null value is written as the literal text null so the name=value field is never
			// left without a value.
			line.append("null");
		}
		
		writeLine(new String(line));
	}
	
	/**
	 * Sets up the basic information for a Meta Call
	 * 
	 * @param level The log level for which this is to be written
	 * @param module
	 * @param source
	 * @param method
	 * @param info String to be serialized
	 * @param name Property name
	 * @param value String to be serialized
	 */
	public static synchronized void logMeta(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String info, String name, String value) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logMeta", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Meta.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		// The class name is written only at Development level or finer; otherwise the field is
		// left empty but its separator stays.
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		if (info != null)
			LogSerializerTools.writeString(line, info);
		line.append("|");
		line.append("|");
		LogSerializerTools.writeProperty(line, name, value);
		
		writeLine(new String(line));
	}
	
	/**
	 * Sets up the basic information for a Meta Call
	 * 
	 * @param level The log level for which this is to be written
	 * @param module
	 * @param source
	 * @param method
	 * @param info String to be serialized
	 * @param name Property name
	 * @param value LogSerialized object
	 */
	public static synchronized void logMeta(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String info, String name, LogSerializable value) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logMeta", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Meta.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		if (info != null)
			LogSerializerTools.writeString(line, info);
		line.append("|");
		if (value != null) {
			line.append(value.getClass().getName());
			int ser_version = value.getSerializerVersion();
			if (ser_version != 0) {
				line.append(':');
				line.append(ser_version);
			}
		}
		line.append('|');
		line.append(name);
		line.append("=");
		if (value != null) {
			value.serializeTo(log_level, line);
		} else {
			line.append("null");
		}
		
		writeLine(new String(line));
	}
	
	/**
	 * Sets up the basic information for a Data Call
	 * 
	 * @param level The log level for which this is to be written
	 * @param name Property name
	 * @param value String to be serialized
	 */
	public static synchronized void logData(LogLevel level, String name, String value) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logData", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		
		line.append(LogItemType.Data.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
//TODO: Enforce using Module?
		line.append('|');
		line.append('|');
		line.append('|');
		line.append('|');
		line.append('|');
		LogSerializerTools.writeProperty(line, name, value);
		
		writeLine(new String(line));
	}
	
	/**
	 * Sets up the basic information for a Data Call
	 * 
	 * @param level The log level for which this is to be written
	 * @param name Property name
	 * @param value LogSerializable object
	 */
	public static synchronized void logData(LogLevel level, String name, LogSerializable value) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logData", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Data.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
//TODO: Enforce using Module?
		line.append('|');
		line.append('|');
		line.append('|');
		line.append("|");
		if (value != null) {
			line.append(value.getClass().getName());
			int ser_version = value.getSerializerVersion();
			if (ser_version != 0) {
				line.append(':');
				line.append(ser_version);
			}
		}
		line.append('|');
		line.append(name);
		line.append("=");
		if (value != null) {
			value.serializeTo(log_level, line);
		} else {
			line.append("null");
		}
		
		writeLine(new String(line));
	}
	
	/**
	 * Sets up the basic information for a Data Call
	 * 
	 * @param level The log level for which this is to be written
	 * @param module
	 * @param source
	 * @param method
	 * @param info String to be serialized
	 * @param name Property name
	 * @param value String to be serialized
	 */
	public static synchronized void logData(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String info, String name, String value) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logData", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Data.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		if (info != null)
			LogSerializerTools.writeString(line, info);
		line.append("|");
		line.append("|");
		LogSerializerTools.writeProperty(line, name, value);
		
		writeLine(new String(line));
	}
	
	/**
	 * Sets up the basic information for a Data Call
	 * 
	 * @param level The log level for which this is to be written
	 * @param module
	 * @param source
	 * @param method
	 * @param info String to be serialized
	 * @param name Property name
	 * @param value LogSerialized object
	 */
	public static synchronized void logData(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String info, String name, LogSerializable value) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logData", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Data.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		if (info != null)
			LogSerializerTools.writeString(line, info);
		line.append("|");
		if (value != null) {
			line.append(value.getClass().getName());
			int ser_version = value.getSerializerVersion();
			if (ser_version != 0) {
				line.append(':');
				line.append(ser_version);
			}
		}
		line.append('|');
		line.append(name);
		line.append("=");
		if (value != null) {
			value.serializeTo(log_level, line);
		} else {
			line.append("null");
		}
		
		writeLine(new String(line));
	}
	
	/**
	 * General function to log an information line
	 * 
	 * @param level The log level for which this is to be written
	 * @param module Module enumerated ID
	 * @param source Source Class
	 * @param method Method called
	 * @param info Information message
	 */
	public static synchronized void logInfo(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String info) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logInfo", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Info.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		// info is always passed to writeString here, with no null check, unlike the overloads that
		// skip a null info.
		LogSerializerTools.writeString(line, info);
		writeLine(new String(line));
	}
	
	/**
	 * General function to log an information line
	 * 
	 * @param level The log level for which this is to be written
	 * @param module Module enumerated ID
	 * @param source Source Class
	 * @param method Method called
	 * @param info Information message
	 */
	public static synchronized void logInfo(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String info, LogSerializable value) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logInfo", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Info.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		LogSerializerTools.writeString(line, info);
		line.append("|");
		if (value != null) {
			line.append(value.getClass().getName());
			int ser_version = value.getSerializerVersion();
			if (ser_version != 0) {
				line.append(':');
				line.append(ser_version);
			}
		}
		// Unlike the meta and data overloads, this line has no "name=" before the value; the
		// serialized value follows the type field directly.
		line.append("|");
		if (value != null) {
			value.serializeTo(log_level, line);
		} else {
			line.append("null");
		}
		
		writeLine(new String(line));
	}

	/**
	 * General function to log a warning line
	 * 
	 * @param level The log level for which this is to be written
	 * @param module Module enumerated ID
	 * @param source Source Class
	 * @param method Method called
	 * @param warning Warning message
	 */
	public static synchronized void logWarning(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String warning) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logWarning", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Warning.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		LogSerializerTools.writeString(line, warning);
		
		writeLine(new String(line));
	}

	/**
	 * General function to log a debug line
	 * 
	 * @param level The log level for which this is to be written
	 * @param module Module enumerated ID
	 * @param source Source Class
	 * @param method Method called
	 * @param info Debug information message
	 */
	public static synchronized void logDebug(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String info) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logDebug", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Debug.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		LogSerializerTools.writeString(line, info);
		
		writeLine(new String(line));
	}

	/**
	 * General function to log a debug line
	 * 
	 * @param level The log level for which this is to be written
	 * @param module
	 * @param source
	 * @param method
	 * @param info Debug information message
	 * @param value LogSerializable that, if not null, will have its information written
	 */
	public static synchronized void logDebug(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String info, LogSerializable value) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logDebug", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Debug.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		if (info != null)
			LogSerializerTools.writeString(line, info);
		line.append("|");
		if (value != null) {
			line.append(value.getClass().getName());
			int ser_version = value.getSerializerVersion();
			if (ser_version != 0) {
				line.append(':');
				line.append(ser_version);
			}
		}
		line.append("|");
		if (value != null) {
			value.serializeTo(log_level, line);
		} else {
			line.append("null");
		}
		
		writeLine(new String(line));
	}
	
	/**
	 * Serializes an error record.
	 * 
	 * @param module
	 * @param source
	 * @param method
	 * @param error
	 */
	public static synchronized void logError(ModuleEnum module, Class<?> source,
			String method, String error) {
		// Errors are written whatever the log level, since this overload has no level check.
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Error.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		// An error record always ends with two more fields for exception class and message; here
		// they stay empty so it lines up with the overload that fills them.
		LogSerializerTools.writeString(line, error);
		line.append('|');
		line.append('|');
		
		writeLine(new String(line));
	}
	
	/**
	 * Serializes an error record with an Exception.
	 * 
	 * @param module
	 * @param source
	 * @param method
	 * @param error
	 * @param ex
	 * @param saveStackTrace TRUE to also write the stack trace of the exception
	 */
	public static synchronized void logError(ModuleEnum module, Class<?> source,
			String method, String error, Throwable ex, boolean saveStackTrace) {
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Error.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		LogSerializerTools.writeString(line, error);
		line.append('|');
		// ex must not be null; its class name and localized message fill the two trailing fields
		// that the plain logError leaves empty.
		line.append(ex.getClass().getName());
		line.append('|');
		LogSerializerTools.writeString(line, ex.getLocalizedMessage());
		
		writeLine(new String(line));
		
		// The stack trace goes out as a separate StackTrace record written after the error line.
		if (saveStackTrace)
			logStackTrace("", ex);
	}

	/**
	 * Serializes the current Stack Trace with an included info String; Stack trace traces up 2 calls from here
	 *
	 * @param info Information information to include for the calling location; if null, nothing will be written
	 */
	public static synchronized void logStackTrace(String info) {
		// Skip count 2, plus the 1 added in createStackTrace, drops the top three frames of
		// getStackTrace so the trace starts near the caller of this method rather than inside the
		// logger.
		StackTraceInfo sti = createStackTrace(2);
		
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.StackTrace.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		// A null info leaves the field empty; the stack frames are still written after it.
		if (info != null)
			LogSerializerTools.writeString(line, info);
		line.append('|');
		sti.serializeTo(log_level, line);
		
		writeLine(new String(line));
	}
	
	/**
	 * Serializes the Stack Trace of the given exception with an included info String
	 * 
	 * @param info Information information to include for the calling location; if null, nothing will be written
	 */
	public static synchronized void logStackTrace(String info, Throwable ex) {
		StackTraceInfo sti = new StackTraceInfo(ex);
		
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.StackTrace.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (info != null)
			LogSerializerTools.writeString(line, info);
		line.append('|');
		// The frame detail written depends on the current global level.
		sti.serializeTo(log_level, line);
		
		writeLine(new String(line));
	}
	
	/**
	 * Reference log another file as part of single logging stream;
	 * 
	 * @param level The log level for which this is to be written
	 * @param module
	 * @param source
	 * @param method
	 * @param info Information message
	 * @param link_filename
	 */
	public static synchronized void logLink(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String info, String link_filename) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logLink", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.Link.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		LogSerializerTools.writeString(line, info);
		line.append('|');
		LogSerializerTools.writeString(line, link_filename);
		
		writeLine(new String(line));
	}
	
	/**
	 * Logs a Not Implemented string
	 * 
	 * @param level The log level for which this is to be written
	 * @param module
	 * @param source
	 * @param method
	 * @param comment
	 */
	public static synchronized void logNotImplemented(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String comment) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logNotImplemented", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.NotImlemented.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		LogSerializerTools.writeString(line, comment);
		
		writeLine(new String(line));
	}
	
	/**
	 * Logs a To Do string
	 * 
	 * @param level The log level for which this is to be written
	 * @param module
	 * @param source
	 * @param method
	 * @param comment
	 */
	public static synchronized void logToDo(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String comment) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logToDo", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.ToDo.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		LogSerializerTools.writeString(line, comment);
		
		writeLine(new String(line));
	}
	
	/**
	 * Logs a UI Event
	 * 
	 * @param level The log level for which this is to be written
	 * @param module
	 * @param source
	 * @param method
	 * @param info
	 */
	public static synchronized void logEventUI(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String info) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logEventUI", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.EventUI.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		LogSerializerTools.writeString(line, info);
		
		writeLine(new String(line));
	}
	
	/**
	 * Logs a UI Event
	 * 
	 * @param level The log level for which this is to be written
	 * @param module
	 * @param source
	 * @param method
	 * @param info Information string to write
	 * @param value LogSerializable that, if not null, will have its information written
	 */
	public static synchronized void logEventUI(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String info, LogSerializable value) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logEventUI", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.EventUI.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		LogSerializerTools.writeString(line, info);
		line.append("|");
		if (value != null) {
			line.append(value.getClass().getName());
			int ser_version = value.getSerializerVersion();
			if (ser_version != 0) {
				line.append(':');
				line.append(ser_version);
			}
		}
		line.append("|");
		if (value != null) {
			value.serializeTo(log_level, line);
		} else {
			line.append("null");
		}
		
		writeLine(new String(line));
	}
	
	/**
	 * Logs a function call
	 * 
	 * @param level The log level for which this is to be written
	 * @param module
	 * @param source
	 * @param method
	 * @param info Information string to write
	 */
	public static synchronized void logFunction(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String info) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logFunction", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.EventFunction.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		LogSerializerTools.writeString(line, info);
		
		writeLine(new String(line));
	}
	
	/**
	 * Logs a function call
	 * 
	 * @param level The log level for which this is to be written
	 * @param module
	 * @param source
	 * @param method
	 * @param info Information string to write
	 * @param value LogSerializable that, if not null, will have its information written
	 */
	public static synchronized void logFunction(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String info, LogSerializable value) {
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logFunction", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.EventFunction.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		LogSerializerTools.writeString(line, info);
		line.append("|");
		if (value != null) {
			line.append(value.getClass().getName());
			int ser_version = value.getSerializerVersion();
			if (ser_version != 0) {
				line.append(':');
				line.append(ser_version);
			}
		}
		line.append("|");
		if (value != null) {
			value.serializeTo(log_level, line);
		} else {
			line.append("null");
		}
		
		writeLine(new String(line));
	}
	
	// Log Format helper functions
	
	/**
	 * Quick determine if there is any information that we should be escaping
	 * 
	 * @param s String to be checked
	 */
	private static boolean needsEscapes(String s) {
		// A null string needs no escaping, so escapeOptional returns null as is.
		if (s == null)
			return false;
		
		char[] cc = s.toCharArray();
		for (char c : cc) {
			if (c == '\\')
				return true;
			if (c == '|')
				return true;
			if (c == '"')
				return true;
			// Any control character, '~' itself and every char above it (all non-ASCII) force
			// escaping, along with backslash, pipe and double quote; so "café" or "a~b" is escaped
			// but "a b" is not.
			if ((c < ' ') || (c >= '~'))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Helper function that will known the fields that should be escaped (such as threads and user names)
	 * 
	 * @param s String to be written in an escaped field
	 * @return String to write (escaped, if necessary)
	 */
	private static String escapeOptional(String s) {
		// A value that needs escaping in a field meant to be plain is still escaped so the line
		// stays parseable, and an error record plus a stack trace are written before the caller's
		// own line.
		if (needsEscapes(s)) {
			StringBuilder sb = new StringBuilder();
			LogSerializerTools.writeString(sb, s);
			// This nested logError runs before the caller has written its line, so in the output
			// the error and stack trace records come ahead of the line whose field was escaped.
			if (!in_escape_report) {
				in_escape_report = true;
				try {
					logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
							"escapeOptional", "Invalid String value for not escaped field");
					logStackTrace("Stack Trace for invalid String value");
				} finally {
					in_escape_report = false;
				}
			}
			return sb.toString();
		}
		return s;
	}
	
	/**
	 * Helper function to get the current thread information, escaped as needed for parsing
	 * 
	 * @return
	 */
	private static String getOptionalEscapedThreadName() {
		// Thread names are user-chosen, so they go through the same escape check as method names.
		return escapeOptional(Thread.currentThread().getName());
	}
	
	/**
	 * Logs an external log line from another source
	 * 
	 * @param level The log level for which this is to be written
	 * @param module
	 * @param source
	 * @param method
	 * @param log_source String indicating the source of the information logged
	 * @param log_line Line written by the external source
	 */
	public static synchronized void logExternal(LogLevel level, ModuleEnum module, Class<?> source,
			String method, String log_source, String log_line) {
		
		if (!logIsLogging(level)) return;
		if (level == null) {
			logError(ModuleEnum.BasicSystem, WOWGroupLogger.class,
					"logExternal", "Invalid log level supplied for Logging");
			logStackTrace("Calling Stack for invalid logging call");
		}
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.ExternalLog.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		if (module != null)
			line.append(module.name());
		line.append('|');
		if ((source != null) && LogLevel.Development.isForLevel(log_level))
			line.append(source.getName());
		line.append('|');
		if (method != null)
			line.append(escapeOptional(method));
		line.append('|');
		// log_source goes through escapeOptional even when null, unlike method, which is skipped
		// when null.
		line.append(escapeOptional(log_source));
		line.append('|');
		// The external line is always written with writeString, so the foreign text cannot break
		// this log's field layout.
		LogSerializerTools.writeString(line, log_line);
		
		writeLine(new String(line));
	}
	
	/**
	 * Logs a referenced OUT line of data
	 * 
	 * @param log_line
	 */
	@Deprecated
	public static synchronized void logSystemOut(String log_line) {
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.SystemOut.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		LogSerializerTools.writeString(line, log_line);
		
		writeLine(new String(line));
	}
	
	/**
	 * Logs a referenced ERR line of data
	 * 
	 * @param log_line
	 */
	@Deprecated
	public static synchronized void logErrOut(String log_line) {
		StringBuilder line = new StringBuilder();
		line.append(System.currentTimeMillis());
		line.append('|');
		line.append(LogItemType.ErrorOut.getShortName());
		line.append('|');
		if (LogLevel.Trace.isForLevel(log_level))
			line.append(getOptionalEscapedThreadName());
		line.append('|');
		LogSerializerTools.writeString(line, log_line);
		
		writeLine(new String(line));
	}

	/**
	 * Creates the information enabling the serialization of a StackTrace
	 * 
	 * @param skip_items Number of items from the top to skip and not include in the recording; use 1 if you don't want this calling function included
	 * @return StackTraceInfo with the included information
	 */
	private static StackTraceInfo createStackTrace(int skip_items) {
		// Thread.getStackTrace puts getStackTrace itself at index 0, so the frames to skip include
		// that call as well.
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		// The +1 also drops createStackTrace's own frame; skip_items counts only the frames above
		// it.
		return new StackTraceInfo(stack, skip_items+1);
	}
	
	
	// --------------------------------------------------------------------
	
	
	/** The specific module in which this logic lies */
	private ModuleEnum module;
	
	/** The class for which this logging applied */
	private Class<?> class_ref;

	/**
	 * Creates a logger object that will be included with each entry written by this class in the log
	 * 
	 * @param module The specific module in which this logic lies (if any)
	 * @param class_ref The class for which this logging applied
	 */
	public WOWGroupLogger(ModuleEnum module, Class<?> class_ref) {
		this.module = module;
		this.class_ref = class_ref;
	}
	
	/**
	 * Indicates whether we are logging at the indicated level quickly without overhead for the proposed logging item
	 * 
	 * @param level
	 * @return
	 */
	public boolean isLogging(LogLevel level) {
		// Lets callers skip building costly arguments; it asks the same global level as every
		// static method does.
		return logIsLogging(level);
	}
	
	/**
	 * General function to log an information line
	 * 
	 * @param level The log level for which this is to be written
	 * @param method Method called
	 * @param info Information message
	 */
	public void info(LogLevel level, String method, String info) {
		logInfo(level, module, class_ref, method, info);
	}
	
	/**
	 * General function to log an information line
	 * 
	 * @param level The log level for which this is to be written
	 * @param method Method called
	 * @param info Information message
	 * @param value LogSerializable item to be written (if provided)
	 */
	public void info(LogLevel level, String method, String info, LogSerializable value) {
		logInfo(level, module, class_ref, method, info, value);
	}
	
	/**
	 * General function to log a warning line
	 * 
	 * @param level The log level for which this is to be written
	 * @param method Method called
	 * @param warning Warning message
	 */
	public void warning(LogLevel level, String method, String warning) {
		logWarning(level, module, class_ref, method, warning);
	}
	
	/**
	 * General function to log a debug line
	 * 
	 * @param level The log level for which this is to be written
	 * @param method Method called
	 * @param info Information message
	 */
	public void debug(LogLevel level, String method, String info) {
		logDebug(level, module, class_ref, method, info);
	}
	
	/**
	 * General function to log a debug line
	 * 
	 * @param level The log level for which this is to be written
	 * @param method Method called
	 * @param info Information message
	 * @param value LogSerializable item to be written (if provided)
	 */
	public void debug(LogLevel level, String method, String info, LogSerializable value) {
		logDebug(level, module, class_ref, method, info, value);
	}
	
	/**
	 * Sets up the basic information for a Meta Call
	 * 
	 * @param level The log level for which this is to be written
	 * @param name Property name
	 * @param value String to be serialized
	 */
	public void meta(LogLevel level, String name, String value) {
		logMeta(level, name, value);
	}
	
	/**
	 * Sets up the basic information for a Data Call
	 * 
	 * @param level The log level for which this is to be written
	 * @param name Property name
	 * @param value String to be serialized
	 */
	public void data(LogLevel level, String name, String value) {
		logData(level, name, value);
	}
	
	/**
	 * Sets up the basic information for a Data Call
	 * 
	 * @param level The log level for which this is to be written
	 * @param name Property name
	 * @param value LogSerializable object
	 */
	public void data(LogLevel level, String name, LogSerializable value) {
		logData(level, name, value);
	}
	
	/**
	 * Sets up the basic information for a Data Call
	 * 
	 * @param level The log level for which this is to be written
	 * @param method
	 * @param info String to be serialized
	 * @param name Property name
	 * @param value String to be serialized
	 */
	public void data(LogLevel level, String method, String info, String name, String value) {
		logData(level, module, class_ref, method, info, name, value);
	}
	
	/**
	 * Sets up the basic information for a Data Call
	 * 
	 * @param level The log level for which this is to be written
	 * @param method
	 * @param info String to be serialized
	 * @param name Property name
	 * @param value LogSerialized object
	 */
	public void data(LogLevel level, String method, String info, String name, LogSerializable value) {
		logData(level, module, class_ref, method, info, name, value);
	}
	
	/*
	 * Serializes an error record.
	 * 
	 * @param method
	 * @param error
	 */
	public void error(String method, String error) {
		logError(module, class_ref, method, error);
	}

	/*
	 * Serializes an error record with an Exception.
	 * 
	 * @param method
	 * @param error
	 * @param ex
	 * @param saveStackTrace TRUE to also write the stack trace in readable format
	 */
	public void error(String method, String error, Throwable ex, boolean saveStackTrace) {
		logError(module, class_ref, method, error, ex, saveStackTrace);
	}
	
	/**
	 * Logs a function call
	 * 
	 * @param level The log level for which this is to be written
	 * @param method
	 * @param info Information string to write
	 */
	public void function(LogLevel level, String method, String info) {
		logFunction(level, module, class_ref, method, info);
	}
	
	/**
	 * Logs a function call
	 * 
	 * @param level The log level for which this is to be written
	 * @param method
	 * @param info Information string to write
	 * @param value LogSerializable to be written to the logging
	 */
	public void function(LogLevel level, String method, String info, LogSerializable value) {
		logFunction(level, module, class_ref, method, info, value);
	}
	
	/**
	 * Reference log another file as part of single logging stream;
	 * 
	 * @param level The log level for which this is to be written
	 * @param method
	 * @param info Information message
	 * @param link_filename
	 */
	public void link(LogLevel level, String method, String info, String link_filename) {
		logLink(level, module, class_ref, method, info, link_filename);
	}
	
	/**
	 * Logs a Not Implemented string
	 * 
	 * @param level The log level for which this is to be written
	 * @param method
	 * @param comment
	 */
	public void notImplemented(LogLevel level, String method, String comment) {
		logNotImplemented(level, module, class_ref, method, comment);
	}
	
	/**
	 * Logs a To Do string
	 * 
	 * @param level The log level for which this is to be written
	 * @param method
	 * @param comment
	 */
	public void toDo(LogLevel level, String method, String comment) {
		logToDo(level, module, class_ref, method, comment);
	}
	
	/**
	 * Logs a UI Event
	 * 
	 * @param level The log level for which this is to be written
	 * @param method
	 * @param info
	 */
	public void eventUI(LogLevel level, String method, String info) {
		logEventUI(level, module, class_ref, method, info);
	}
	
	/**
	 * Logs a UI Event
	 * 
	 * @param level The log level for which this is to be written
	 * @param method
	 * @param info
	 * @param value
	 */
	public void eventUI(LogLevel level, String method, String info, LogSerializable value) {
		logEventUI(level, module, class_ref, method, info, value);
	}
	
	/**
	 * Logs an external log line from another source
	 * 
	 * @param level The log level for which this is to be written
	 * @param method
	 * @param log_source String indicating the source of the information logged
	 * @param log_line Line written by the external source
	 */
	public void external(LogLevel level, String method, String log_source, String log_line) {
		logExternal(level, module, class_ref, method, log_source, log_line);
	}
}
