package com.ansca.corona;

/**
 * Stand-in for the game engine: work sent to run on the runtime's thread.
 */
public interface CoronaRuntimeTask {
	public void executeUsing(CoronaRuntime runtime);
}
