/*
 * Wraps one message object as a contact, reading and writing its name, email, phone and filing
 * fields through a shared pair of helpers. Each getter and setter fetches a fresh fields
 * collection from the message and looks up a field by id in one fixed property set with
 * getFieldObject. It then reads or updates that field, or creates it with addFieldObject when the
 * lookup yields null. Getters swallow every error and return null, while setters, save, copy, move
 * and delete wrap failures in JebException. The message type and the FileAs default are set only
 * when save runs, and save also commits the changes with update.
 */
package com.dorrotor.jeb;

import com.dorrotor.cdo.Field;
import com.dorrotor.cdo.FieldProxy;
import com.dorrotor.cdo.Fields;
import com.dorrotor.cdo.FieldsProxy;
import com.dorrotor.cdo.Folder;
import com.dorrotor.cdo.FolderProxy;
import com.dorrotor.cdo.Message;
import com.dorrotor.cdo.MessageProxy;
import com.dorrotor.cdo.Messages;
import com.dorrotor.cdo.MessagesProxy;
import com.dorrotor.cdo.Session;
import com.linar.jintegra.Dispatch;

import java.io.IOException;

/**
 * A wrapper class around a contact message.
 */
public class JebContact implements IProxyWrapper {
	/**
	 * Property set and named property ids of the contact fields.
	 */
	private static final String CdoPropSetID3					         = "0420060000000000C000000000000046";
	/**
	 * Named property ids in hexadecimal string form, looked up in the property set above; the name
	 * and phone fields in this class are addressed by Integer ids instead.
	 */
	private static final String CdoContact_EmailAddrType			 = "0x8082";
	private static final String CdoContact_EmailEmailAddress		 = "0x8083";		
	private static final String CdoContact_EmailOriginalDisplayName  = "0x8084";
	/**
	 * Read by getFileAs and written by save whenever no value is present yet.
	 */
	private static final String CdoContact_FileAs					 = "0x8005";
	private static final String CdoContact_FullNameAndCompany		 = "0x8019";

	/**
	 * The wrapped message; every accessor and the save, copy, move and delete calls operate on it.
	 */
	Message _message = null;
    /**
     * Session wrapper; within this class only the default-folder constructor reads it, to reach
     * the session.
     */
    JebSession jebs;

    /**
     * Builds a new MessageProxy around the wrapped message on each call; an IOException from the
     * proxy constructor becomes a JebException.
     */
    public Dispatch getProxy() throws JebException {
	    try {
            return new MessageProxy(_message);
        } catch (IOException e) {
            throw new JebException("Cannot getProxy:\n"+e);
        }
    }
    
    /**
     * Wraps an existing message without touching it, as JebContactFolder does for each item it
     * lists; no field is read until an accessor is called.
     */
    public JebContact(JebSession jebs, Message message) {
        this.jebs = jebs;
        _message = message;
    }

    /**
	 * Creates a blank contact in the default contacts folder.
	 */
    public JebContact(JebSession jebs) throws JebException {
	try {
	    this.jebs = jebs;
	    Session session = jebs.getSession();
	    // 5: default contacts folder
	    Folder folder = new FolderProxy(session.getDefaultFolder(new Integer(5)));
	    Messages messages = new MessagesProxy(folder.getMessages());
	    // Adds a message with all four arguments null; its type becomes the contact type only when
	    // save runs.
	    _message = new MessageProxy(messages.add(null, null, null, null));
	}catch(IOException e) {
	    throw new JebException("Cannot create new JebContact:\n"+e);
	}
    }

    /**
     * Creates a new contact inside the supplied folder.
     */
    public JebContact(JebSession jebs, Folder folder) throws JebException {
	try {
	    this.jebs = jebs;
	    Messages messages = new MessagesProxy(folder.getMessages());
	    // Same creation steps as the default-folder constructor, but the message is added to the
	    // caller's folder.
	    _message = new MessageProxy(messages.add(null, null, null, null));
	}catch(IOException e) {
	    throw new JebException("Cannot create new JebContact:\n"+e);
	}
    }
   
    /**
     * Returns the first name of this contact.
     */
    public String getFirstName() {
        String value = null;

        try {
            // A missing field, a failed lookup or a non-String value all throw inside the try and
            // leave the result null, so null means unset or unreadable.
            value = (String)getFieldObject(new Integer(973471774),
				  new FieldsProxy(_message.getFields())).getValue();
        } catch(Exception e) {
	}

        return value;
    }

    public void setFirstName(String value) throws JebException {
        Field field = null;

        try {
	    // Updates the field in place when the lookup succeeds, otherwise creates it as a string
	    // field holding the value; any failure, including one from addFieldObject, is rewrapped
	    // with the setter's name.
	    field = getFieldObject(new Integer(973471774),
				   new FieldsProxy(_message.getFields()));
	    if (field == null) addFieldObject(new Integer(973471774),
					      value, 
					      new FieldsProxy(_message.getFields()));
	    else field.setValue(value);
	} catch (Exception e) {
	    throw new JebException("Cannot setFirstName:\n"+e);
	}
    }
    
