package plugin.fuse;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.fusepowered.FuseSDK;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.lang.reflect.Field;

/**
 * Created by the engine for require "plugin.fuse": gives Lua the init, load and show functions
 * and hands the Fuse callbacks to the Lua listener through an EventManager.
 */
public class LuaLoader implements JavaFunction, CoronaRuntimeListener {

	private EventManager fEventManager = new EventManager();
	private FuseAdEventHandler fAdEventHandler = new FuseAdEventHandler(this, fEventManager);
	/**
	 * Whether the Fuse session has started; load and show send an error event until it has.
	 */
	private boolean fInit;

	public LuaLoader() {
		// Registering at construction means onExiting runs when the runtime exits.
		CoronaEnvironment.addRuntimeListener(this);
	}

	@Override
	public int invoke(LuaState L) {
		NamedJavaFunction[] functions = { new LuaFunction("init"), new LuaFunction("load"), new LuaFunction("show") };
		// Argument 1 is the module name that require passes. The one table that register pushes is
		// the module require returns.
		L.register(L.toString(1), functions);
		return 1;
	}

	@Override
	public void onExiting(CoronaRuntime runtime) {
		fEventManager.end(runtime);
	}

	public void setInit(boolean init) {
		fInit = init;
	}

	/**
	 * fuse.init(listener, appKey), fuse.load(zone) and fuse.show(zone).
	 */
	private class LuaFunction implements NamedJavaFunction {
		private String fName;

		public LuaFunction(String name) {
			fName = name;
		}

		@Override
		public String getName() {
			return fName;
		}

		@Override
		public int invoke(LuaState L) {
			if (fName.equals("init")) {
				// The listener is set up before the queue is flushed and before the session
				// starts. This way errors held from earlier load or show calls, and the session's
				// own callbacks, reach it.
				fEventManager.Setup(new CoronaRuntimeTaskDispatcher(L), CoronaLua.newRef(L, 1));
				fEventManager.DispatchQueue();
				IapListener.register();
				FuseSDK.startSession(L.toString(2), fAdEventHandler);
			}
			else if (!fInit) {
				fEventManager.dispatchErrorEvent(fName + " called before init");
			}
			else if (fName.equals("load")) {
				FuseSDK.checkAdAvailable(L.toString(1));
			}
			else {
				FuseSDK.showAd(L.toString(1));
			}
			// Results reach Lua only as events, so every call returns nothing.
			return 0;
		}
	}

	/**
	 * Pushes null as nil, a Boolean, Number or String as itself, and any other object as a table
	 * of its public fields, each pushed the same way.
	 */
	public static void PushSimpleObject(LuaState L, Object o) {
		if (o == null) {
			L.pushNil();
		}
		else if (o instanceof Boolean) {
			L.pushBoolean((Boolean) o);
		}
		else if (o instanceof Number) {
			// Every Number is pushed as a double, integer or not.
			L.pushNumber(((Number) o).doubleValue());
		}
		else if (o instanceof String) {
			L.pushString((String) o);
		}
		else {
			L.newTable();
			// Only public fields are read. A field that is not null, Boolean, Number or String
			// becomes a nested table. For example, RewardedInfo("coins", 50) gives {rewardItem =
			// "coins", rewardAmount = 50}.
			for (Field field : o.getClass().getFields()) {
				try {
					PushSimpleObject(L, field.get(o));
				}
				catch (IllegalAccessException ex) {
					// An unreadable field still pushes nil, so setField always has a value to pop.
					L.pushNil();
				}
				// At -2 is the new table, just below the field's value.
				L.setField(-2, field.getName());
			}
		}
	}
}
