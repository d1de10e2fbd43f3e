/*
 * Turns ad, session and offer callbacks into "adsRequest" events for a Lua listener, run on the
 * Corona runtime through a task dispatcher. Each public or protected dispatch method wraps its
 * data in an EventToDispatch object, which fills the fields of the Lua event table. The private
 * dispatchEvent(EventToDispatch) sends the event at once if Setup has supplied a dispatcher and a
 * listener reference. Otherwise it appends the event to a queue, which DispatchQueue sends later
 * in arrival order. end releases the listener, so events raised after it are queued again until a
 * new Setup.
 */
package plugin.fuse;

import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Turns Fuse callbacks into "adsRequest" events for Lua. Events raised before a dispatcher
 * and listener are set up are kept in a queue until DispatchQueue is called.
 */
public class EventManager {

	/**
	 * Stays null until Setup. While it is null, every event is queued.
	 */
	private CoronaRuntimeTaskDispatcher fDispatcher;
	/**
	 * Lua registry reference to the listener. -1 means no listener, which also sends events to the
	 * queue.
	 */
	private int fListener;
	/**
	 * Keeps events in arrival order while the dispatcher or listener is missing. Only
	 * DispatchQueue empties it.
	 */
	private LinkedList<EventToDispatch> messageQueue = new LinkedList<EventToDispatch>();

	public EventManager() {
		fListener = -1;
	}

	/**
	 * Only stores the two values and does not flush the queue. DispatchQueue must be called
	 * afterwards to send events raised before this.
	 */
	public void Setup(CoronaRuntimeTaskDispatcher dispatcher, int listener)
	{
		fDispatcher = dispatcher;
		fListener = listener;
	}

	protected void dispatchInitEvent() {
		dispatchEvent(false, "", INIT);
	}
	
	protected void dispatchInitErrorEvent(String error) {
		dispatchEvent(true, error, INIT);
	}

	protected void dispatchAdLoadedEvent() {
		dispatchEvent(false, "", LOADED);
	}

	protected void dispatchAdFailedToLoadEvent(String error) {
		dispatchEvent(true, error, LOADED);
	}

	/**
	 * An ad closing is reported with phase "shown" and isError false.
	 */
	protected void dispatchAdClosedEvent() {
		dispatchEvent(false, "", SHOWN);
	}

	protected void dispatchAdWillCloseError(String error) {
		dispatchEvent(true, error, SHOWN);
	}

	protected void dispatchCompletedWithObject(String type, Object payload) {
		dispatchEvent(new PayloadEventToDispatch(type, payload));
	}

	/**
	 * Leaves the phase empty, unlike the other error dispatchers.
	 */
	protected void dispatchErrorEvent(String error) {
		dispatchEvent(true, error, "");
	}

	/**
	 * Resetting to -1 after the reference is deleted makes later events queue instead of using a
	 * freed reference.
	 */
	protected void end(CoronaRuntime runtime)
	{
		CoronaLua.deleteRef(runtime.getLuaState(), fListener);
		fListener = -1;
	}
	
	private void dispatchEvent(boolean isError, String response, String phase)
	{
		dispatchEvent(isError, response, phase, INTERSTITIAL, "");
	}

	/**
	 * Each implementation writes its own fields into the event table at index event, after the
	 * provider field is set.
	 */
	private interface EventToDispatch {
		public void PushValues(LuaState L, int event);
	}

	private class OldEventToDispatch implements EventToDispatch {
		private boolean fIsError;
		private String fResponse;
		private String fPhase;
		private String fType;
		private String fZone;
		
		public OldEventToDispatch(boolean isError, String response, String phase, String type, String zone) {
			fIsError = isError;
			fResponse = response;
			fPhase = phase;
			fType = type;
			fZone = zone;
		}
		/**
		 * Null fields become "" (type becomes "interstitial"), so Lua always receives strings. For
		 * example, an init error with a null message gives response "".
		 */
		public void PushValues(LuaState L, int event) {
			L.pushBoolean(fIsError);
			L.setField(event, "isError");

			L.pushString(fResponse == null ? "" : fResponse);
			L.setField(event, "response");

			L.pushString(fType == null ? INTERSTITIAL : fType);
			L.setField(event, "type");

			L.pushString(fPhase == null ? "" : fPhase);
			L.setField(event, "phase");

			L.pushString(fZone == null ? "" : fZone);
			L.setField(event, "zone");
		}
	}
	
