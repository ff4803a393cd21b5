/*
 * Keeps tasks in the order they were added. add gives each task its chain and its index, which
 * next uses to find the task that follows.
 */
package com.dalmelia.zmgm.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs tasks one after another. Each task hands its results to the next one through next(...);
 * a task stops the chain by not calling next.
 */
public class TaskChain {

	private final List<ChainTask> tasks = new ArrayList<ChainTask>();

	public void add(ChainTask task) {
		task.chain = this;
		task.index = tasks.size();
		tasks.add(task);
	}

	/**
	 * Runs the first task with no arguments.
	 */
	public void start() {
		if (!tasks.isEmpty()) {
			// The first task gets an empty argument array.
			tasks.get(0).execute();
		}
	}

	public static abstract class ChainTask {
		private TaskChain chain;
		private int index;

		protected abstract void execute(Object... args);

		/**
		 * Runs the next task on the calling thread; does nothing after the last one.
		 */
		public void next(Object... args) {
			if (chain != null && index + 1 < chain.tasks.size()) {
				// The next task runs nested inside the current one's call, so a long chain grows
				// the call stack and the current task resumes only when this call returns.
				chain.tasks.get(index + 1).execute(args);
			}
		}
	}
}
