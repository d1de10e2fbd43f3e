package com.ansca.corona;

import com.naef.jnlua.LuaState;

/**
 * Stand-in for the game engine's Lua helpers: listener references and events.
 */
public final class CoronaLua {

	public static int newRef(LuaState L, int index) {
		L.pushValue(index);
		return L.ref(LuaState.REGISTRYINDEX);
	}

	/**
	 * A reference of -1 is ignored.
	 */
	public static void deleteRef(LuaState L, int ref) {
		if (ref != -1) {
			L.unref(LuaState.REGISTRYINDEX, ref);
		}
	}

	/**
	 * Pushes a table whose name field is name.
	 */
	public static void newEvent(LuaState L, String name) {
		L.newTable();
		L.pushString(name);
		L.setField(-2, "name");
	}

	/**
	 * Pops the event on top and calls the listener that ref holds with it.
	 */
	public static void dispatchEvent(LuaState L, int ref, int nresults) {
		L.rawGet(LuaState.REGISTRYINDEX, ref);
		L.insert(-2);
		L.call(1, nresults);
	}
}
