/*
 * Holder for a byte payload and a text tag; the tag starts empty and the payload null.
 */
package com.jalbetec.config;

public class RawData {

    public byte[] payload;
    
    public String tag = "";
}
