/*
 * An empty package-private class with no fields, methods or behavior.
 */
package com.jallarix.loan.ui.chat;

class ChatStub {
}
