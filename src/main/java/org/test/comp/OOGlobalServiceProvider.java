/*
 * Static entry points that the UNO Java loader calls to get a factory and to write registry
 * entries for the configurator component. A factory is returned only when the requested
 * implementation name equals the configurator's class name; any other name gets null.
 */
package org.test.comp;

import com.sun.star.comp.loader.FactoryHelper;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XSingleServiceFactory;
import com.sun.star.registry.XRegistryKey;

public class OOGlobalServiceProvider {
	public static XSingleServiceFactory __getServiceFactory(
		String sImplName,
		XMultiServiceFactory xMultiFactory,
		XRegistryKey xRegistryKey 
	) {
		XSingleServiceFactory xSingleServiceFactory = null;
		if (sImplName.equals(OOGlobalEventConfigurator.class.getName())) {
			xSingleServiceFactory = FactoryHelper.getServiceFactory(
				OOGlobalEventConfigurator.class, 
				OOGlobalEventConfigurator.__serviceName,
				xMultiFactory,		
				xRegistryKey
			);	
		}
		return xSingleServiceFactory;
	}
	
	public static boolean __writeRegistryServiceInfo( XRegistryKey xRegistryKey ) {
		return FactoryHelper.writeRegistryServiceInfo(
			OOGlobalEventConfigurator.class.getName(),
			OOGlobalEventConfigurator.__serviceName,
			xRegistryKey
		);			
	}
}
