/*
 * UNO interface with one method that takes a string and returns a string, plus type info for the
 * UNO bridge.
 */
package org.test;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

public interface XGetSomething extends XInterface {
	public static final TypeInfo[] UNOTYPEINFO = { 
		new MethodTypeInfo("saySomething", 0, 0) 
	};

	String saySomething( final String _something );
}
