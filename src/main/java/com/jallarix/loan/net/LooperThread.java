/*
 * Starts a low-priority background thread with its own Looper and blocks the constructor until
 * that Looper exists, so getLooper returns non-null once construction finishes. RequestManager
 * builds its response delivery Handler on this Looper.
 */
package com.jallarix.loan.net;

import android.os.Looper;

class LooperThread implements Runnable {
	final RequestManager manager;
	private final Object lock;
	private Looper looper;

	LooperThread(RequestManager manager) {
		this.manager = manager;
		lock = new Object();

		Thread t = new Thread(null, this, "other thread");
		t.setPriority(Thread.MIN_PRIORITY);

		t.start();

		// wait until the thread has prepared its looper
		synchronized (lock) {
			while (looper == null) {
				try {
					// Looping on the null check guards against spurious wakeups.
					lock.wait();
				} catch (InterruptedException ex) {
				}
			}
		}
	}

	public Looper getLooper() {
		return looper;
	}

	public void quit() {
		looper.quit();
	}

	// Entry point for the secondary thread
	@Override
	public void run() {
		synchronized (lock) {
			Looper.prepare();
			looper = Looper.myLooper();
			lock.notifyAll();
		}

		Looper.loop();
	}
}
