/*
 * Runnable base that runs execute under a formatted thread name and restores the previous name
 * afterward, even if execute throws.
 */
package dalvonix;

public abstract class NamedRunnable implements Runnable {
    public final String threadName;

    public NamedRunnable(String namePattern, Object... namePatternParams) {
        // The name is formatted once at construction, so later changes to the arguments do not
        // affect it.
        this.threadName = String.format(namePattern, namePatternParams);
    }

    @Override
    public final void run() {
        Thread currentThread = Thread.currentThread();
        String oldThreadName = currentThread.getName();
        currentThread.setName(threadName);
        try {
            execute();
        } finally {
            currentThread.setName(oldThreadName);
        }
    }

    public abstract void execute();
}
