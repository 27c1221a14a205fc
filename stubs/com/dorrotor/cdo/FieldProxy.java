/*
 * Stand-in for the CDO objects of an Exchange host: one field.
 */
package com.dorrotor.cdo;

import java.io.IOException;

public class FieldProxy extends CdoProxy implements Field {

    public FieldProxy(Object obj) throws IOException {
        super(obj);
    }

    public Object getValue() throws IOException {
        return get("Value");
    }

    public void setValue(Object value) throws IOException {
        set("Value", value);
    }
}
