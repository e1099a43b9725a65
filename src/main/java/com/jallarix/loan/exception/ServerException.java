/*
 * Checked exception with no fields or message of its own.
 */
package com.jallarix.loan.exception;

public class ServerException extends Exception {
}
