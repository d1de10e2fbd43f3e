package com.ansca.corona;

import com.naef.jnlua.LuaState;

/**
 * Stand-in for the game engine: sends tasks to the runtime that owns a LuaState.
 */
public class CoronaRuntimeTaskDispatcher {

	private final CoronaRuntime fRuntime;

	public CoronaRuntimeTaskDispatcher(LuaState L) {
		fRuntime = CoronaRuntime.fRuntimes.get(L);
	}

	public void send(CoronaRuntimeTask task) {
		fRuntime.fTasks.add(task);
	}
}
