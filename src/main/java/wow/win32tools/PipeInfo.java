package wow.win32tools;

/**
 * Holds the write and read handles of a pipe as final ints; the constructor takes the write handle
 * first.
 */
public class PipeInfo {

    public final int handleWrite;
    public final int handleRead;

    public PipeInfo(int hw, int hr) {
        handleWrite = hw;
        handleRead = hr;
    }

}
