/*
 * Holds one archive entry's name, handle and length, set in the constructor and exposed only
 * through getters; the protected fields can still be changed by subclasses or code in the same
 * package.
 */
package wow.mobile.db.files;

public class FileArchiveItem {
	
	protected String name;
	protected int handle;
	protected int length;

	/* constructor */
	public FileArchiveItem(String newName, int newHandle, int newLength) {
		this.name = newName;
		this.handle = newHandle;
		this.length = newLength;
	}

	/* Getters */
	public String getName() {
		return this.name;
	}
	
	public int getHandle() {
		return this.handle;
	}
	
	public int getLength() {
		return this.length;
	}
}
