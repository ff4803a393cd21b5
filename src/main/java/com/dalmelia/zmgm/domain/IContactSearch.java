/*
 * Contact lookup view: local and app ids, both names, phone number.
 */
package com.dalmelia.zmgm.domain;

public interface IContactSearch {
	public String getLocalId();

	public String getId();

	public String getName();

	public String getLocalName();

	public String getPhoneNum();
}
