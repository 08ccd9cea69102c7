/*
 * Connects from a separate Java process to a running office over a UNO URL. It then triggers the
 * event configurator against the remote component context. A failed connection, a bad URL or a
 * disposed bridge shows a dialog and ends the process, and a listener on the bridge also ends it
 * when the connection goes away.
 */
package org.test.comp.remote;

import com.sun.star.beans.XPropertySet;
import com.sun.star.bridge.XBridge;
import com.sun.star.bridge.XBridgeFactory;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.connection.NoConnectException;
import com.sun.star.connection.XConnection;
import com.sun.star.connection.XConnector;
import com.sun.star.lang.DisposedException;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XEventListener;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import javax.swing.JOptionPane;

import org.test.comp.OOGlobalEventConfigurator;

public class RemoteConnection {
	
	private XComponentContext 	xRemoteContext = null;	
	
	public RemoteConnection(String sUnoUrl) {
		try {
			xRemoteContext = getRemoteContext(sUnoUrl);
			if (xRemoteContext != null) {
				new OOGlobalEventConfigurator(xRemoteContext).trigger("");
			}
		} catch (NoConnectException e) {
			// Suggests the office's -accept argument: the URL without its four-character uno:
			// prefix, e.g. socket,host=localhost,port=8100;urp;StarOffice.ServiceManager.
			JOptionPane.showMessageDialog(null,
				"parameter:\nsoffice.exe -accept=" + sUnoUrl.substring(4),
				"cannot find openoffice ...",
				JOptionPane.INFORMATION_MESSAGE);
			System.exit(1);
		} catch (DisposedException e) {
			connectionDisposed();
		} catch (IllegalArgumentException e) {
			JOptionPane.showMessageDialog(null, e.getMessage(), "wrong UNO URL ...", JOptionPane.INFORMATION_MESSAGE);
			System.exit(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void connectionDisposed() {
		JOptionPane.showMessageDialog(null, "connection disposed ...", " disposed", JOptionPane.INFORMATION_MESSAGE);
		xRemoteContext = null;
		System.exit(0);		
	}

	protected XComponentContext getRemoteContext(String sUnoUrl) throws Exception {
		// The stored context is reused, so a second call makes no new connection.
		if (xRemoteContext != null)
			return xRemoteContext;
		
		XComponentContext xLocalContext = null;
		XMultiComponentFactory xLocalServiceManager;

		xLocalContext = Bootstrap.createInitialComponentContext(null);
		xLocalServiceManager = xLocalContext.getServiceManager();

		// get an interface to the Connector
		Object objConnector = xLocalServiceManager.createInstanceWithContext( 
			"com.sun.star.connection.Connector",
			xLocalContext);
		XConnector xConnector = UnoRuntime.queryInterface(XConnector.class, objConnector);

		// parse and separate the arguments in the UNO URL
		String[] token = parseUnoURL(sUnoUrl);
		// Fewer than three parts means the connection, protocol or remote name is missing. The
		// constructor catches this exception and shows it.
		if (token == null || token.length < 3)
			throw new IllegalArgumentException(
				"expected:\nuno:connection-description;urp;remote-name\n" + sUnoUrl);
		XConnection xConnection = xConnector.connect(token[0]);

		Object objBridge = xLocalServiceManager.createInstanceWithContext( 
			"com.sun.star.bridge.BridgeFactory",
			xLocalContext);
		XBridgeFactory xBridgeFactory = UnoRuntime.queryInterface(XBridgeFactory.class, objBridge);
			
		// token[1], e.g. urp, selects the bridge protocol over the connection opened from
		// token[0].
		XBridge xBridge = xBridgeFactory.createBridge("", token[1], xConnection, null);
		XComponent component = UnoRuntime.queryInterface(XComponent.class, xBridge);
		// Listening on the bridge lets a dropped connection reach connectionDisposed and end the
		// process.
		component.addEventListener(new RemoteConnectionListener());

		// The object named by token[2] is read as a property set, and its DefaultContext property
		// gives the remote component context.
		xRemoteContext = UnoRuntime.queryInterface(XComponentContext.class, 
			UnoRuntime.queryInterface(
				XPropertySet.class, 
				xBridge.getInstance(token[2])
			).getPropertyValue("DefaultContext")
		);
		return xRemoteContext;
	}

	/**
	 * Strips the uno: prefix and splits on semicolons, so the default URL yields
	 * socket,host=localhost,port=8100, then urp, then StarOffice.ServiceManager. A URL that does
	 * not start with uno: gives null.
	 */
	private String[] parseUnoURL(String sUnoURL) {
		// expected:
		// uno:connection-description;urp,negotiate=0,forcesynchronous=1;remote-name
		if (sUnoURL != null && sUnoURL != "" && sUnoURL.startsWith("uno:"))
			return sUnoURL.substring(4).split(";");
		return null;
	}
	
	/**
	 * Called when the bridge component is disposed.
	 */
	private class RemoteConnectionListener implements XEventListener {
		@Override
		public void disposing(EventObject evt) {
			connectionDisposed();
		}
	}
}
