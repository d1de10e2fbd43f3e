package com.ansca.corona;

import java.util.ArrayList;

/**
 * Stand-in for the game engine: keeps the runtime listeners that plug-ins add.
 */
public final class CoronaEnvironment {

	static final ArrayList<CoronaRuntimeListener> fListeners = new ArrayList<CoronaRuntimeListener>();

	public static void addRuntimeListener(CoronaRuntimeListener listener) {
		fListeners.add(listener);
	}
}
