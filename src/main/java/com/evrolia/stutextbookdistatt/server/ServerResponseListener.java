/*
 * Callbacks through which RequestServer reports a request's outcome to its caller.
 */
package com.evrolia.stutextbookdistatt.server;

public interface ServerResponseListener {

	public void Success(String type);

	public void Fail(String msg);
	
	public void NetworkNotAvail();
	
	public void AppUpdate();

}
