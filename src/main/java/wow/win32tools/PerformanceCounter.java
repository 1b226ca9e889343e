package wow.win32tools;

/**
 * Measures elapsed time with the performance counter. Without a counter every result is 0.
 */
public class PerformanceCounter {

    // Installed performance counter on this system?
    private boolean counterDa = false;

    // Performance counter frequency
    private long aktFrequency = 0;
    // Counter ticks per millisecond
    private long msTicks = 0;

    // Internal values for calc of counter time
    private long counterOld;
    /**
     * Read only when both startOk and endeOk are true.
     */
    private long counterNew;

    // Status of the last start/end measurements
    private boolean startOk;
    /**
     * Cleared by takeStart, so takeEnd must follow a successful takeStart before calcTime gives a
     * result.
     */
    private boolean endeOk;

    /**
     * Create a stopper class to use Performance Counter
     */
    public PerformanceCounter() {
        // Get frequency
        try {
            aktFrequency = Win32.queryPerformanceFrequency();
            counterDa = true;
            // Integer division, so a frequency below 1000 gives 0 ticks per millisecond.
            msTicks = aktFrequency/1000;
        }
        catch(WinException ex) {
            counterDa = false;
            msTicks = 0;
        }

        startOk = false;
        endeOk = false;
    }

    /**
     * Performance counter available on system?
     * @return <code>true</code> Counter available
     */
    public boolean counterAvailable() {
        return counterDa;
    }

    /**
     * Take start time (old internal counter value)
     */
    public void takeStart() {
        if(counterDa == false) {
            return;
        }

        try {
            counterOld = Win32.queryPerformanceCounter();
        }
        catch(WinException ex) {
            startOk = false;
            endeOk = false;
            return;
        }

        startOk = true;
        endeOk = false;
    }

    /**
     * Take stop time (new internal counter value)
     */
    public void takeEnd() {
        if(counterDa == false) {
            return;
        }

        try {
            counterNew = Win32.queryPerformanceCounter();
        }
        catch(WinException ex) {
            endeOk = false;
            return;
        }

        endeOk = true;
    }

    /**
     * Calculate time difference between takeStart and takeEnd by help of internal counter.
     * @return time difference in milliseconds, 0 on problems
     */
    public double calcTime() {
        double t1;
        double t2;

        if(counterDa == false) {
            return 0.0;
        }

        if(startOk && endeOk) {
            if(aktFrequency == 0) {
                return 0.0;
            }
            t1 = counterOld;
            t2 = counterNew;
            // A counter that went backwards gives 0 and never a negative time.
            if(t1 > t2) {
                // end value before start value
                return 0.0;
            }
            // E.g. 5000 ticks at a frequency of 10000000 gives 0.5 ms.
            return 1000 * (t2-t1) / aktFrequency;
        }
        return 0.0;
    }

    /**
     * Get counter ticks per millisecond
     * @return counter ticks per millisecond, 0 on problems
     */
    public long getMsTicks() {
        if(counterDa) {
            return msTicks;
        }
        return 0;
    }

    /**
     * Return internal performance counter value
     * @return internal counter value
     */
    public long getCounter() {
        // Reads the counter now, separate from the stored start and end values; a failed read also
        // returns 0.
        if(counterDa) {
            try {
                return Win32.queryPerformanceCounter();
            }
            catch(WinException ex) {
                return 0;
            }
        }
        return 0;
    }

}
