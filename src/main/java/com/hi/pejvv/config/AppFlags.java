/*
 * Holds one mutable integer that any code can read or write through a static field.
 */
package com.hi.pejvv.config;

public class AppFlags {
    public static int value;
}
