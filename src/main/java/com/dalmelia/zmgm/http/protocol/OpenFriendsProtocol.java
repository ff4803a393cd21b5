/*
 * Response protocol whose payload is a list of OpenFriends entries.
 */
package com.dalmelia.zmgm.http.protocol;

import com.dalmelia.zmgm.domain.OpenFriends;

import java.util.List;

public class OpenFriendsProtocol extends ResponseProtocol<List<OpenFriends>>{
	 
}
