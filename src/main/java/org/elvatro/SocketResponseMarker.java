/*
 * Empty marker interface with a type parameter bound to SocketCommonRes.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonRes;

public interface SocketResponseMarker<T extends SocketCommonRes> {
}
