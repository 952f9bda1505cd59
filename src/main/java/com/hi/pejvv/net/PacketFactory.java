/*
 * Builds outgoing packets with the default header, stream type and length byte. The empty and
 * extras variants use type 0 and carry no body. The typed variants copy the body into a new array,
 * so later changes to the caller's array do not reach the packet.
 */
package com.hi.pejvv.net;

import java.util.logging.Logger;

public final class PacketFactory
{
  public static Logger LOG = Logger.getLogger("SServerModule");

  public static Packet createEmpty()
  {
    return new Packet(Packet.DEFAULT_HEADER, Packet.STREAM_TYPE, Packet.LENGTH_BYTE, (byte) 0, null, null, null);
  }

  public static Packet createWithExtras(byte[] sectionOne, byte[] sectionTwo) {
    return new Packet(Packet.DEFAULT_HEADER, Packet.STREAM_TYPE, Packet.LENGTH_BYTE, (byte) 0, sectionOne, sectionTwo, null);
  }

  public static Packet createTyped(byte type, byte[] body)
  {
	return createTypedCopy(type, body, null, null, true);
  }

  public static Packet createTypedWithExtras(byte type, byte[] body, byte[] sectionOne, byte[] sectionTwo) {
	  // The section arguments are passed on along with the body.
	  return createTypedCopy(type, body, sectionOne, sectionTwo, true);
  }

  public static Packet createTypedCopy(byte type, byte[] body, byte[] sectionOne, byte[] sectionTwo, boolean isTypeCopy)
  {
    // body must not be null, because its length is read before it is copied.
    byte[] realBody = new byte[body.length];
    System.arraycopy(body, 0, realBody, 0, body.length);
    return new Packet(Packet.DEFAULT_HEADER, Packet.STREAM_TYPE, Packet.LENGTH_BYTE, type, sectionOne, sectionTwo, realBody);
  }
}
