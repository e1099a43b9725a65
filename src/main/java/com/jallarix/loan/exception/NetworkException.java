package com.jallarix.loan.exception;

/**
 * 网络异常.
 */
public class NetworkException extends Exception {
}
