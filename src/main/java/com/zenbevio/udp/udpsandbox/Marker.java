/*
 * Declares no members, so implementing it only tags a type.
 */
package com.zenbevio.udp.udpsandbox;

public interface Marker {
}
