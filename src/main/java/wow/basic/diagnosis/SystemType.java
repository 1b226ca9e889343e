package wow.basic.diagnosis;

/**
 * Marks the diagnosis system descriptions of the server and of the client. Their getSystemType()
 * differ (int on the server, String on the client), so it is not declared here.
 */
public interface SystemType {
}
