/*
 * UNO component that, when run as a job or triggered, registers one listener with the office's
 * global event broadcaster. That listener logs to a new Swing message frame. The work happens in
 * configure(), which runs once: after the broadcaster is stored, later execute or trigger calls
 * return at once. The component also reports its implementation name and single service name, and
 * echoes strings back through XGetSomething.
 */
package org.test.comp;

import com.sun.star.beans.NamedValue;
import com.sun.star.document.XEventBroadcaster;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lib.uno.helper.ComponentBase;
import com.sun.star.task.XJob;
import com.sun.star.task.XJobExecutor;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import org.test.XGetSomething;
import org.test.comp.gui.GlobalSwingFrame;

public class OOGlobalEventConfigurator extends ComponentBase implements 
	XServiceInfo,
	XJobExecutor,
	XJob,
	XGetSomething
	{
	
	/**
	 * Service name used by the service info methods and by the factory registration.
	 */
	final static String __serviceName = "org.test.OOGlobalEventConfigurator";
	
	private XComponentContext 	xComponentContext 	= null;
	private XEventBroadcaster 	xEvtBroadcast 		= null;

	public OOGlobalEventConfigurator(XComponentContext xComponentContext) {
		this.xComponentContext = xComponentContext;
	}
	
	// configure components ...
	private void configure() {
		// Once the broadcaster is stored, later calls return here, so repeated triggers add no
		// second listener or frame.
		if (xEvtBroadcast != null)
			return;
		try {
			XMultiComponentFactory xMultiComponentFactory = xComponentContext.getServiceManager();
			Object objBroadCast = xMultiComponentFactory.createInstanceWithContext(
				"com.sun.star.frame.GlobalEventBroadcaster",
				xComponentContext
			);
			
			xEvtBroadcast = UnoRuntime.queryInterface(
				XEventBroadcaster.class, objBroadCast);
			
			OOGlobalEventListener oListener = new OOGlobalEventListener(xComponentContext,  new GlobalSwingFrame(xComponentContext));
			xEvtBroadcast.addEventListener(oListener);
		} catch (com.sun.star.uno.Exception e) {
			// If creating the broadcaster throws, the field is still null, so the next execute or
			// trigger tries again.
			e.printStackTrace();
		}

	}
	/***************************************************************************
	 * 
	 * Interface XServiceInfo
	 * 
	 **************************************************************************/
	@Override
	public String getImplementationName() {
		// The fully qualified class name, which is the name the service provider compares against.
		return this.getClass().getName();
	}

	@Override
	public boolean supportsService(String name) {
		if (name.equals(__serviceName))
			return true;
		return false;
	}

	@Override
	public String[] getSupportedServiceNames() {
		String retValue[] = new String[1];
		retValue[0] = __serviceName;
		return retValue;
	}

	/***************************************************************************
	 * 
	 * Interface XJob
	 * 
	 **************************************************************************/

	@Override
	public Object execute(NamedValue[] args) {
		// Job arguments are ignored, and the job returns null.
		configure();
		return null;
	}
	
	/***************************************************************************
	 * 
	 * Interface XJobExecutor
	 * 
	 **************************************************************************/
	@Override
	public void trigger(String sEvent) {
		configure();
	}
	

	@Override
	public String saySomething( String _something )
	{
		return _something;
	}
}
