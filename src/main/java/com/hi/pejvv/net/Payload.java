/*
 * Marker type that makes packets Serializable; it declares no methods.
 */
package com.hi.pejvv.net;

import java.io.Serializable;

public abstract interface Payload extends Serializable {
}
