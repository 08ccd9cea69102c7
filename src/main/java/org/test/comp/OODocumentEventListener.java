/*
 * Per-document listener that writes each document event name to a shared message frame, prefixed
 * with "doc:". On the OnUnload event it gets the document model from the event source and
 * unregisters itself from it, then reports to the frame whether that worked. A disposing call is
 * only logged.
 */
package org.test.comp;

import com.sun.star.document.EventObject;
import com.sun.star.document.XEventListener;
import com.sun.star.frame.XModel;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import org.test.comp.gui.IGlobalSwingFrame;

public class OODocumentEventListener implements XEventListener {

	private IGlobalSwingFrame frame = null;

	public OODocumentEventListener(XComponentContext context, IGlobalSwingFrame frame) {
		this.frame = frame;
	}

	/***************************************************************************
	 * 
	 * Interface XEventListener
	 * 
	 **************************************************************************/
	@Override
	public void notifyEvent(EventObject evt) {
		// A null event is ignored without logging anything.
		if (evt == null)
			return;
		
		frame.displayMessage("doc: " + evt.EventName);
		// Removing itself on unload means the closed document's broadcaster no longer calls this
		// listener. A source that is not an XModel leaves it registered and logs an error instead.
		if (evt.EventName.equals("OnUnload")) {
			XModel xModel = UnoRuntime.queryInterface(XModel.class, evt.Source);
			if (xModel != null) {
				xModel.removeEventListener(this);
				frame.displayMessage("doc: listener removed ...");
			} else {
				frame.displayMessage("doc: error removing listener ...");
			}
		}
	}

	/***************************************************************************
	 * 
	 * Interface XEventListener
	 * 
	 **************************************************************************/
	@Override
	public void disposing( com.sun.star.lang.EventObject evt) {
		frame.displayMessage("doc: disposing ...");
	}
}
