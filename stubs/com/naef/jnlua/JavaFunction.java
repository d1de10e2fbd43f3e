package com.naef.jnlua;

/**
 * Stand-in for the engine's Lua binding: a Java function that Lua can call. It reads its
 * arguments from the stack and returns how many results it left on top.
 */
public interface JavaFunction {
	public int invoke(LuaState L);
}
