package wow.win32tools;

/**
 * Interface to track progress
 */
public interface ProgressConsumer {

    /**
     * Method to call at start progress
     * @param max Max number of tics
     */
    public void notifyStart(long max);

    /**
     * Method to call during progress update
     * @param act Number of tics in progress
     * @param max Max number of tics
     * @return progress state flag
     */
    public boolean notifyProgress(long act, long max);

    /**
     * Method to call at end of progress
     */
    public void notifyEnd();

}
