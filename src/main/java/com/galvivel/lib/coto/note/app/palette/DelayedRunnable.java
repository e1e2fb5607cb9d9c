package com.galvivel.lib.coto.note.app.palette;

/**
 * Waits half a second, then runs the wrapped task.
 */
final class DelayedRunnable implements Runnable {
	final Runnable runnable;
	DelayedRunnable(final Runnable runnable) {
		this.runnable = runnable;
	}
	@Override
	public final void run() {
		// An interrupted sleep only shortens the wait; the task still runs.
		try{ Thread.sleep(500); }catch(Exception e){}
		this.runnable.run();
	}
}
