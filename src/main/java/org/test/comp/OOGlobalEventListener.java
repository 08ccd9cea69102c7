/*
 * Global office listener that logs every event name to a shared frame. For each new or loaded
 * document it attaches a per-document listener that writes to the same frame. The event source is
 * queried as a broadcaster, and a source that is not one gets no document listener.
 */
package org.test.comp;

import com.sun.star.document.EventObject;
import com.sun.star.document.XEventBroadcaster;
import com.sun.star.document.XEventListener;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import org.test.comp.gui.IGlobalSwingFrame;

public class OOGlobalEventListener implements XEventListener {
	
	/**
	 * Kept only to pass on to each document listener it creates.
	 */
	private XComponentContext context	= null;
	private IGlobalSwingFrame frame		= null;

	public OOGlobalEventListener(XComponentContext context, IGlobalSwingFrame frame) {
		this.context = context;
		this.frame = frame;
	}

	/***************************************************************************
	 * 
	 * Interface XEventListener
	 * 
	 **************************************************************************/
	@Override
	public void notifyEvent(EventObject evt) {
		// A null event is logged as text rather than silently ignored.
		if (evt == null) {
			frame.displayMessage("evt is null");
			return;
		}
		frame.displayMessage(evt.EventName);
		// A new or opened document gets its own listener, writing to the same frame.
		if (evt.EventName.equals("OnNew") || evt.EventName.equals("OnLoad")) {
			XEventBroadcaster xDocBroadcast = UnoRuntime.queryInterface(
				XEventBroadcaster.class, evt.Source);
			if (xDocBroadcast != null)
				xDocBroadcast.addEventListener(new OODocumentEventListener(context, frame));
		}
	}

	/***************************************************************************
	 * 
	 * Interface XEventListener
	 * 
	 **************************************************************************/
	@Override
	public void disposing( com.sun.star.lang.EventObject evt) {
		frame.displayMessage("disposing ...");
	}
}
