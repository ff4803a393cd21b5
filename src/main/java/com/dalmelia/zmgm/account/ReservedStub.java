/*
 * Declares an empty public class with no members or behaviour.
 */
package com.dalmelia.zmgm.account;

public class ReservedStub {
}
