/*
 * Declares an empty interface with no constants and no methods.
 */
package com.evlatec.primestream;

public interface Constants {
}
