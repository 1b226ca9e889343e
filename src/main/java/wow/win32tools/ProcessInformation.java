package wow.win32tools;

/**
 * Bundles process and thread handles and ids as final ints; the constructor order is process
 * handle, thread handle, process id, thread id.
 */
public class ProcessInformation {

    public final int processHandle;
    public final int threadHandle;
    public final int processId;
    public final int threadId;

    public ProcessInformation(int ph, int th, int pid, int tid) {
        processHandle = ph;
        threadHandle = th;
        processId = pid;
        threadId = tid;
    }

}
