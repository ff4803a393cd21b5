/*
 * Response protocol whose payload is a list of Notice items.
 */
package com.dalmelia.zmgm.http.protocol;

import com.dalmelia.zmgm.domain.Notice;

import java.util.List;

public class NoticeProtocol extends ResponseProtocol<List<Notice>> {
	
}
