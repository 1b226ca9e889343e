/*
 * A mutable holder that links a PartInfo to its source text, relation text and owning
 * ModuleApplication. Every field starts null and each is set on its own through a setter, so
 * readers must handle null for anything not yet assigned.
 */
package AppServer.interface_logic;

import AppServer.business_logic.ModuleApplication;

public class PartLinkInfo {
	private String sourceText = null;
	private String relationText = null;
	private PartInfo partInfo = null;
	private ModuleApplication owner = null;
	
	public PartInfo getPartInfo() {
		return partInfo;
	}
	public void setPartInfo(PartInfo partInfo) {
		this.partInfo = partInfo;
	}
	public String getRelationText() {
		return relationText;
	}
	public void setRelationText(String relationText) {
		this.relationText = relationText;
	}
	public String getSourceText() {
		return sourceText;
	}
	public void setSourceText(String sourceText) {
		this.sourceText = sourceText;
	}
	
	public ModuleApplication getOwner() {
		return owner;
	}
	/**
	 * This only stores the reference and does nothing with the owner.
	 */
	public void setOwner(ModuleApplication owner) {
		this.owner = owner;
	}
}
