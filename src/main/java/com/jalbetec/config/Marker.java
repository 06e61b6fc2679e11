/*
 * Empty class with no fields, methods or explicit constructor.
 */
package com.jalbetec.config;

public class Marker {
}
