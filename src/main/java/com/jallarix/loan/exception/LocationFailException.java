package com.jallarix.loan.exception;

/**
 * 定位模块异常
 *  
 */
public class LocationFailException extends Exception {
}
