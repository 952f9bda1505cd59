/*
 * An empty class with no fields or methods.
 */
package com.hi.pejvv.service;

public class ServiceStub {
}
