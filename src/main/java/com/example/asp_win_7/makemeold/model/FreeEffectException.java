package com.example.asp_win_7.makemeold.model;

/**
 * Thrown where a free effect has no SKU.
 */
public class FreeEffectException extends RuntimeException {
}
