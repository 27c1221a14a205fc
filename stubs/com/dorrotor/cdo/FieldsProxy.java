/*
 * Stand-in for the CDO objects of an Exchange host: the fields of a folder, message or
 * attachment.
 */
package com.dorrotor.cdo;

import com.linar.jintegra.Log;

import java.io.IOException;

public class FieldsProxy extends CdoProxy implements Fields {

    public FieldsProxy(Object obj) throws IOException {
        super(obj);
    }

    public Object getItem(Object name, Object propSetId) throws IOException {
        Item field = item().field(name, propSetId);
        if (field == null)
            throw Log.refuse("no field " + name);
        return wrap(field);
    }

    /**
     * Adds a field. When name is an Integer property tag, the value comes second, in the place
     * of the class.
     */
    public Object add(Object name, Object fieldClass, Object value, Object propSetId) throws IOException {
        Item field = new Item(null, null);
        field.props.put("Name", name);
        field.props.put("PropSet", propSetId);
        field.props.put("Value", name instanceof Integer ? fieldClass : value);
        item().fields.add(field);
        return wrap(field);
    }
}