    /**
     * Returns the middle name of this contact.
     */
    public String getMiddleName() {
        String value = null;
        
        try {
            // Same lookup-and-swallow pattern as getFirstName, with the middle-name id.
            value = (String)getFieldObject(new Integer(977535006),
					   new FieldsProxy(_message.getFields())).getValue();
        } catch(Exception e) {
        }

        return value;
    }

    /**
     * Sets the middle name of this contact. 
     */
    public void setMiddleName(String value) throws JebException {
        Field field = null;
        
        try {
            // Same find-or-add pattern as setFirstName.
            field = getFieldObject(new Integer(977535006),
				   new FieldsProxy(_message.getFields())); 
            if (field == null) addFieldObject(new Integer(977535006),
					      value, 
					      new FieldsProxy(_message.getFields()));
            else field.setValue(value);
        } catch (Exception e) {
            throw new JebException("Cannot setMiddleName:\n"+e);
        }
    }

    /**
     * Returns the last name of this contact.
     */
    public String getLastName() {
        String value = null;
        
        try {
            // Same lookup-and-swallow pattern as getFirstName, with the last-name id.
            value = (String)getFieldObject(new Integer(974192670),
					   new FieldsProxy(_message.getFields())).getValue();
        } catch(Exception e) {
        }

        return value;
    }

    /**
     * Sets the last name of this contact. 
     */
    public void setLastName(String value) throws JebException {
        Field field = null;
        
        try {
            field = getFieldObject(new Integer(974192670),
				   new FieldsProxy(_message.getFields())); 
            if (field == null) addFieldObject(new Integer(974192670),
					      value, 
					      new FieldsProxy(_message.getFields()));
            else field.setValue(value);
        } catch (Exception e) {
            throw new JebException("Cannot setLastName:\n"+e);
        } 

    }

    /**
     * Returns this contact's email address - looks in several locations.
     */
    public String getEmail() {
        Field field = null;
        String value = null;
        
        try {
            // Tries the display-name field first and falls back to the address field only when
            // that lookup returns null; if the fallback is also null, getValue throws and the
            // method returns null.
            field = getFieldObject(CdoContact_EmailOriginalDisplayName, new FieldsProxy(_message.getFields()));
            if (field == null) field = getFieldObject(CdoContact_EmailEmailAddress, new FieldsProxy(_message.getFields()));
            value = (String)field.getValue();
        } catch(Exception e) {
        }

        return value;
    }
    
    /**
     * Sets the EmailEmailAddress and EmailOriginalDisplayName properties of the contact.
     */
    public void setEmail(String value) throws JebException {
        Field field = null;
        Field field2 = null;
        
        try {
            // Both email fields receive the same value, first the address field, then the
            // display-name field.
            field = getFieldObject(CdoContact_EmailEmailAddress, new FieldsProxy(_message.getFields())); 
            if (field == null) {
		try {
		    // A JebException from addFieldObject is ignored by this inner catch, while other
		    // exceptions from the refetch and set reach the outer catch and become a JebException.
		    addFieldObject(CdoContact_EmailEmailAddress, value, new FieldsProxy(_message.getFields()));
		    getFieldObject(CdoContact_EmailEmailAddress, new FieldsProxy(_message.getFields())).setValue(value);
		} catch (JebException e) {
		}
	    } else field.setValue(value);
            field2 = getFieldObject(CdoContact_EmailOriginalDisplayName, new FieldsProxy(_message.getFields())); 
            if (field2 == null) {
		try {
		    addFieldObject(CdoContact_EmailOriginalDisplayName, value, new FieldsProxy(_message.getFields())); 
		    getFieldObject(CdoContact_EmailOriginalDisplayName, new FieldsProxy(_message.getFields())).setValue(value);
		} catch (JebException e) {
		}
	    } else field2.setValue(value);
        } catch (Exception e) {
            throw new JebException("Cannot setEmail: "+e);
        }
    }

    /**
     * Returns this contact's OfficeTelephoneNumber property - i.e. his business number.
     */
    public String getBusinessNumber() {
        String value = null;        
        
        try {
            // Same lookup pattern as getFirstName, with the business-number id.
            value = (String)getFieldObject(new Integer(973602846),
					   new FieldsProxy(_message.getFields())).getValue();
        } catch(Exception e) {
        }
        
	return value;
    }

    /**
     * Sets the OfficeTelephoneNumber property of the contact.
     */
    public void setBusinessNumber(String value) throws JebException {
        Field field = null;
        
        try {
            field = getFieldObject(new Integer(973602846),
				   new FieldsProxy(_message.getFields())); 
            if (field == null) addFieldObject(new Integer(973602846),
					      value, 
					      new FieldsProxy(_message.getFields()));
            else field.setValue(value);
        } catch (Exception e) {
            throw new JebException("Cannot setBusinessNumber:\n"+e);
        } 
        
    }
    
    /**
     * Returns the home number property of the contact.
     */
    public String getHomeNumber() {
        String value = null;
        
        try {
            // Same lookup pattern as getFirstName, with the home-number id.
            value = (String)getFieldObject(new Integer(973668382),
					   new FieldsProxy(_message.getFields())).getValue();
        } catch(Exception e) {
	}
        
        return value;
    }
   
