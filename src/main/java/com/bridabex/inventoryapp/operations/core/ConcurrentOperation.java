/*
 * Base runnable with a Ready, Executing or Finished state, a cancel flag and the finishing closure
 * the manager installs; keyPath names the current state.
 */
package com.bridabex.inventoryapp.operations.core;

public class ConcurrentOperation implements Runnable {

	public enum State {
		Ready, Executing, Finished
	}

	public State state = State.Ready;
	public Boolean cancelled = false;

	public SimpleOperationClosure simpleOperationClosure;

	public Boolean asynchronous(){
		return true;
	}

	public Boolean ready(){
		return this.state == State.Ready;
	}

	public Boolean executing(){
		return this.state == State.Executing;
	}

	public Boolean finished(){
		return this.state == State.Finished;
	}

	public String keyPath() {
		switch (state) {
			case Executing:
				return "isExecuting";
			case Finished:
				return "isFinished";
			case Ready:
				return "isReady";
			default:
				return "Unknown";
		}
	}

	@Override
	public void run() {}

}
