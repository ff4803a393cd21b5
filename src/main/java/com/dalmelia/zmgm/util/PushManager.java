/*
 * Keeps gates by name in a static map. register creates a gate with a copy of its event set.
 * Callers fetch the gate with get and call schedule as each event completes. reset clears the
 * progress so the gate can fire again.
 */
package com.dalmelia.zmgm.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A named gate: once every registered event has been scheduled, the callback runs.
 */
public class PushManager {

	private static final Map<String, PushManager> managers = new HashMap<String, PushManager>();

	private final Set<String> events;
	private final Set<String> done = new HashSet<String>();
	private final UploadCallback callback;

	private PushManager(Set<String> events, UploadCallback callback) {
		this.events = events;
		this.callback = callback;
	}

	public static synchronized void register(String name, Set<String> events, UploadCallback callback) {
		// Registering the same name again replaces the earlier gate along with its progress.
		managers.put(name, new PushManager(new HashSet<String>(events), callback));
	}

	public static synchronized PushManager get(String name) {
		return managers.get(name);
	}

	/**
	 * Marks the event done; when all events are done the callback runs.
	 */
	public void schedule(String event) {
		boolean finished;
		synchronized (this) {
			done.add(event);
			// Events outside the set are stored but ignored, and an empty set fires on the first
			// call.
			finished = done.containsAll(events);
		}
		if (finished) {
			// The callback runs outside the lock on the calling thread, and again on every later
			// schedule until reset. Example with events a and b: schedule(a) waits, schedule(b)
			// fires, and another schedule(a) fires again.
			callback.onUploadFinished(this);
		}
	}

	public synchronized void reset() {
		done.clear();
	}

	public interface UploadCallback {
		void onUploadFinished(PushManager manager);
	}
}
