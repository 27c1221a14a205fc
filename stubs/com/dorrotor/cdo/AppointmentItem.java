/*
 * Stand-in for the CDO objects of an Exchange host: the AppointmentItem interface, a message of
 * a calendar folder.
 */
package com.dorrotor.cdo;

import java.io.IOException;

public interface AppointmentItem extends Message {
    Object getStartTime() throws IOException;
    void setStartTime(Object time) throws IOException;
    Object getEndTime() throws IOException;
    void setEndTime(Object time) throws IOException;
    Object getLocation() throws IOException;
    void setLocation(Object location) throws IOException;
    void setMeetingStatus(Object status) throws IOException;
}