    /**
     * Sets the HomeTelephoneNumber property of the contact.
     */
    public void setHomeNumber(String value) throws JebException {
        Field field = null;
        
        try {
            field = getFieldObject(new Integer(973668382),
				   new FieldsProxy(_message.getFields())); 
            if (field == null) addFieldObject(new Integer(973668382),
					      value, 
					      new FieldsProxy(_message.getFields()));
            else field.setValue(value);
        } catch (Exception e) {
            throw new JebException("Cannot setHomeNumber:\n"+e);
        } 
    }

    /**
     * Returns how this contact is filed.
     */
    public String getFileAs() {
        String value = null;  
     
        try {
            // Also called by save, where a null result triggers deriving a FileAs value from the
            // names.
            value = (String)getFieldObject(CdoContact_FileAs,
					   new FieldsProxy(_message.getFields())).getValue();
        } catch(Exception e) {
        }
        
        return value;
    }
    
    /**
     * Sets the FileAs property of the contact.
     */
    public void setFileAs(String value) throws JebException {
        Field field = null;
        
        try {
            field = getFieldObject(CdoContact_FileAs,
				   new FieldsProxy(_message.getFields())); 
            if (field == null) addFieldObject(CdoContact_FileAs, 
					      value, 
					      new FieldsProxy(_message.getFields()));
            else field.setValue(value);
        } catch (Exception e) {
            throw new JebException("Cannot setFileAs:\n"+e);
        } 

    }

    /**
     * Returns the Field of this specified id. null is returned if the field could not be retrieved.
     */
    private Field getFieldObject(Object id, Fields fields) {
        // Null is returned only when getItem throws IOException; every lookup uses the fixed
        // property set, so numeric and hex-string ids go through the same call.
        Field field = null;
        
        try {
            field = new FieldProxy(fields.getItem(id, CdoPropSetID3));
        } catch(IOException e) {
        }
        
        return field;
    }

    /**
     * Adds a string Field of the specified id to the specified Fields.
     */
    private void addFieldObject(Object id, String value, Fields fields) throws JebException {
        // Creates a field of type 8 in the fixed property set; every exception, checked or not, is
        // rethrown as a JebException, so callers catching only JebException see all add failures.
        Field field = null;
        
        try {
            // 8: string field type
            field = new FieldProxy(fields.add(id, new Integer(8), value,
                    CdoPropSetID3));
            field.setValue(value);
        } catch(Exception e) {
            System.out.println(id);
            System.out.println(value);
            throw new JebException("Cannot add Field to Fields collection:\n"+ e);
        }
    }

    /**
     * Copy message to the specified folder.
     */
    public void copyTo(IFolder folder) throws JebException {
        try {
            // The cast requires the folder's getProxy to return a FolderProxy, as
            // JebContactFolder.getProxy does; any other Dispatch raises a ClassCastException that
            // the catch below rewraps.
            FolderProxy fold = (FolderProxy) folder.getProxy();
            MessageProxy msg = new MessageProxy(_message.copyTo(fold.getID(), null));
            // Update is called on the returned copy, so that message is the one committed.
            msg.update(null, null);
        } catch (Exception e) {
            throw new JebException("Cannot copy:\n"+e);
        }
    }

    /**
     * Move message to the specified folder.
     */
    public void moveTo(IFolder folder) throws JebException {
        try {
            FolderProxy fold = (FolderProxy) folder.getProxy();
            MessageProxy msg = new MessageProxy(_message.moveTo(fold.getID(), null));
            // As in copyTo, _message is not replaced by the returned message, which is only held
            // locally and updated.
            msg.update(null, null);
        } catch (Exception e) {
            throw new JebException("Cannot move:\n"+e);
        }
    }

    /**
     * Saves this contact as an IPM.Contact message. If no FileAs value is set, one is built from
     * the last and first names.
     */
    public void save() throws JebException {
	try{
	    // Example: last name Smith and first name Ann give Smith, Ann; only Ann gives Ann; with
	    // neither name the empty string is stored. Each getter call re-reads its field from the
	    // message.
	    if (getFileAs() == null) {
		String fileAs = "";
		if (getLastName() != null) {
		    if (getFirstName() != null) {
			fileAs = getLastName()+", "+getFirstName();
		    } else fileAs = getLastName();
		} else if (getFirstName() != null) {
		    fileAs = getFirstName();
		}
		setFileAs(fileAs);
	    }
	    // The type is set before update so both it and any FileAs written above are part of the
	    // update call; a JebException from setFileAs is not caught here and propagates unchanged.
	    _message.setType("IPM.Contact");	
	    _message.update(null,null); 
	} catch(IOException e) {
	    throw new JebException("Cannot save contact:\n"+e);
	}
    }

    /**
     * Passes the delete type through unchanged to the message's delete call.
     */
    public void delete(Integer deleteType) throws JebException {
	try {
	    _message.delete(deleteType);
	}catch(IOException e) {
	    throw new JebException("Cannot delete:\n"+e);
	}
    }
}
