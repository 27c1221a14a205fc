/*
 * Lets a wrapper hand out the Dispatch proxy of the object it wraps.
 */
package com.dorrotor.jeb;

import com.linar.jintegra.Dispatch;

public interface IProxyWrapper {

	/**
	 * Integer flags 1 and 0, passed where a proxy call takes a boolean.
	 */
	public final static Integer JEB_BOOLEAN_TRUE  = new Integer(1); 
	public final static Integer JEB_BOOLEAN_FALSE = new Integer(0);


    public abstract Dispatch getProxy() throws JebException;
}
