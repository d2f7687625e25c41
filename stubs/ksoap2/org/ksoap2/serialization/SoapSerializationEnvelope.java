/*
 * Stand-in for the ksoap2 SOAP client, which no registry serves: only the members that
 * WebserviceCall calls, written for this project.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The text of the reply's result element, or null when the reply had none. */
    public Object getResponse() {
        // Returns bodyIn unchanged; ksoap2 throws a stored SoapFault and otherwise returns the
        // response's first property.
        return bodyIn;
    }
}
