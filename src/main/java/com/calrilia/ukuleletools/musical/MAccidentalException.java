/*
 * Checked exception that adds no fields or methods to Exception.
 */
package com.calrilia.ukuleletools.musical;

public class MAccidentalException extends Exception {
}
