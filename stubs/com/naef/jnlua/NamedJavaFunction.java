package com.naef.jnlua;

/**
 * Stand-in for the engine's Lua binding: a Java function with the name it is registered under.
 */
public interface NamedJavaFunction extends JavaFunction {
	public String getName();
}
