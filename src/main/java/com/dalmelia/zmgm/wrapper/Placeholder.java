/*
 * An empty class, with no fields, methods or constructors beyond the default one.
 */
package com.dalmelia.zmgm.wrapper;

public class Placeholder {
}
