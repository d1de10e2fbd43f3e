package com.ansca.corona;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import java.util.HashMap;
import java.util.LinkedList;

import org.luaj.vm2.LuaTable;

/**
 * Stand-in for the game engine's runtime: one LuaState with LuaJ's standard libraries, where
 * require "NAME" creates the Java class NAME.LuaLoader and calls it with the module name. It runs
 * Lua chunks and then the tasks sent to it, and tells the runtime listeners when it exits.
 */
public class CoronaRuntime {

	static final HashMap<LuaState, CoronaRuntime> fRuntimes = new HashMap<LuaState, CoronaRuntime>();
	final LinkedList<CoronaRuntimeTask> fTasks = new LinkedList<CoronaRuntimeTask>();
	private final LuaState fLuaState = new LuaState();

	public CoronaRuntime() {
		fRuntimes.put(fLuaState, this);
		LuaTable searchers = fLuaState.fGlobals.get("package").get("searchers").checktable();
		searchers.set(searchers.length() + 1, fLuaState.function(new JavaFunction() {
			public int invoke(LuaState L) {
				String name = L.toString(1);
				try {
					L.pushJavaFunction((JavaFunction) Class.forName(name + ".LuaLoader").getConstructor().newInstance());
				}
				catch (ReflectiveOperationException ex) {
					L.pushString("\n\tno class " + name + ".LuaLoader");
				}
				return 1;
			}
		}));
	}

	public LuaState getLuaState() {
		return fLuaState;
	}

	/**
	 * Runs a Lua chunk, then each task sent, in order, until none is left.
	 */
	public void run(String chunk) {
		fLuaState.fGlobals.load(chunk).call();
		while (!fTasks.isEmpty()) {
			fTasks.removeFirst().executeUsing(this);
		}
	}

	public void exit() {
		for (CoronaRuntimeListener listener : CoronaEnvironment.fListeners) {
			listener.onExiting(this);
		}
		CoronaEnvironment.fListeners.clear();
		fRuntimes.remove(fLuaState);
	}
}
