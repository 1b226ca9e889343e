/*
 * Abstract base for document objects: holds an integer id and a type, and each subclass supplies
 * its own XML form through getXml.
 */
package wow.report_engine.raw_structs.objects;

import wow.report_engine.raw_enums.DocumentObjectType;

public abstract class DocumentObject {
	
	public int object_id;
	
	public DocumentObjectType object_type;
	
	public DocumentObject(int id, DocumentObjectType type) { 
		object_id = id;
		object_type = type;
	}
	
	protected DocumentObject() { 
		object_id = 0;
		object_type = null;
	}
	
	
	public abstract String getXml();
	
}
