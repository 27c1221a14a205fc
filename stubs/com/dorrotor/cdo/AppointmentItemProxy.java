/*
 * Stand-in for the CDO objects of an Exchange host: a message of a calendar folder.
 */
package com.dorrotor.cdo;

import java.io.IOException;

/**
 * This stub keeps each value unchecked in an in-memory map, while CDO sets properties on a stored
 * appointment.
 */
public class AppointmentItemProxy extends MessageProxy implements AppointmentItem {

    public AppointmentItemProxy(Object obj) throws IOException {
        super(obj);
    }

    public Object getStartTime() throws IOException {
        return get("StartTime");
    }

    public void setStartTime(Object time) throws IOException {
        set("StartTime", time);
    }

    public Object getEndTime() throws IOException {
        return get("EndTime");
    }

    public void setEndTime(Object time) throws IOException {
        set("EndTime", time);
    }

    public Object getLocation() throws IOException {
        return get("Location");
    }

    public void setLocation(Object location) throws IOException {
        set("Location", location);
    }

    public void setMeetingStatus(Object status) throws IOException {
        set("MeetingStatus", status);
    }
}
