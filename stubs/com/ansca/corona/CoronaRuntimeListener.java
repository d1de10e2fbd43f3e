package com.ansca.corona;

/**
 * Stand-in for the game engine: told when a runtime exits.
 */
public interface CoronaRuntimeListener {
	public void onExiting(CoronaRuntime runtime);
}