	private class DidShowEventToDispatch implements EventToDispatch {
		private int fNetworkId;
		private int fMediaType;
		private boolean fIsError;
		public DidShowEventToDispatch(int networkId, int mediaType, boolean isError) {
			fNetworkId = networkId;
			fMediaType = mediaType;
			fIsError = isError;
		}
		/**
		 * Phase is always "prepare". networkId and mediaType are added only when isError is false,
		 * so the zeros sent for a display failure never reach Lua.
		 */
		public void PushValues(LuaState L, int event) {

			L.pushBoolean(fIsError);
			L.setField(event, "isError");
			
			L.pushString("");
			L.setField(event, "response");

			L.pushString(INTERSTITIAL);
			L.setField(event, "type");

			L.pushString(PREPARE);
			L.setField(event, "phase");

			L.pushString("");
			L.setField(event, "zone");
			
			if (!fIsError) {
				L.pushInteger(fNetworkId);
				L.setField(event, "networkId");

				L.pushInteger(fMediaType);
				L.setField(event, "mediaType");
			}
		}
		
	}
	
	private class PayloadEventToDispatch implements EventToDispatch {
		private Object fPayload;
		private String fType;
		
		public PayloadEventToDispatch(String type, Object payload){
			fPayload = payload;
			fType = type;
		}
		/**
		 * Always a success with phase "completed". The payload object is pushed through
		 * LuaLoader.PushSimpleObject and stored as the "payload" field.
		 */
		public void PushValues(LuaState L, int event) {

			L.pushBoolean(false);
			L.setField(event, "isError");
			
			L.pushString("");
			L.setField(event, "response");
	
			L.pushString(fType == null ? INTERSTITIAL : fType);
			L.setField(event, "type");
	
			L.pushString(COMPLETED);
			L.setField(event, "phase");
	
			L.pushString("");
			L.setField(event, "zone");
			
			LuaLoader.PushSimpleObject(L, fPayload);
			L.setField(event, "payload");
		}
	}
	
	private void dispatchEvent(boolean isError, String response, String phase, String type, String zone) {
		EventToDispatch event = new OldEventToDispatch(isError, response, phase, type, zone);
		dispatchEvent(event);
	}
	
	public void dispatchAdDidShowEvent(int networkId, int mediaType, boolean isError) {
		EventToDispatch event = new DidShowEventToDispatch(networkId, mediaType, isError);
		dispatchEvent(event);
	}
	
	/**
	 * Decides between sending now and queuing, using the same readiness test as DispatchQueue.
	 */
	private void dispatchEvent(EventToDispatch event) {
		if ((fDispatcher == null) || (fListener == -1)) {
			messageQueue.add(event);
		}
		else {
			DispatchSingleEvent(event);
		}
	}

	private void DispatchSingleEvent(final EventToDispatch finalEvent) {
		// The listener is copied when the task is built, so a later end() that resets fListener
		// does not change which listener this task targets.
		final int listener = fListener;
		CoronaRuntimeTask task = new CoronaRuntimeTask() {
			public void executeUsing(CoronaRuntime runtime) {
				try {
        				LuaState L = runtime.getLuaState();
					CoronaLua.newEvent(L, "adsRequest");
					// newEvent leaves the new table on top of the stack, so getTop gives its index
					// for the setField calls below.
					int iEvent = L.getTop();

					L.pushString(PROVIDER_NAME);
					L.setField(iEvent, "provider");
					finalEvent.PushValues(L, iEvent);

					// Dispatches with 0 expected results. Any exception is printed and dropped, so
					// one failing event does not stop later tasks.
					CoronaLua.dispatchEvent(L, listener, 0);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		fDispatcher.send(task);
	}

	/**
	 * Does nothing while not ready, so queued events are kept rather than lost.
	 */
	protected void DispatchQueue() {
		if(fDispatcher != null && fListener != -1) {
			ListIterator<EventToDispatch> lit = messageQueue.listIterator();
			while(lit.hasNext()) {
				EventToDispatch event = lit.next();
				DispatchSingleEvent(event);
			}
			// every queued event has been sent
			messageQueue.clear();
		}
	}
	
	
	private static final String PROVIDER_NAME = "fuse";

	private static final String INTERSTITIAL = "interstitial";
	private static final String INIT = "init";
	private static final String SHOWN = "shown";
	private static final String LOADED = "loaded";
	private static final String PREPARE = "prepare";
	private static final String COMPLETED = "completed";
}
