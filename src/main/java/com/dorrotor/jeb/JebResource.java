package com.dorrotor.jeb;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * This class represents a resource.  The resource can be on the filesystem (local or network)
 * the classpath, or served from a URL.  This class is useful for locating resources for attachments
 * that may be located on the classpath of the JVM.  
 * The JebMessage class relies on this class for abstracting attachment locations.
 */
public class JebResource {
    private String location = null;
    private String resource = null;
    private BufferedInputStream bis = null;
    private Class toLoad = null;

    /**
     * Constructor with the option of including a class which is associated (ie the JAR file) which 
     * may contain the resource.
     * Either location or resourceName must not be null.
     * @param location  a string containing a filesystem path or a URL.
     * @param loader  class used to load the resource from the classpath (may be null).
     * @param resourceName  the name of the resource (if null, the resource name is parsed from the location string).
     */
    public JebResource(String location, Class loader, String resourceName) {
        // At least one of location and resourceName is required. When location is null,
        // resourceName is the classpath name that getInputStream looks up.
        if ( location == null && resourceName == null )
            throw new NullPointerException("Both the location and resource name cannot be null");            
        this.location = location;
        toLoad = loader;
        resource = resourceName;
    }

    /**
     * Get an input stream which contains the resource contents.
     * @return buffered input stream for reading
     */
    public BufferedInputStream getInputStream() {
        // Returns null instead of throwing when the resource cannot be opened; errors are only
        // printed.
        URL url = null;
        BufferedInputStream bis = null;

        // Was a location supplied?  Try loading it that way....
        if (location != null) {

            // See if this is a URL to get.
            if (location.startsWith("http:")) {
                // Only locations starting with "http:" are fetched as URLs; any other location is
                // opened as a file path.
                try {
                    url = new URL(location);
                    bis = new BufferedInputStream(url.openStream());
                }
                catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                finally {
                    // Returning from finally hands back bis even after an exception, in which case
                    // it is still null.
                    return bis;
                }
            }
            else {
                try {
                    File toOpen = new File(location);
                    bis = new BufferedInputStream(new FileInputStream(toOpen));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    return bis;
                }
            }
        }
        else {

            // Try loading it from the classpath. 
            InputStream is = null;
            // Without a loader class, the lookup is relative to this class, so a name without a
            // leading "/" is resolved inside this class's package.
            if (toLoad != null)
                is = toLoad.getResourceAsStream(resource);
            else
                is = this.getClass().getResourceAsStream(resource);
            if (is != null)
                bis = new BufferedInputStream(is);
            return bis;
        }
    }

    /**
     * Get the name of the resource.
     * If JebResource was constructed without a resource name, then the name is parsed
     * from the location string.
     * @return resource name
     */
    public String getResource() {
        String resourceToReturn = null;

        // The name is the last non-empty token of the location: "files/report.txt" gives
        // "report.txt". Empty tokens are skipped, so with a "/" separator "dir/" gives "dir".
        if (resource == null) {

            // Extract the local name of the resource.
            StringTokenizer st = null;
            if (location.startsWith("http:"))
                st = new StringTokenizer(location, "/");
            else
                st = new StringTokenizer(location, System.getProperty("file.separator"));
            while (st.hasMoreTokens()) {
                resourceToReturn = st.nextToken();
            }
            return resourceToReturn;
        }
        else {
            return this.resource;
        }
    }

    /**
     * get the location (or null if it was a classpath resource).
     * @return location string
     */
    public String getLocation() {
        return location;
    }

    /**
     * read the resource to a string.
     * @param charEncoding - default if null.
     * @return the resource contents, or null if it cannot be read
     */
    public String readToString(String charEncoding) {
        byte[] bytes = null;
        String toRet;
        bytes = readToByteArray();

        if (bytes == null)
            return null;
        
        // Stick it in a string...
        try {
            // A null or empty encoding means the platform default charset. An unsupported encoding
            // gives null.
            if (charEncoding != null && charEncoding.length() != 0)
                toRet = new String(bytes, charEncoding);
            else
                toRet = new String(bytes);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return toRet;
    }

    public byte[] readToByteArray() {
        byte[] bytes = null;
        int b = 0;
        
        // Open the resource stream.
        bis = getInputStream();
        // The stream is kept in the bis field. A null result means the resource could not be
        // opened or read.
        if ( bis == null  ) return null;

        // Read from the stream to a byte array.
        try {                 
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            // read() returns -1 only at the end of the stream, so every byte value from 0 to 255
            // is copied.
            while ((b = bis.read()) > -1) {
                bas.write(b);
            }
            bas.close();
            bis.close();
            bytes = bas.toByteArray();
        }
        catch (Exception e) {
            e.printStackTrace();
            try { bis.close(); } catch (IOException ioe) { }
            return null;
        }
        return bytes;
    }

    /**
     * Convenience method to convert a hex string to a byte array.
     * @param hexString
     * @return byte array
     */
    public byte[] fromHexString(String hexString) {
        if (hexString == null)
            return null;
        // Each byte takes exactly two characters, so odd lengths are rejected before any parsing.
        if (hexString.length() % 2 != 0)
            throw new IllegalArgumentException("Hex String length must be a multiple of 2.");
        byte[] b = new byte[hexString.length() / 2];
        final String hexChar = "0123456789ABCDEF";
        int index = 0;

        // Convert String to Upper Characters
        hexString = hexString.toUpperCase();

        // Convert from Hex String to Byte Array
        for (int i = 0; i < b.length; i++, index++) {
            // index advances twice per byte: once inside the body and once in the loop header.
            char ch = hexString.charAt(index);
            int chIndex = hexChar.indexOf(ch);            
            if (chIndex == -1)
                throw new IllegalArgumentException("Hex String can't contain '" + ch + "'");
            // The high digit comes first. For "3A", 3 * 16 gives 48, and adding 10 below gives 58.
            b[i] = (byte) (chIndex * 16 & 0xFF);
            index++;
            ch = hexString.charAt(index);
            chIndex = hexChar.indexOf(ch);
            if (chIndex == -1)
                throw new IllegalArgumentException("Hex String can't contain '" + ch + "'");

            b[i] = (byte) ((b[i] + chIndex) & 0xFF);
        }

        return b;
    }

    /**
     * Convenience method to convert a byte array to a hex string.
     * @param b bytes
     * @return hex string
     */
    public String toHexString(byte[] b) {
        if (b == null)
            return null;

        final String hexChar = "0123456789ABCDEF";
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            int ch = 0x00;
            // Masking with 0xFF maps a negative byte into 0 to 255. For example, -1 becomes 255,
            // which is written as "FF", and 58 becomes "3A".
            ch = (b[i] & 0xFF);
            char ch1 = hexChar.charAt(ch / 16);
            char ch2 = hexChar.charAt(ch % 16);
            hexString.append(ch1);
            hexString.append(ch2);
        }
        return hexString.toString();

    }
}
