/*
 * Declares an empty public class with no fields or methods.
 */
package com.hi.pejvv.util.jni;

public class JNIEntry {
}
