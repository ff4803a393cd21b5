/*
 * Declares an empty class with no fields or methods.
 */
package com.dalmelia.zmgm.open;

public class OpenPlaceholder {

}
