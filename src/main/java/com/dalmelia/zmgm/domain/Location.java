/*
 * Holds a place's names and coordinates as strings; it has no accessors.
 */
package com.dalmelia.zmgm.domain;

public class Location {

	private String province;
	private String city;
	private String district;
	private String latitude;
	private String longitude;
}
