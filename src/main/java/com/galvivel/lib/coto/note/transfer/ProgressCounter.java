package com.galvivel.lib.coto.note.transfer;

/**
 * Counts steps against an estimated total and exposes the current
 * completion as a percentage.
 */
public abstract class ProgressCounter implements ProgressSteps {

    private int total;
    private int count;

    /**
     * Without a total, percent() treats 100 steps as complete.
     */
    public ProgressCounter() {
        this(100);
    }

    public ProgressCounter(int estimatedTotal) {
        this.total = estimatedTotal;
        this.count = 0;
    }

    @Override
    public void step() {
        count++;
    }

    @Override
    public final void setTotal(int estimatedTotal) {
        this.total = estimatedTotal;
    }

    /**
     * 3 steps out of 12 give 25. The result is not clamped, so extra steps go past 100.
     */
    public final float percent() {
        return ((float) count / total) * 100f;
    }
}
