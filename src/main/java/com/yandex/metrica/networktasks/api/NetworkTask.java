/*
 * Wraps an UnderlyingNetworkTask in a TaskState machine and fires the wrapped task's callbacks
 * only when a transition is accepted. updateState applies canTransitionTo, whose switch allows
 * each target state only from listed current states; cancel, fail and finish go through it to move
 * to REMOVED, FAILED or FINISHED. State reads and writes share this object's monitor, while the
 * callbacks run after the change.
 */
package com.yandex.metrica.networktasks.api;

import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONException;

import unnamed.TaskState;

public class NetworkTask {
	public TaskState state = TaskState.EMPTY;
	public final Executor executor;
	public final IExecutionPolicy executionPolicy;
	public final ExponentialBackoffPolicy backoffPolicy;
	public final UnderlyingNetworkTask task;
	public final List tags;
	public final String tag;

	public NetworkTask(
			Executor executor,
			IExecutionPolicy executionPolicy,
			ExponentialBackoffPolicy backoffPolicy,
			UnderlyingNetworkTask task,
			List tags,
			String tag) {
		this.executor = executor;
		this.executionPolicy = executionPolicy;
		this.backoffPolicy = backoffPolicy;
		this.task = task;
		this.tags = tags;
		this.tag = tag;
	}

	public final synchronized boolean updateState(TaskState nextState) {
		if (canTransitionTo(nextState)) {
			state = nextState;
			return true;
		}
		return false;
	}

	public void cancel() {
		boolean wasUpdated = updateState(TaskState.REMOVED);
		if (wasUpdated) {
			task.onTaskRemoved();
		}
	}

	public void fail(Throwable throwable) throws JSONException {
		boolean wasUpdated = updateState(TaskState.FAILED);
		if (wasUpdated) {
			task.onRequestError(throwable);
		}
	}

	/**
	 * Every given target must be allowed: the loop stops at the first refusal, and an ordinal-0
	 * target yields null, which counts as a refusal. With no arguments, the initial true is
	 * returned.
	 */
	public final boolean canTransitionTo(TaskState... nextStates) {
		synchronized (this) {
			Boolean result = true;
			for (TaskState nextState : nextStates) {
				// cases follow the declaration order of TaskState
				switch (nextState.ordinal()) {
					case 0:
						result = null;
						break;
					case 1:
						result = state == TaskState.EMPTY;
						break;
					case 2:
					case 6:
						result = state == TaskState.PENDING;
						break;
					case 3:
						result = state == TaskState.PREPARING ||
								state == TaskState.SUCCESS ||
								state == TaskState.FAILED;
						break;
					case 4:
					case 5:
						result = state == TaskState.EXECUTING;
						break;
					case 7:
						result = state == TaskState.FAILED ||
								state == TaskState.SUCCESS ||
								state == TaskState.SHOULD_NOT_EXECUTE ||
								state == TaskState.PENDING ||
								state == TaskState.PREPARING ||
								state == TaskState.EXECUTING;
						break;
					// Accepted from every current state except EMPTY and REMOVED.
					case 8:
						result = state != TaskState.EMPTY && state != TaskState.REMOVED;
						break;
					default:
						result = false;
				}
				if (!Boolean.TRUE.equals(result)) {
					break;
				}
			}
			return Boolean.TRUE.equals(result);
		}
	}

	public void finish() {
		TaskState prevState;
		boolean wasUpdated;
		// Reading the previous state and updating it under one lock keeps another thread from
		// changing the state in between, so the callback chosen below matches the state actually
		// left.
		synchronized (this) {
			prevState = state;
			wasUpdated = updateState(TaskState.FINISHED);
		}
		if (wasUpdated) {
			task.onTaskFinished();
			// Any other previous state gets only onTaskFinished.
			if (prevState == TaskState.SUCCESS) {
				task.onSuccessfulTaskFinished();
			} else if (prevState == TaskState.FAILED || prevState == TaskState.SHOULD_NOT_EXECUTE) {
				task.onUnsuccessfulTaskFinished();
			}
		}
	}
}
