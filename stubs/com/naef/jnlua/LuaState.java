package com.naef.jnlua;

import java.util.ArrayList;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * Stand-in for the engine's Lua binding: a value stack over LuaJ, which does the Lua work. Each
 * call from Lua into a JavaFunction gets a stack of its own holding the call's arguments.
 */
public class LuaState {

	public static final int REGISTRYINDEX = -10000;

	/**
	 * LuaJ's standard libraries; the engine stand-in runs its chunks in them.
	 */
	public final Globals fGlobals = JsePlatform.standardGlobals();
	private final LuaTable fRegistry = new LuaTable();
	private ArrayList<LuaValue> fStack = new ArrayList<LuaValue>();
	private int fLastRef;

	private LuaValue get(int index) {
		if (index == REGISTRYINDEX) {
			return fRegistry;
		}
		int i = index > 0 ? index - 1 : fStack.size() + index;
		return i < fStack.size() ? fStack.get(i) : LuaValue.NIL;
	}

	private void push(LuaValue value) {
		fStack.add(value);
	}

	private LuaValue pop() {
		return fStack.remove(fStack.size() - 1);
	}

	public int getTop() {
		return fStack.size();
	}

	public void pushNil() {
		push(LuaValue.NIL);
	}

	public void pushBoolean(boolean b) {
		push(LuaValue.valueOf(b));
	}

	public void pushInteger(int n) {
		push(LuaValue.valueOf(n));
	}

	public void pushNumber(double n) {
		push(LuaValue.valueOf(n));
	}

	public void pushString(String s) {
		push(LuaValue.valueOf(s));
	}

	public void pushValue(int index) {
		push(get(index));
	}

	public void newTable() {
		push(new LuaTable());
	}

	/**
	 * Pops the value on top and stores it under key in the table at index.
	 */
	public void setField(int index, String key) {
		LuaValue table = get(index);
		table.set(key, pop());
	}

	public void rawGet(int index, int key) {
		push(get(index).rawget(key));
	}

	/**
	 * Moves the value on top to index, shifting the values above it up.
	 */
	public void insert(int index) {
		LuaValue value = pop();
		fStack.add(index > 0 ? index - 1 : fStack.size() + index + 1, value);
	}

	/**
	 * Null unless the value at index is a string or a number.
	 */
	public String toString(int index) {
		LuaValue value = get(index);
		return value.isstring() ? value.tojstring() : null;
	}

	/**
	 * Pops the value on top into the table at index and returns its key; nil is not stored and
	 * gives -1.
	 */
	public int ref(int index) {
		LuaValue table = get(index);
		LuaValue value = pop();
		if (value.isnil()) {
			return -1;
		}
		// Keys only grow in this stub; Lua's luaL_ref, which JNLua's ref uses, reuses keys that
		// unref has freed.
		table.set(++fLastRef, value);
		return fLastRef;
	}

	public void unref(int index, int ref) {
		get(index).set(ref, LuaValue.NIL);
	}

	/**
	 * Pops nargs arguments and the function below them, calls it and pushes nresults results.
	 */
	public void call(int nargs, int nresults) {
		LuaValue[] args = new LuaValue[nargs];
		for (int i = nargs - 1; i >= 0; i--) {
			args[i] = pop();
		}
		Varargs results = pop().invoke(args);
		for (int i = 1; i <= nresults; i++) {
			push(results.arg(i));
		}
	}

	public void pushJavaFunction(JavaFunction function) {
		push(function(function));
	}

	/**
	 * Pushes a table holding each function under its name, as the module that require returns.
	 */
	public void register(String moduleName, NamedJavaFunction[] functions) {
		LuaTable module = new LuaTable();
		for (NamedJavaFunction function : functions) {
			module.set(function.getName(), function(function));
		}
		push(module);
	}

	/**
	 * The Lua function that calls function with a stack of its own.
	 */
	public LuaValue function(final JavaFunction function) {
		return new VarArgFunction() {
			public Varargs invoke(Varargs args) {
				ArrayList<LuaValue> caller = fStack;
				fStack = new ArrayList<LuaValue>();
				try {
					for (int i = 1; i <= args.narg(); i++) {
						push(args.arg(i));
					}
					int n = function.invoke(LuaState.this);
					return LuaValue.varargsOf(fStack.subList(fStack.size() - n, fStack.size()).toArray(new LuaValue[n]));
				}
				finally {
					fStack = caller;
				}
			}
		};
	}
}
