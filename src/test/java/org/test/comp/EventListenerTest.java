/*
 * Checks that the global and document event listeners report each event as one line through the
 * callback given to their constructors. Each test collects the lines in the shared list and
 * compares them in order. The global listener writes event names and attaches a document listener
 * to any source that is an event broadcaster. The document listener prefixes its lines with "doc:
 * " and detaches itself from the model on OnUnload.
 */
package org.test.comp;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.sun.star.document.EventObject;
import com.sun.star.document.XEventBroadcaster;
import com.sun.star.document.XEventListener;
import com.sun.star.frame.XModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class EventListenerTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test starts with an empty
	 * list.
	 */
	private final List<String> lines = new ArrayList<>();

	@Test
	public void globalListenerWritesEachEventName() {
		OOGlobalEventListener listener = new OOGlobalEventListener(null, lines::add);
		// A null event is reported as a line instead of being skipped.
		listener.notifyEvent(null);
		listener.notifyEvent(new EventObject(new Object(), "OnFocus"));
		listener.disposing(new com.sun.star.lang.EventObject());
		assertEquals(Arrays.asList("evt is null", "OnFocus", "disposing ..."), lines);
	}

	@Test
	public void openedDocumentGetsDocumentListener() {
		OOGlobalEventListener listener = new OOGlobalEventListener(null, lines::add);
		XEventBroadcaster document = mock(XEventBroadcaster.class);
		listener.notifyEvent(new EventObject(document, "OnLoad"));
		ArgumentCaptor<XEventListener> added = ArgumentCaptor.forClass(XEventListener.class);
		// Captures the document listener that OnLoad attached, so the test can drive it directly
		// and see its "doc: " lines in the same list.
		verify(document).addEventListener(added.capture());
		added.getValue().notifyEvent(new EventObject(document, "OnSave"));
		// a source that is no event broadcaster gets no listener
		listener.notifyEvent(new EventObject(new Object(), "OnNew"));
		assertEquals(Arrays.asList("OnLoad", "doc: OnSave", "OnNew"), lines);
	}

	@Test
	public void documentListenerDetachesOnUnload() {
		OODocumentEventListener listener = new OODocumentEventListener(null, lines::add);
		XModel model = mock(XModel.class);
		// Unlike the global listener, the document listener writes nothing for a null event, as
		// the expected list shows.
		listener.notifyEvent(null);
		listener.notifyEvent(new EventObject(model, "OnUnload"));
		verify(model).removeEventListener(listener);
		// An OnUnload whose source is not a model cannot be detached, so an error line follows the
		// event name instead.
		listener.notifyEvent(new EventObject(new Object(), "OnUnload"));
		listener.disposing(new com.sun.star.lang.EventObject());
		assertEquals(Arrays.asList("doc: OnUnload", "doc: listener removed ...",
			"doc: OnUnload", "doc: error removing listener ...", "doc: disposing ..."), lines);
	}
}
