/*
 * Checked exception with no message or cause; callers must catch or declare it.
 */
package com.obtenor.exception;

public class SensorNotFoundException extends Exception{
    public SensorNotFoundException() {
        super();
    }
}
