/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.jallarix.loan.ui.home;

class EmptyPlaceholder {
}
