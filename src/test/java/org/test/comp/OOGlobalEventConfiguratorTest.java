/*
 * Tests the job that registers a global event listener with the broadcaster it gets from the
 * context's service manager, and the static provider that hands out the job's factory and writes
 * its registry entry. Both tests share the mocked context. The first checks that each configurator
 * instance registers only once, whether it is started through execute or trigger.
 */
package org.test.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.sun.star.beans.NamedValue;
import com.sun.star.document.XEventBroadcaster;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XSingleComponentFactory;
import com.sun.star.registry.XRegistryKey;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import org.junit.Test;

/** Runs under a display: each configured listener opens an event log window. */
public class OOGlobalEventConfiguratorTest {

	/**
	 * Both the configurator and the factory-created instance receive this mock, and the service
	 * manager is reached through it.
	 */
	private final XComponentContext context = mock(XComponentContext.class);

	@Test
	public void jobAndTriggerAddOneListenerEach() throws Exception {
		XMultiComponentFactory serviceManager = mock(XMultiComponentFactory.class);
		XEventBroadcaster broadcaster = mock(XEventBroadcaster.class);
		when(context.getServiceManager()).thenReturn(serviceManager);
		// The stub answers only for this exact service name and context; any other request returns
		// the mock default of null.
		when(serviceManager.createInstanceWithContext("com.sun.star.frame.GlobalEventBroadcaster", context))
			.thenReturn(broadcaster);

		OOGlobalEventConfigurator job = new OOGlobalEventConfigurator(context);
		assertNull(job.execute(new NamedValue[0]));
		// A second execute on the same instance adds no listener: after two calls the broadcaster
		// has been called once.
		job.execute(new NamedValue[0]);
		verify(broadcaster, times(1)).addEventListener(any(OOGlobalEventListener.class));
		OOGlobalEventConfigurator triggered = new OOGlobalEventConfigurator(context);
		// A new instance started by trigger also registers once over two calls, so the total count
		// rises to two.
		triggered.trigger("");
		triggered.trigger("");
		verify(broadcaster, times(2)).addEventListener(any(OOGlobalEventListener.class));
		assertEquals("hello", triggered.saySomething("hello"));
	}

	@Test
	public void providerServesOnlyTheConfigurator() throws Exception {
		String name = OOGlobalEventConfigurator.class.getName();
		// The factory is looked up by the implementation class name; any other name gets null, as
		// the check below shows.
		Object factory = OOGlobalServiceProvider.__getServiceFactory(name, mock(XMultiServiceFactory.class), null);
		Object instance = UnoRuntime.queryInterface(XSingleComponentFactory.class, factory)
			.createInstanceWithContext(context);
		assertTrue(UnoRuntime.queryInterface(XServiceInfo.class, instance)
			.supportsService("org.test.OOGlobalEventConfigurator"));
		assertNull(OOGlobalServiceProvider.__getServiceFactory("other", mock(XMultiServiceFactory.class), null));

		XRegistryKey key = mock(XRegistryKey.class);
		XRegistryKey services = mock(XRegistryKey.class);
		// The services subkey is stubbed only at the path "/" + class name + "/UNO/SERVICES", so
		// the verify below passes only if the provider writes there.
		when(key.createKey("/" + name + "/UNO/SERVICES")).thenReturn(services);
		assertTrue(OOGlobalServiceProvider.__writeRegistryServiceInfo(key));
		verify(services).createKey("org.test.OOGlobalEventConfigurator");
	}
}
