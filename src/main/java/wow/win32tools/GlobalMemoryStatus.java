/*
 * Holds memory-status figures (load, physical, page-file and virtual totals and availability) as
 * public int fields, all zero after construction until a caller fills them in.
 */
package wow.win32tools;

/**
 * Helper class for global memory information
 */
public class GlobalMemoryStatus {

    public int memoryLoad;
    public int totalPhys;
    public int availPhys;
    public int totalPageFile;
    public int availPageFile;
    public int totalVirtual;
    public int availVirtual;

    public GlobalMemoryStatus() {
        memoryLoad = 0;
        totalPhys = 0;
        availPhys = 0;
        totalPageFile = 0;
        availPageFile = 0;
        totalVirtual = 0;
        availVirtual = 0;
    }

}
