/*
 * An empty final class that cannot be subclassed and has no members.
 */
package com.jallarix.loan;

public final class PlaceholderFinal {
}
