/*
 * Wraps a block of native memory as an address plus a size, and records whether the memory came
 * from Java, was allocated on a shared heap, or borrows part of a parent structure. allocMemory
 * creates the shared heap in Win32Base.w32Heap on first use and allocates from it. freeMemory
 * clears address and size and releases only blocks of its own. getStructureData and
 * setStructureData copy bytes between the block and Java arrays. destroy and finalize both end in
 * freeMemory.
 */
package wow.win32tools;

public abstract class Win32Structure extends Win32Base
{

	public static final int MEMTYPE_JAVA = 0;			// Created from Java Code 
	public static final int MEMTYPE_OwnHeap = 1;		// Own created Structure	
	public static final int MEMTYPE_ParentHeap = 2;		// Part of other structure

	protected int memoryType = MEMTYPE_JAVA;
	protected int adr = 0;
	protected int size = 0;

	public int lastError = 0;
	
	
	// --- Usage ---
	public boolean usesWindowsHeapMemory()
	{
		if (memoryType == MEMTYPE_JAVA)
			return false;
		else
			return true;
	}	


	// --- Windows Memory Handling ---

	protected void allocMemory(int newSize) throws WinException
	{
		try
		{
			if (Win32Base.w32Heap == 0)
				Win32Base.w32Heap = heapCreate(0, 0, 0);
			adr = heapAlloc(Win32Base.w32Heap, 0, newSize);
			size = newSize;
			memoryType = MEMTYPE_OwnHeap;
		}
		catch (WinException wex)
		{
			// Clears state so that a failed allocation leaves no stale address behind.
			adr = 0;
			size = 0;
			throw wex;
		}
	}


	/**
	 * The parent still owns this memory, so freeMemory will not release it.
	 */
	protected void allocParentMemory(int adr, int size) throws WinException
	{
		if (adr == 0)
			throw new WinException(WinException.ERR_NullPointer);
		this.adr = adr;
		this.size = size;
		this.memoryType = MEMTYPE_ParentHeap;
	}
	

	protected void freeMemory()
	{
		if (Win32Base.w32Heap == 0) return;
		
		// adr is cleared before the free, so a later destroy or finalize sees ref_adr as 0 and
		// skips heapFree; each block is freed at most once.
		int ref_adr = adr;
		adr = 0;
		size = 0;
		
		if (memoryType == MEMTYPE_OwnHeap)
		{
			try
			{
				if (ref_adr != 0)
					heapFree(Win32Base.w32Heap, 0, ref_adr);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}


	// --- Parameter passing ---	
	
	public int getStructurePointer()
	{
		return adr;
	}

	
	public int getStructurePointer(int ofs)
	{
		return adr + ofs;
	}


	public int getStructureSize()
	{
		return size;
	}	
	
	
	public byte[] getStructureData() throws WinException
	{
		byte[] result = new byte[size];
		doPeekBytes(adr, 0, result, 0, size);
		return result;
	}
	

	/**
	 * Copies the smaller of size and data.length: size 8 with 12 bytes of data writes 8, and 3
	 * bytes of data leave the other 5 unchanged.
	 */
	public void setStructureData(byte[] data) throws WinException
	{
		int toDo = size;
		if (data.length < toDo)
			toDo = data.length;
		if (toDo == 0) return;
		doPokeBytes(adr, 0, data, 0, toDo);
	}
	
	
	public abstract String getStructureType();
	

	public void checkNullPointer(String callingProc) throws WinException
	{
		// This tests size, not adr, to detect a structure with no memory.
		if (size == 0)
			throw new WinException(callingProc, WinException.ERR_NullPointer,"");
	}


	// --- Standard Methods (destroy / finalize) ---

	public void destroy()
	{
		freeMemory();
	}


	private boolean isFinalized = false;

	public void finalize()
	{
		boolean finalizeError = false;
		if (isFinalized) finalizeError=true;
		isFinalized = true;
		if (finalizeError)
			System.out.println("Finalizer called twice! class:"+this.getClass().getName());

		freeMemory();
	}
	
	
	// --- Methods ---
	public int getLastError()
	{
		return this.lastError;
	}
	
}
