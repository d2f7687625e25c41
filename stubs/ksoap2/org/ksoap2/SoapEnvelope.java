/*
 * Stand-in for the ksoap2 SOAP client, which no registry serves: only the members that
 * WebserviceCall calls, written for this project.
 */
package org.ksoap2;

/** A SOAP envelope: the request body going out and the result coming back. */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        // Only the version is stored here; ksoap2's constructor also sets the env, enc, xsd and
        // xsi namespaces from it.
        this.version = version;
    }
}
